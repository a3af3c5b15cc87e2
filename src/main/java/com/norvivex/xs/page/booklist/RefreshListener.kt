/*
 * Pull-to-refresh reloads page 1, and load-more asks for the page after the last one that returned
 * books. Each posts a runnable that stops the indicator after 600 ms, whether or not the request
 * has finished.
 */
package com.norvivex.xs.page.booklist

import com.norvivex.xs.commonViews.RefreshLoadLayout
import kotlinx.android.synthetic.main.activity_zone.*

class RefreshListener internal constructor(
        internal val activity: MoreBookListActivity
) : RefreshLoadLayout.RefreshLoadListener() {

    override fun onRefresh() {
        activity.loadBooks()
        activity.mZoneRll.postDelayed(StopRefreshRunnable(this), 600)
    }

    override fun onLoadMore() {
        super.onLoadMore()
        activity.loadBooks(activity.page + 1)
        activity.mZoneRll.postDelayed(StopLoadMoreRunnable(this), 600)
    }

}
