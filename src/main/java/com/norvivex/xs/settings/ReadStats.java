package com.norvivex.xs.settings;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.norvivex.xs.bean.Books;
import com.norvivex.xs.utils.PreferenceHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * The books on the shelf, kept in PreferenceHelper.userStore as a Gson JSON array so they outlive
 * the app. Books are told apart by book_id.
 */
public class ReadStats {

    public static final ReadStats instance = new ReadStats();

    private static final String KEY_SHELF_BOOKS = "SHELF_BOOKS";

    /**
     * Returns a new list each call, empty when nothing is stored.
     */
    public List<Books.Book> getBooks() {
        String json = PreferenceHelper.userStore.getString(KEY_SHELF_BOOKS);
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        return new ArrayList<>(Arrays.asList(new Gson().fromJson(json, Books.Book[].class)));
    }

    /**
     * Appends the book unless a book with the same book_id is already on the shelf.
     */
    public void addBook(Books.Book book) {
        List<Books.Book> books = getBooks();
        for (Books.Book b : books) {
            if (Objects.equals(b.book_id, book.book_id)) {
                return;
            }
        }
        books.add(book);
        saveBooks(books);
    }

    public boolean hasBook(int bookId) {
        for (Books.Book b : getBooks()) {
            if (b.book_id != null && b.book_id == bookId) {
                return true;
            }
        }
        return false;
    }

    public void deleteBooks(List<Books.Book> books) {
        List<Books.Book> stored = getBooks();
        Iterator<Books.Book> it = stored.iterator();
        while (it.hasNext()) {
            Integer id = it.next().book_id;
            for (Books.Book b : books) {
                if (Objects.equals(id, b.book_id)) {
                    it.remove();
                    break;
                }
            }
        }
        saveBooks(stored);
    }

    /**
     * Marks the shelf book as read: its new-chapter flag is cleared, so the update badge goes.
     */
    public void onBookOpened(Integer bookId) {
        List<Books.Book> books = getBooks();
        for (Books.Book b : books) {
            if (Objects.equals(b.book_id, bookId)) {
                b.has_new = 0;
                saveBooks(books);
                return;
            }
        }
    }

    private void saveBooks(List<Books.Book> books) {
        PreferenceHelper.userStore.put(KEY_SHELF_BOOKS, new Gson().toJson(books.toArray(new Books.Book[0]), Books.Book[].class));
    }
}
