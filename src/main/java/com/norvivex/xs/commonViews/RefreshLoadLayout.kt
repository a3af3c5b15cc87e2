package com.norvivex.xs.commonViews

import android.content.Context
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.View

/**
 * Pull to refresh, plus load more when the RecyclerView among its children is scrolled down to
 * its end. A load-more is asked for once, until finishRefreshLoad().
 */
class RefreshLoadLayout(context: Context, attrs: AttributeSet?) : SwipeRefreshLayout(context, attrs) {

    private var loadListener: RefreshLoadListener? = null
    private var refreshCallback: OnRefreshCallback? = null
    private var loading = false
    private val scrollListener = LoadMoreScrollListener()

    init {
        setOnRefreshListener {
            loadListener?.onRefresh()
            refreshCallback?.onRefresh()
        }
    }

    // Called for every child, inflated or added in code. The super constructor adds the progress
    // circle before this class's fields are set; it is no RecyclerView, so nothing is read then.
    override fun onViewAdded(child: View?) {
        super.onViewAdded(child)
        if (child is RecyclerView) {
            child.addOnScrollListener(scrollListener)
        }
    }

    fun setRefreshLoadListener(listener: RefreshLoadListener?) {
        loadListener = listener
    }

    fun setOnRefreshCallback(callback: OnRefreshCallback?) {
        refreshCallback = callback
    }

    fun finishRefreshLoad() {
        isRefreshing = false
        loading = false
    }

    fun finishRefresh() {
        isRefreshing = false
    }

    private inner class LoadMoreScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            if (dy > 0 && !loading && !isRefreshing && !recyclerView.canScrollVertically(1)) {
                loading = true
                loadListener?.onLoadMore()
            }
        }
    }

    abstract class RefreshLoadListener {
        abstract fun onRefresh()

        open fun onLoadMore() {
        }
    }

    abstract class OnRefreshCallback {
        abstract fun onRefresh()
    }
}
