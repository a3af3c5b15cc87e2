/*
 * Menu action that opens a ShelfDialog, passing 0 for both numeric arguments, and then closes the
 * popup.
 */
package com.norvivex.xs.page.main.shujia;

import android.view.View;

class ShowDialogListener implements View.OnClickListener {

	final ShujiaView view;

	ShowDialogListener(ShujiaView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		new ShelfDialog(view.getContext(), 0, 0).show();
		view.popupWindow.dismiss();
	}
}
