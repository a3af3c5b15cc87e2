package com.norvivex.xs.page.read;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mitao.xs.R;
import com.norvivex.xs.bean.Books;
import com.norvivex.xs.settings.AppSettings;
import com.norvivex.xs.settings.HistoryDb;

/**
 * The reader, in its plainest form: the book's name, author and intro. Opening a book records it
 * in the reading history with the time and saves it as the book being read.
 */
public class ReadActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String BOOK_KEY = "BOOK";

    private Books.Book book;

    /**
     * The book travels in the intent as Gson JSON.
     */
    public static void start(Context context, Books.Book book) {
        Intent intent = new Intent(context, ReadActivity.class);
        intent.putExtra(BOOK_KEY, new Gson().toJson(book));
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read);
        book = new Gson().fromJson(getIntent().getStringExtra(BOOK_KEY), Books.Book.class);

        ((TextView) findViewById(R.id.read_book_name)).setText(book.book_name);
        ((TextView) findViewById(R.id.read_book_author)).setText(book.author);
        ((TextView) findViewById(R.id.read_content)).setText(book.intro);
        findViewById(R.id.read_back).setOnClickListener(this);

        HistoryDb.instance.addHistory(book);
        AppSettings.setDuringReadBook(book);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
