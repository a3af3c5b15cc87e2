package com.norvivex.xs.page.main.shujia;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.norvivex.xs.utils.AppLogger;

/**
 * Interaction listener of the feed ad on the shelf; the ad SDK handles the click itself.
 */
class FeedAdInteractionListener implements TTFeedAd.AdInteractionListener {

	final BookshelfAdapter adapter;

	FeedAdInteractionListener(BookshelfAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onAdClicked(View view, TTFeedAd ad) {
		AppLogger.logInfo("shelf feed ad clicked");
	}

	@Override
	public void onAdShow(TTFeedAd ad) {
		AppLogger.logInfo("shelf feed ad shown");
	}
}
