/*
 * Pull-to-refresh handler that reloads history in history mode and books otherwise, then ends the
 * spinner after a fixed 600 ms.
 */
package com.norvivex.xs.page.main.shujia;

import com.norvivex.xs.commonViews.RefreshLoadLayout;

class RefreshListener extends RefreshLoadLayout.OnRefreshCallback {

	final ShujiaView view;

	RefreshListener(ShujiaView view) {
		this.view = view;
	}

	@Override
	public void onRefresh() {
		if (view.adapter.viewMode != BookshelfAdapter.HISTORY) {
			view.loadBooks();
		} else {
			view.loadHistory();
		}
		view.refreshLayout.postDelayed(new RefreshRunnable(this), 600);
	}
}
