/*
 * Closes the activity when the title bar's right button is pressed and posts a ChangeTabEvent(1)
 * on the default EventBus.
 */
package com.norvivex.xs.page.booklist

import com.norvivex.xs.bean.support.ChangeTabEvent
import com.norvivex.xs.commonViews.TitleView
import org.greenrobot.eventbus.EventBus

internal class RightClickListener(
        private val activity: MoreBookListActivity
) : TitleView.OnClickRightListener {

    override fun onClickRight() {
        activity.finish()
        EventBus.getDefault().post(ChangeTabEvent(1))
    }
}
