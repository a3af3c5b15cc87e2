/*
 * Closes the given activity when the title bar's left button is pressed.
 */
package com.norvivex.xs.page.booklist

import com.norvivex.xs.commonViews.TitleView

internal class LeftClickListener(
        private val activity: MoreBookListActivity
) : TitleView.OnClickLeftListener {

    override fun onClickLeft() {
        activity.finish()
    }
}
