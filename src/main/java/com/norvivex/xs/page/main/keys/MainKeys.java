package com.norvivex.xs.page.main.keys;

/**
 * Preference key names used by AppSettings. The names are persisted, so they must not change.
 */
public class MainKeys {

    public static String aliasBoundKey() {
        return "ALIAS_BOUND";
    }

    public static String lastSeenTimeKey() {
        return "LAST_SEEN_TIME";
    }
}
