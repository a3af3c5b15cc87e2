/*
 * Builds the three page views in code, stacks them in main_pages and shows one at a time by
 * visibility, giving the shown page's tab text the primary color. Taps and ChangeTabEvent posts
 * both go through selectTab, and the screen is registered on the EventBus from initView until
 * onDestroy.
 */
package com.norvivex.xs.page.main

import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.TextView
import com.mitao.xs.R
import com.norvivex.xs.BaseActivity
import com.norvivex.xs.bean.support.ChangeTabEvent
import com.norvivex.xs.page.main.paihang.PaihangView
import com.norvivex.xs.page.main.shucheng.ShuchengView
import com.norvivex.xs.page.main.shujia.ShujiaView
import kotlinx.android.synthetic.main.activity_main.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The launcher: the shelf, store and rank pages under a tab bar. Tabs are numbered as
 * ChangeTabEvent numbers them: 1 the shelf, 2 the store, 3 the rank page.
 */
class MainActivity : BaseActivity() {

    /**
     * Kept apart from the list, so onResume can reload the shelf.
     */
    lateinit var shujiaView: ShujiaView
    private lateinit var pages: List<View>
    private lateinit var tabs: List<TextView>

    override val layoutId: Int
        get() = R.layout.activity_main

    override fun initView() {
        shujiaView = ShujiaView(this)
        pages = listOf(shujiaView, ShuchengView(this), PaihangView(this))
        pages.forEach { main_pages.addView(it) }
        tabs = listOf(main_tab_shelf, main_tab_store, main_tab_rank)
        // index + 1 turns the list position into the 1-based tab number.
        tabs.forEachIndexed { index, tab -> tab.setOnClickListener { selectTab(index + 1) } }
        EventBus.getDefault().register(this)
    }

    override fun initData() {
        selectTab(1)
    }

    override fun onResume() {
        super.onResume()
        // Books may have been added or read on another screen.
        shujiaView.reload()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Delivered on the main thread, since selectTab changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangeTab(event: ChangeTabEvent) {
        selectTab(event.tab)
    }

    /**
     * A number outside 1 to 3 hides every page and greys every tab.
     */
    fun selectTab(tab: Int) {
        pages.forEachIndexed { index, page ->
            page.visibility = if (index + 1 == tab) View.VISIBLE else View.GONE
        }
        tabs.forEachIndexed { index, view ->
            view.setTextColor(ContextCompat.getColor(this,
                    if (index + 1 == tab) R.color.colorPrimary else R.color.text_sub))
        }
    }
}
