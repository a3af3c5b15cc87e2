/*
 * Handles the response for one requested page. When books arrive, it records the page on the
 * activity, replacing the list for page 1 and appending for later pages. An empty page 1 clears
 * the list and shows a toast, and an empty later page only shows a toast.
 */
package com.norvivex.xs.page.booklist

import com.norvivex.xs.bean.MoreBookListResp
import com.norvivex.xs.net.BaseSubscriber
import com.norvivex.xs.utils.ToastUtil

class BookListSubscriber(
        private val activity: MoreBookListActivity,
        private val page: Int
) : BaseSubscriber<MoreBookListResp>() {

    override fun onSuccess(t: MoreBookListResp?) {
        super.onSuccess(t)
        // A null response, null rows or null module returns silently after the base handling.
        if (t == null || t.rows == null || t.rows?.module == null) return
        if (t.rows?.module!!.isNotEmpty()) {
            // page advances only when books arrive, so after an empty page 3 it stays 2 and the
            // next load-more asks for page 3 again.
            activity.page = page
            if (page == 1) activity.adapter?.setItems(t.rows) else {
                activity.adapter?.appendItems(t.rows)
            }
        } else {
            if (page == 1) {
                activity.adapter?.setItems(null)
                ToastUtil.showShort("暂无数据")
            } else {
                ToastUtil.showShort("已经到底啦!")
            }
        }
    }

}
