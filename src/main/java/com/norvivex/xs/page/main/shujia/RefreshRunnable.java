/*
 * Ends the refresh animation; RefreshListener posts it 600 ms after a refresh starts.
 */
package com.norvivex.xs.page.main.shujia;

class RefreshRunnable implements Runnable {

	final RefreshListener refreshListener;

	RefreshRunnable(RefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	@Override
	public void run() {
		refreshListener.view.refreshLayout.finishRefresh();
	}
}
