package com.norvivex.xs.settings;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.norvivex.xs.XsApp;
import com.norvivex.xs.bean.Books;
import com.norvivex.xs.bean.History;

import java.util.ArrayList;
import java.util.List;

/**
 * Reading history in SQLite, one record per book. The database is opened on XsApp.getContext()
 * for each call and closed after it.
 */
public class HistoryDb {

    public static final HistoryDb instance = new HistoryDb();

    private static final String TABLE = "history";

    /**
     * Newest first. Records read in the same second come in the order they were written: book_id
     * is declared INT, not INTEGER, so it is not the rowid, and a replaced record gets a new rowid.
     */
    public List<History> getHistoryList() {
        List<History> list = new ArrayList<>();
        Helper helper = new Helper(XsApp.getContext());
        try {
            Cursor cursor = helper.getReadableDatabase().query(TABLE,
                    new String[]{"book_id", "book_name", "book_cover", "read_time"},
                    null, null, null, null, "read_time DESC, rowid DESC");
            try {
                while (cursor.moveToNext()) {
                    list.add(new History(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getLong(3)));
                }
            } finally {
                cursor.close();
            }
        } finally {
            helper.close();
        }
        return list;
    }

    /**
     * Inserts the book, or replaces its record, with read_time now in seconds.
     */
    public void addHistory(Books.Book book) {
        ContentValues values = new ContentValues();
        values.put("book_id", book.book_id);
        values.put("book_name", book.book_name);
        values.put("book_cover", book.cover);
        values.put("read_time", System.currentTimeMillis() / 1000);
        Helper helper = new Helper(XsApp.getContext());
        try {
            helper.getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } finally {
            helper.close();
        }
    }

    public void deleteHistory(Integer bookId) {
        Helper helper = new Helper(XsApp.getContext());
        try {
            helper.getWritableDatabase().delete(TABLE, "book_id = ?", new String[]{String.valueOf(bookId)});
        } finally {
            helper.close();
        }
    }

    public void clearHistory() {
        Helper helper = new Helper(XsApp.getContext());
        try {
            helper.getWritableDatabase().delete(TABLE, null, null);
        } finally {
            helper.close();
        }
    }

    private static class Helper extends SQLiteOpenHelper {

        Helper(Context context) {
            super(context, "history.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (book_id INT PRIMARY KEY, book_name TEXT, book_cover TEXT, read_time INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
