/*
 * Menu action that turns on selection mode, shows the selection bar and closes the popup.
 */
package com.norvivex.xs.page.main.shujia;

import android.view.View;

class ReloadBooksListener implements View.OnClickListener {
	final ShujiaView view;

	ReloadBooksListener(ShujiaView view) {
		this.view = view;
	}

	@Override
	public void onClick(View view) {
		this.view.adapter.enterSelectionMode();
		this.view.showSelectionBar(true);
		this.view.popupWindow.dismiss();
	}
}
