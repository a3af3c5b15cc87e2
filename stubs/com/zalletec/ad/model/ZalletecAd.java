// Stand-in for the Zalletec ad SDK's ad: holds image url, title, intro and landing url; reports
// nothing anywhere.
package com.zalletec.ad.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class ZalletecAd {

    private final String imgUrl;
    private final String title;
    private final String intro;
    private final String landingUrl;

    public ZalletecAd(String imgUrl, String title, String intro, String landingUrl) {
        this.imgUrl = imgUrl;
        this.title = title;
        this.intro = intro;
        this.landingUrl = landingUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getIntro() {
        return intro;
    }

    /**
     * No ad server here: nothing is sent.
     */
    public void uploadShowEvent(Context context) {
    }

    /**
     * No ad server here: nothing is sent.
     */
    public void uploadClickEvent() {
    }

    /**
     * Opens the landing url with ACTION_VIEW; does nothing when there is none.
     */
    public void openLandingPage(Context context) {
        if (landingUrl == null || landingUrl.isEmpty()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(landingUrl));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
