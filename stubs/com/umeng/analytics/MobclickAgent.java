// Stand-in for the Umeng analytics SDK's MobclickAgent: keeps the events in memory instead of
// sending them anywhere.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MobclickAgent {

    private static final List<String> events = new ArrayList<>();

    public static void onEvent(Context context, String eventId, String label) {
        synchronized (events) {
            events.add(eventId + ":" + label);
        }
    }

    /**
     * The events so far, oldest first, each as "eventId:label".
     */
    public static List<String> events() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }
}
