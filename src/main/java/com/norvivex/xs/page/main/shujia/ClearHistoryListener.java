/*
 * Confirmation handler that wipes all stored reading history, then reloads the adapter from the
 * database, which also leaves selection mode.
 */
package com.norvivex.xs.page.main.shujia;

import android.content.DialogInterface;

import com.norvivex.xs.settings.HistoryDb;

class ClearHistoryListener implements DialogInterface.OnClickListener {

	final ShujiaView view;

	ClearHistoryListener(ShujiaView view) {
		this.view = view;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		HistoryDb.instance.clearHistory();
		view.adapter.setHistory(HistoryDb.instance.getHistoryList());
	}
}
