package com.norvivex.xs.page.main.shujia;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;

import java.util.List;

/**
 * Puts a loaded feed ad at the top of the shelf.
 */
class FeedAdLoadListener implements TTAdNative.FeedAdListener {

	final ShujiaView view;

	FeedAdLoadListener(ShujiaView view) {
		this.view = view;
	}

	@Override
	public void onError(int code, String message) {
	}

	@Override
	public void onFeedAdLoad(List<TTFeedAd> ads) {
		// An empty or null result leaves any earlier ad in place. Only the first ad is used.
		if (ads != null && !ads.isEmpty()) {
			view.adapter.setAd(ads.get(0));
		}
	}
}
