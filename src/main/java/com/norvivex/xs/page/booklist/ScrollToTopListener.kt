/*
 * Scrolls the activity's list to position 0 through RecyclerViewUtil when the up-to-top button is
 * clicked.
 */
package com.norvivex.xs.page.booklist

import android.view.View
import com.norvivex.xs.utils.RecyclerViewUtil
import kotlinx.android.synthetic.main.activity_zone.*

internal class ScrollToTopListener(
        private val activity: MoreBookListActivity
) : View.OnClickListener {

    override fun onClick(v: View?) {
        RecyclerViewUtil.scrollToPosition(activity.mZoneRv, 0, 0)
    }
}
