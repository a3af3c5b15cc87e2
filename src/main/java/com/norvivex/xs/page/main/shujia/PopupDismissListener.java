/*
 * When the popup closes, sets the host window's alpha back to 1 so it is fully opaque again; the
 * view's context must be an Activity.
 */
package com.norvivex.xs.page.main.shujia;

import android.app.Activity;
import android.view.WindowManager;
import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {

	final ShujiaView view;

	PopupDismissListener(ShujiaView view) {
		this.view = view;
	}

	@Override
	public void onDismiss() {
		WindowManager.LayoutParams lp = ((Activity) view.getContext()).getWindow().getAttributes();
		lp.alpha = 1f;
		((Activity) view.getContext()).getWindow().setAttributes(lp);
	}
}
