// Stand-in for the Zalletec ad SDK's logger: writes to android.util.Log.
package com.zalletec.ad.util;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "ZalletecAd";

    public static void e(Throwable e) {
        Log.e(TAG, String.valueOf(e), e);
    }
}
