/*
 * Shows a book list for the channel and model ids carried by the launching intent, which start
 * builds. initData requests page 1 through BookListSubscriber, which fills the adapter and records
 * the page. The scroll, refresh and up-to-top listeners each get this activity and call back into
 * its loadBooks, page, atTop and visibility methods.
 */
package com.norvivex.xs.page.booklist

import android.app.Activity
import android.content.Intent
import android.view.View
import com.mitao.xs.R
import com.norvivex.xs.BaseActivity
import com.norvivex.xs.api.ApiManager
import kotlinx.android.synthetic.main.activity_zone.*

class MoreBookListActivity : BaseActivity() {
    // Both defaults match the getIntExtra fallbacks, so a missing extra leaves them unchanged.
    private var channelId = 1000
    private var modelId = 1
    internal var atTop = true
    // This holds the last page that returned books, and RefreshListener requests page + 1 from it.
    internal var page = 1
    internal var adapter: BookListAdapter? = null

    override fun initView() {
        mTitleView.setOnClickLeftListener(LeftClickListener(this))
        // Any modelId outside 1 to 6 gets the same title as 1.
        mTitleView.setTitle(when (modelId) {
            1 -> "今日推荐"
            2 -> "精品推荐"
            3 -> "人气最热"
            4 -> "完结热推"
            5 -> "本周热搜"
            6 -> "读者推荐"
            else -> "今日推荐"
        })
        mTitleView.setOnClickRightListener(RightClickListener(this))
        // modelId is also the adapter mode, which adds a header in modes 1 and 3 and rank badges
        // in mode 5.
        adapter = BookListAdapter(this, mZoneRv, modelId)
        mZoneRv.adapter = adapter
        mZoneRv.addOnScrollListener(ScrollListener(this))
        // atTop starts true, so the button starts hidden.
        if (atTop) {
            hideUpToTop()
        } else {
            showUpToTop()
        }
        mZoneRll.setRefreshLoadListener(RefreshListener(this))
        mUpToTopView.setOnClickListener(ScrollToTopListener(this))
    }

    override val layoutId: Int
        get(){
            // Only this getter copies the intent extras into channelId and modelId, so it has to
            // run before initView and initData read them.
            channelId = intent.getIntExtra(channelIdKey, 1000)
            modelId = intent.getIntExtra(modelIdKey, 1)
            return R.layout.activity_zone
        }

    override fun initData() {
        loadBooks()
    }

    // The subscriber is given the page so it can replace the list for page 1 and append otherwise.
    fun loadBooks(page: Int = 1) {
        ApiManager.getInstance().getMoreBookList(channelId, modelId, page)
                .subscribe(BookListSubscriber(this, page))
    }

    internal fun hideUpToTop() {
        mUpToTopView.visibility = View.GONE
    }

    internal fun showUpToTop() {
        mUpToTopView.visibility = View.VISIBLE
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.stay_300, R.anim.out_to_right)
    }

    companion object {
        val channelIdKey = "CHANNEL_ID"
        val modelIdKey = "MODEL_ID"

        /**
         * A null activity starts nothing.
         */
        fun start(activity: Activity?, channelId: Int, modelId: Int) {
            activity?.run {
                startActivity(Intent(this, MoreBookListActivity::class.java)
                        .putExtra(channelIdKey, channelId)
                        .putExtra(modelIdKey, modelId))
                overridePendingTransition(R.anim.in_from_right, R.anim.stay_300)
            }
        }
    }
}
