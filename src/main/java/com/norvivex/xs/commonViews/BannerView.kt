/*
 * Wraps one ViewPager that fills the frame and serves pages from items through an inner
 * PagerAdapter, while a second inner listener forwards the pager's scroll and selection callbacks.
 * The creator and listener should be set before setData, since pages are built when the pager asks
 * for them and a missing creator yields a blank View. setData swaps the list and notifies the
 * adapter, which then drops and rebuilds every page.
 */
package com.norvivex.xs.commonViews

import android.content.Context
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * Swipeable pages, one per item of setData, each made by the IViewCreator. Page events go to the
 * IEventListener.
 */
class BannerView<T>(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private var items: List<T> = emptyList()
    private var viewCreator: IViewCreator<T>? = null
    private var eventListener: IEventListener<T>? = null
    private val pagerAdapter = BannerAdapter()
    private val viewPager = ViewPager(context)

    init {
        viewPager.adapter = pagerAdapter
        viewPager.addOnPageChangeListener(PageChangeListener())
        addView(viewPager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setItemViewCreator(creator: IViewCreator<T>?) {
        viewCreator = creator
    }

    fun setItemEventListener(listener: IEventListener<T>?) {
        eventListener = listener
    }

    fun setData(list: List<T>?) {
        // A null list shows no pages rather than failing.
        items = list ?: emptyList()
        pagerAdapter.notifyDataSetChanged()
    }

    private inner class BannerAdapter : PagerAdapter() {
        override fun getCount(): Int = items.size

        /**
         * instantiateItem returns the page view itself as its key, so identity is enough to match
         * a view to its key.
         */
        override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

        // New data rebuilds every page.
        override fun getItemPosition(obj: Any): Int = POSITION_NONE

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val item = items[position]
            // With no creator, or one that returns null, an empty View still fills the position,
            // so the pages stay in step with items.
            val view = viewCreator?.onCreate(item, position) ?: View(context)
            container.addView(view)
            // onBind runs each time a page is built, including rebuilds after setData and pages
            // the pager recreates after dropping them, so it can fire more than once for one item.
            eventListener?.onBind(item, position)
            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            // The key is the view added in instantiateItem, so removing it undoes that add.
            container.removeView(obj as View)
        }
    }

    private inner class PageChangeListener : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {
            eventListener?.onPageScrollStateChanged(state)
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            eventListener?.onPageScrolled(position, positionOffset, positionOffsetPixels)
        }

        override fun onPageSelected(position: Int) {
            eventListener?.onPageSelected(position)
        }
    }

    interface IViewCreator<T> {
        fun onCreate(item: T, position: Int): View?
    }

    interface IEventListener<T> {
        fun onPageScrollStateChanged(state: Int)

        fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int)

        fun onPageSelected(position: Int)

        fun onBind(item: T, position: Int)
    }
}
