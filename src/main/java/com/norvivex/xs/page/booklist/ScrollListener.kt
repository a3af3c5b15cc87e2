/*
 * On every scroll, the up-to-top button is hidden while the list cannot scroll further up, and
 * atTop makes it show only once on leaving the top.
 */
package com.norvivex.xs.page.booklist

import android.support.v7.widget.RecyclerView

internal class ScrollListener(
        private val activity: MoreBookListActivity
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
        if (!recyclerView!!.canScrollVertically(-1)) {
            activity.atTop = true
            activity.hideUpToTop()
        } else if (activity.atTop) {
            activity.atTop = false
            activity.showUpToTop()
        }
    }
}
