/*
 * Confirmation handler for one history row: deletes the entry in the database, removes it from the
 * adapter's current section, then animates its removal.
 */
package com.norvivex.xs.page.main.shujia;

import android.content.DialogInterface;

import com.norvivex.xs.settings.HistoryDb;

class HistoryDeleteListener implements DialogInterface.OnClickListener {

	final BookshelfAdapter.HistoryHolder holder;

	HistoryDeleteListener(BookshelfAdapter.HistoryHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		HistoryDb.instance.deleteHistory(holder.history.getBook_id());
		holder.adapter.books.removeItem(holder.adapter.viewMode, holder.history);
		// The position is read before notifyItemRemoved runs, so it is still the row's index.
		holder.adapter.notifyItemRemoved(holder.getAdapterPosition());
	}
}
