/*
 * Opens the local book screen from the shelf's popup menu and closes the popup; the view's context
 * must be an Activity.
 */
package com.norvivex.xs.page.main.shujia;

import android.app.Activity;
import android.view.View;

import com.norvivex.xs.page.localbook.LocalBookActivity;

class OpenLocalBookListener implements View.OnClickListener {

	final ShujiaView view;

	OpenLocalBookListener(ShujiaView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		LocalBookActivity.Companion.start((Activity) view.getContext());
		view.popupWindow.dismiss();
	}
}
