/*
 * Keeps the running Application in a static field for code that has no Context of its own, and
 * sets up image loading and location updates as the process starts.
 */
package com.norvivex.xs;

import android.app.Application;
import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.norvivex.xs.utils.LocationUtil;

public class XsApp extends Application {

    private static XsApp instance;

    public static XsApp getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so getInstance and getContext return null only before this onCreate has run.
        instance = this;
        // SimpleDraweeView needs Fresco before the first layout inflates one.
        Fresco.initialize(this);
        LocationUtil.getInstance().startLocationUpdates();
    }
}
