/*
 * Counts each book open by bumping the read-time delta in AppSettings.
 */
package com.norvivex.xs.settings;

/**
 * Counts book opens.
 */
public class ReadTracker {

    public static void onBookOpened() {
        AppSettings.incrementReadTimeDelta();
    }
}
