package com.norvivex.xs.page.main.shucheng

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.google.gson.Gson
import com.mitao.xs.R
import com.norvivex.xs.api.ApiManager
import com.norvivex.xs.bean.Books
import com.norvivex.xs.bean.MoreBookListResp
import com.norvivex.xs.bean.Recommends
import com.norvivex.xs.commonViews.RefreshLoadLayout
import com.norvivex.xs.net.BaseSubscriber
import com.norvivex.xs.page.booklist.MoreBookListActivity
import com.norvivex.xs.settings.AppSettings
import kotlinx.android.synthetic.main.page_shucheng.view.*

/**
 * The store page. context must be an Activity, because the adapter's holders and the section
 * clicks start activities from it.
 */
class ShuchengView(context: Context) : FrameLayout(context), ShuchengAdapter.OnActionListener {

    private val adapter: ShuchengAdapter
    // The last 猜你喜欢 page that returned books; load-more asks for the one after it.
    private var guessPage = 1
    // The 品质好书 page shown; the recommend's pzhs are page 1.
    private var featuredPage = 1

    init {
        LayoutInflater.from(context).inflate(R.layout.page_shucheng, this, true)
        adapter = ShuchengAdapter(context, sc_list)
        adapter.setOnActionListener(this)
        sc_list.adapter = adapter
        sc_refresh.setRefreshLoadListener(RefreshListener())
        showCache()
        loadRecommend()
        loadGuess(1)
    }

    /**
     * Shows what the last run saved, until the server answers.
     */
    private fun showCache() {
        AppSettings.getRecommend()?.let {
            adapter.setRecommend(it)
            adapter.getBannerView()?.setData(it.slide)
        }
        val guessData = AppSettings.getGuessData()
        if (!guessData.isNullOrEmpty()) {
            adapter.updateFooterBooks(Gson().fromJson(guessData, Array<Books.Book>::class.java)?.toList())
        }
    }

    private fun loadRecommend() {
        ApiManager.getInstance().getRecommend(CHANNEL_ID)
                .subscribe(object : BaseSubscriber<Recommends>() {
                    override fun onSuccess(t: Recommends?) {
                        super.onSuccess(t)
                        val rows = t?.rows ?: return
                        // The recommend brings page 1 of the featured books again.
                        featuredPage = 1
                        adapter.setRecommend(rows)
                        AppSettings.setRecommend(rows)
                        adapter.getBannerView()?.setData(rows.slide)
                    }
                })
    }

    /**
     * Page 1 replaces the footer books and is cached; a later page is appended, and the page
     * advances only when books came back. Either way the refresh or load-more indicator ends.
     */
    private fun loadGuess(page: Int) {
        ApiManager.getInstance().getGuessBooks(CHANNEL_ID, page)
                .doFinally { sc_refresh.finishRefreshLoad() }
                .subscribe(object : BaseSubscriber<MoreBookListResp>() {
                    override fun onSuccess(t: MoreBookListResp?) {
                        super.onSuccess(t)
                        val books = t?.rows?.module
                        if (page == 1) {
                            adapter.updateFooterBooks(books)
                            if (books != null) {
                                guessPage = 1
                                AppSettings.setGuessData(Gson().toJson(books))
                            }
                        } else if (books != null && books.isNotEmpty()) {
                            guessPage = page
                            adapter.appendFooterBooks(books)
                        }
                    }
                })
    }

    /**
     * Fewer than two books can't fill the featured head and tail, so an empty or too short page
     * starts again from page 1.
     */
    private fun loadFeatured(page: Int) {
        ApiManager.getInstance().getMoreBookList(CHANNEL_ID, FEATURED_MODEL_ID, page)
                .subscribe(object : BaseSubscriber<MoreBookListResp>() {
                    override fun onSuccess(t: MoreBookListResp?) {
                        super.onSuccess(t)
                        val books = t?.rows?.module
                        if (books != null && books.size > 1) {
                            featuredPage = page
                            adapter.updateFeaturedBooks(books)
                        } else if (page != 1) {
                            loadFeatured(1)
                        }
                    }
                })
    }

    override fun onSectionClick(clickWhat: Int) {
        MoreBookListActivity.start(context as Activity, CHANNEL_ID, clickWhat)
    }

    override fun onRefresh() {
        loadFeatured(featuredPage + 1)
    }

    inner class RefreshListener : RefreshLoadLayout.RefreshLoadListener() {
        override fun onRefresh() {
            loadRecommend()
            loadGuess(1)
        }

        override fun onLoadMore() {
            super.onLoadMore()
            loadGuess(guessPage + 1)
        }
    }

    companion object {
        private const val CHANNEL_ID = 1000
        // 品质好书 is the server's model 6.
        private const val FEATURED_MODEL_ID = 6
    }
}
