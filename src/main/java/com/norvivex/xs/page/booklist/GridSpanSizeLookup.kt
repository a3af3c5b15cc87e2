package com.norvivex.xs.page.booklist

import android.support.v7.widget.GridLayoutManager

class GridSpanSizeLookup : GridLayoutManager.SpanSizeLookup() {

    // every item takes the full width of the three-column grid
    override fun getSpanSize(position: Int): Int {
        // Three of three spans, so each item fills the row.
        return 3
    }
}
