package com.norvivex.xs.page.main.paihang

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.mitao.xs.R
import com.norvivex.xs.api.ApiManager
import com.norvivex.xs.bean.MoreBookListResp
import com.norvivex.xs.commonViews.RefreshLoadLayout
import com.norvivex.xs.net.BaseSubscriber
import kotlinx.android.synthetic.main.page_paihang.view.*

/**
 * The rank page: the server's 本周热搜 list, top three first. context must be an Activity, because
 * the adapter's rows open the detail page from it.
 */
class PaihangView(context: Context) : FrameLayout(context) {

	private val adapter = BangdanBookAdapter(context)
	// The last page that returned books; load-more asks for the one after it.
	private var loadedPage = 1

	init {
		LayoutInflater.from(context).inflate(R.layout.page_paihang, this, true)
		ph_list.layoutManager = LinearLayoutManager(context)
		ph_list.adapter = adapter
		ph_refresh.setRefreshLoadListener(RefreshListener())
		loadBooks(1)
	}

	/**
	 * Page 1 replaces the list (no books shows the placeholder); a later page is appended, and the
	 * page advances only when books came back. Either way the refresh or load-more indicator ends.
	 */
	private fun loadBooks(page: Int) {
		ApiManager.getInstance().getMoreBookList(CHANNEL_ID, MODEL_ID, page)
				.doFinally { ph_refresh.finishRefreshLoad() }
				.subscribe(object : BaseSubscriber<MoreBookListResp>() {
					override fun onSuccess(t: MoreBookListResp?) {
						super.onSuccess(t)
						val books = t?.rows?.module
						if (page == 1) {
							loadedPage = 1
							adapter.setBooks(books ?: emptyList())
						} else if (books != null && books.isNotEmpty()) {
							loadedPage = page
							adapter.appendBooks(books)
						}
					}
				})
	}

	inner class RefreshListener : RefreshLoadLayout.RefreshLoadListener() {
		override fun onRefresh() {
			loadBooks(1)
		}

		override fun onLoadMore() {
			super.onLoadMore()
			loadBooks(loadedPage + 1)
		}
	}

	companion object {
		private const val CHANNEL_ID = 1000
		// 本周热搜 is the server's model 5.
		private const val MODEL_ID = 5
	}
}
