package com.norvivex.xs.page.main.shujia;

import android.support.v7.widget.GridLayoutManager;

/**
 * Column widths for the shelf's three-column grid.
 */
class ShelfSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

	final BookshelfAdapter adapter;

	ShelfSpanSizeLookup(BookshelfAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public int getSpanSize(int position) {
		// A grid book takes one of the three columns. List rows, history rows and the ad banner
		// fill the row.
		if (adapter.getItemViewType(position) == BookshelfAdapter.BOOK_GRID) {
			return 1;
		}
		return 3;
	}
}
