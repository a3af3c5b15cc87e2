/*
 * Menu action that flips the stored shelf mode, rebuilds the shelf through setBooks so the new
 * layout takes effect, and closes the popup.
 */
package com.norvivex.xs.page.main.shujia;

import android.view.View;

import com.norvivex.xs.settings.AppSettings;
import com.norvivex.xs.settings.ReadStats;

class ToggleLayoutListener implements View.OnClickListener {

	final ShujiaView view;

	ToggleLayoutListener(ShujiaView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		// Any stored value other than "grid" counts as list mode and switches to grid.
		if (!AppSettings.getShelfMode().equals("grid")) {
			AppSettings.setShelfMode("grid");
			view.adapter.setBooks(ReadStats.instance.getBooks());
		} else {
			AppSettings.setShelfMode("list");
			view.adapter.setBooks(ReadStats.instance.getBooks());
		}
		view.popupWindow.dismiss();
	}
}
