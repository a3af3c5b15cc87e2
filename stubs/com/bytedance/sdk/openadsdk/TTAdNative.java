// Stand-in for the Pangle (bytedance openadsdk) ad loader: answers no ad (onError), unless a test
// has called fill(); then the next load answers the filled ads. Nothing in the app calls fill.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.List;

public class TTAdNative {

    private static List<TTFeedAd> filled;

    public TTAdNative(Context context) {
    }

    /**
     * Answers at once, on the calling thread.
     */
    public void loadFeedAd(String codeId, FeedAdListener listener) {
        List<TTFeedAd> ads;
        synchronized (TTAdNative.class) {
            ads = filled;
            filled = null;
        }
        if (ads == null) {
            listener.onError(-1, "no ad");
        } else {
            listener.onFeedAdLoad(ads);
        }
    }

    /**
     * For tests only: the next loadFeedAd answers these ads (once). null takes back a fill.
     */
    public static void fill(List<TTFeedAd> ads) {
        synchronized (TTAdNative.class) {
            filled = ads;
        }
    }

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }
}
