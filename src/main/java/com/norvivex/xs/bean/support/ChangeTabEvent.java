package com.norvivex.xs.bean.support;

/**
 * Asks the main screen to show a tab: 1 the shelf, 2 the store, 3 the rank page.
 */
public class ChangeTabEvent {
    public final int tab;

    public ChangeTabEvent(int tab) {
        this.tab = tab;
    }
}
