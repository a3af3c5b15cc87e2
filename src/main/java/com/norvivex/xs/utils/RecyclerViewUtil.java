package com.norvivex.xs.utils;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class RecyclerViewUtil {

    /**
     * Stops any running scroll, then puts the item at position offset pixels below the list's top.
     * GridLayoutManager is a LinearLayoutManager; other layout managers only scroll the item into
     * view.
     */
    public static void scrollToPosition(RecyclerView rv, int position, int offset) {
        rv.stopScroll();
        RecyclerView.LayoutManager layoutManager = rv.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, offset);
        } else {
            rv.scrollToPosition(position);
        }
    }
}
