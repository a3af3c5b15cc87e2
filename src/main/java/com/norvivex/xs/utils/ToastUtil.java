/*
 * Shows toasts through the application context captured when the class loads. The show methods
 * without 'New' reuse one shared toast and replace its text, so repeated calls update it rather
 * than stacking. The 'New' variants create a fresh toast each time.
 */
package com.norvivex.xs.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.norvivex.xs.XsApp;

public class ToastUtil {

	/**
	 * Read once at class initialisation, so XsApp.getContext() must already return a context the
	 * first time this class is used.
	 */
	private static Context appContext = XsApp.getContext();
	private static Toast currentToast; // single staying toast

	public static void showShortCentered(String info) {
		Toast toast = obtainToast(info, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	public static void showNewLong(String info) {
		Toast toast = makeNewToast(info, Toast.LENGTH_LONG);
		toast.show();
	}
	public static void showLong(String info) {
		Toast toast = obtainToast(info, Toast.LENGTH_LONG);
		toast.show();
	}
	public static void showShort(String info) {
		Toast toast = obtainToast(info, Toast.LENGTH_SHORT);
		toast.show();
	}
	public static void showNewShort(String info) {
		Toast toast = makeNewToast(info, Toast.LENGTH_SHORT);
		toast.show();
	}

	/**
	 * Returns a new toast with the given duration.
	 */
	public static Toast makeNewToast(String info, int duration) {
		return Toast.makeText(appContext, info, duration);
	}

	/**
	 * Returns the shared toast, created on first use and otherwise updated with the new text.
	 */
	public static Toast obtainToast(String info, int duration) {
		// On reuse only the text changes. The duration argument is ignored once the shared toast
		// exists, and the centred gravity set by showShortCentered stays on it for later calls.
		if (null == currentToast) {
			currentToast = Toast.makeText(appContext, info, duration);
		} else {
			currentToast.setText(info);
		}
		return currentToast;
	}
}
