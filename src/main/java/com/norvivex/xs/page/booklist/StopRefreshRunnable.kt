/*
 * Stops the refresh-load indicator on the activity's layout when this runnable runs after a
 * refresh.
 */
package com.norvivex.xs.page.booklist

import kotlinx.android.synthetic.main.activity_zone.*

internal class StopRefreshRunnable(
        private val owner: RefreshListener
) : Runnable {

    override fun run() {
        owner.activity.mZoneRll.finishRefreshLoad()
    }
}
