/*
 * Robolectric tests for the bookshelf page inside MainActivity. They cover book rows, the
 * list/grid switch, selection and delete, history with confirm dialogs, a feed ad row and
 * importing local .txt files. Books are added to ReadStats.instance before launch(), which builds
 * a fresh MainActivity and keeps its controller, its shelf view and the shelf's recycler in fields
 * for the helpers. row() idles the main looper before looking up a holder by adapter position, so
 * pending adapter changes are laid out first. The readers and the local-book screen are built from
 * the intents that the main activity started, so each navigation is followed by a build of that
 * screen.
 */
package com.norvivex.xs.page.main.shujia;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.mitao.xs.R;
import com.norvivex.xs.AppTestBase;
import com.norvivex.xs.bean.Books;
import com.norvivex.xs.bean.History;
import com.norvivex.xs.page.localbook.LocalBookActivity;
import com.norvivex.xs.page.main.MainActivity;
import com.norvivex.xs.page.read.ReadActivity;
import com.norvivex.xs.settings.AppSettings;
import com.norvivex.xs.settings.HistoryDb;
import com.norvivex.xs.settings.ReadStats;
import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tall screen lets every position the tests read get a laid-out holder.
 */
@Config(qualifiers = "h1000dp")
public class ShelfPageTest extends AppTestBase {

    /**
     * Kept so a test can pause and resume the same activity.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity act;
    private ShujiaView shelf;
    private RecyclerView rv;

    @Test
    public void shelfListsBooksAndATapOpensTheReaderWhichRecordsHistory() {
        Books.Book a = book(1, "甲书");
        // has_new = 1 shows the tv_hasup mark until the book is opened.
        a.has_new = 1;
        ReadStats.instance.addBook(a);
        ReadStats.instance.addBook(book(2, "乙书"));
        launch();
        // Two books plus the trailing add button give 3 items.
        assertEquals(3, rv.getAdapter().getItemCount());
        assertTrue(shelf.adapter.books.getItem(2) instanceof BookshelfAdapter.AddButtonBook);
        View first = row(0);
        assertTrue(rv.getChildViewHolder(first) instanceof BookshelfAdapter.BookHolder);
        assertEquals(a.book_name, text(first, R.id.tv_book_title));
        assertEquals(a.author, text(first, R.id.tv_book_author));
        assertEquals("尚未开始阅读", text(first, R.id.tv_book_schedule));
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_hasup).getVisibility());

        first.performClick();
        ReadActivity read = openReader();
        assertEquals(a.book_name, text(read.getWindow().getDecorView(), R.id.read_book_name));
        assertEquals(a.book_id, HistoryDb.instance.getHistoryList().get(0).getBook_id());
        // Pausing and resuming the main activity refreshes the shelf, and the mark is now gone
        // after the read.
        controller.pause().resume();
        assertEquals(View.GONE, row(0).findViewById(R.id.tv_hasup).getVisibility());
    }

    @Test
    public void popupTogglesGridAndListSavedAndDimsWhileShown() {
        ReadStats.instance.addBook(book(1, "甲书"));
        ReadStats.instance.addBook(book(2, "乙书"));
        launch();
        // The popup's content view already exists before the menu is shown, so the toggle can be
        // fetched early.
        TextView toggle = (TextView) popupItem(R.id.sj_popup_toggle);
        shelf.findViewById(R.id.sj_menu).performClick();
        assertTrue(shelf.popupWindow.isShowing());
        // The window dims to 0.7 while the popup shows and returns to 1 when it closes.
        assertEquals(0.7f, act.getWindow().getAttributes().alpha, 0.001f);
        assertEquals("切换为宫格", toggle.getText().toString());
        toggle.performClick();
        assertFalse(shelf.popupWindow.isShowing());
        assertEquals(1f, act.getWindow().getAttributes().alpha, 0f);
        assertEquals("grid", AppSettings.getShelfMode());

        // The saved mode is read on the next launch, which therefore opens in grid mode.
        launch();
        GridLayoutManager.SpanSizeLookup spans = ((GridLayoutManager) rv.getLayoutManager()).getSpanSizeLookup();
        assertTrue(rv.getChildViewHolder(row(0)) instanceof BookshelfAdapter.GridBookHolder);
        assertEquals(1, spans.getSpanSize(0));
        // In grid mode each item takes 1 span, and items 0 and 2 share a top, so the first three
        // items sit on one line.
        assertEquals(row(0).getTop(), row(2).getTop());
        shelf.findViewById(R.id.sj_menu).performClick();
        assertEquals("切换为列表", ((TextView) popupItem(R.id.sj_popup_toggle)).getText().toString());
        popupItem(R.id.sj_popup_toggle).performClick();
        assertEquals("list", AppSettings.getShelfMode());
        // The same lookup now returns 3, so in list mode each item fills a line.
        assertEquals(3, spans.getSpanSize(0));
        assertNotEquals(row(0).getTop(), row(1).getTop());
    }

    @Test
    public void addButtonShowsTheStoreAndKeepsTheEvent() {
        launch();
        // An empty shelf still shows the add button.
        assertEquals(1, rv.getAdapter().getItemCount());
        row(0).performClick();
        assertEquals(View.GONE, shelf.getVisibility());
        // The second child of main_pages becomes visible while the shelf is hidden.
        assertEquals(View.VISIBLE, ((ViewGroup) act.findViewById(R.id.main_pages)).getChildAt(1).getVisibility());
        List<String> events = MobclickAgent.events();
        // The last recorded analytics event must be the add-button click.
        assertEquals("shelf_view_click:书架加号", events.get(events.size() - 1));
    }

    @Test
    public void selectionCountsTogglesSelectsAllButAddAndDeletes() {
        for (int i = 1; i <= 3; i++) {
            ReadStats.instance.addBook(book(i, "书" + i));
        }
        launch();
        TextView count = shelf.findViewById(R.id.sj_selected_count);
        TextView all = shelf.findViewById(R.id.sj_select_all);
        // A long click enters selection mode with that row already selected.
        row(0).performLongClick();
        assertEquals(View.VISIBLE, shelf.findViewById(R.id.sj_selection_bar).getVisibility());
        assertEquals("已选择1本", count.getText().toString());
        row(1).performClick();
        assertEquals("已选择2本", count.getText().toString());
        row(1).performClick();
        assertEquals("已选择1本", count.getText().toString());

        all.performClick();
        assertEquals("已选择3本", count.getText().toString());
        // Select-all covers the three books but not the add button at position 3, whose selection
        // image stays without a bitmap.
        assertEquals(R.drawable.sj_selected, shadowOf(((ImageView) row(2).findViewById(R.id.iv_selected)).getDrawable()).getCreatedFromResId());
        assertNull(((BitmapDrawable) ((ImageView) row(3).findViewById(R.id.iv_selected)).getDrawable()).getBitmap());
        all.performClick();
        assertEquals("已选择0本", count.getText().toString());

        row(0).performClick();
        row(2).performClick();
        // Deleting books 1 and 3 closes the selection bar and leaves book 2 plus the add button.
        shelf.findViewById(R.id.sj_delete).performClick();
        assertEquals(View.GONE, shelf.findViewById(R.id.sj_selection_bar).getVisibility());
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("书2", text(row(0), R.id.tv_book_title));
        // A newly built ReadStats is checked as well as the shared instance, so the deletion must
        // reach whatever it loads from.
        List<Books.Book> left = new ReadStats().getBooks();
        assertEquals(1, left.size());
        assertEquals(2, (int) left.get(0).book_id);
    }

    @Test
    public void historyNewestFirstAndDeleteAndClearAskFirst() throws Exception {
        launch();
        Books.Book a = book(1, "甲书"), b = book(2, "乙书");
        ReadActivity.start(act, a);
        openReader();
        Thread.sleep(1000); // read_time is in seconds
        // Opening b a second later gives it a later read_time, so it lists first.
        ReadActivity.start(act, b);
        openReader();
        shelf.findViewById(R.id.sj_tab_history).performClick();
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals(b.book_name, text(row(0), R.id.tv_book_name));
        assertEquals(a.book_name, text(row(1), R.id.tv_book_name));

        longPress(row(0));
        // The long press only asks for confirmation: nothing opens and nothing is deleted before
        // confirm().
        assertNull(shadowOf(act).getNextStartedActivity());
        assertEquals(2, HistoryDb.instance.getHistoryList().size());
        confirm();
        List<History> left = HistoryDb.instance.getHistoryList();
        assertEquals(1, left.size());
        assertEquals(a.book_id, left.get(0).getBook_id());
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals(a.book_name, text(row(0), R.id.tv_book_name));

        shelf.findViewById(R.id.sj_clear).performClick();
        // Clearing also waits for confirmation before removing anything.
        assertEquals(1, HistoryDb.instance.getHistoryList().size());
        confirm();
        assertTrue(HistoryDb.instance.getHistoryList().isEmpty());
        assertEquals(0, rv.getAdapter().getItemCount());
    }

    @Test
    public void feedAdShowsOnTopOnceOnlyWhenFilled() {
        Books.Book a = book(1, "甲书");
        ReadStats.instance.addBook(a);
        List<ViewGroup> registered = new ArrayList<>();
        // Only the members the shelf's row uses are overridden; registration is recorded so the
        // test can check which container is bound.
        TTFeedAd ad = new TTFeedAd() {
            public List<TTImage> getImageList() {
                return Collections.singletonList(new TTImage("http://127.0.0.1:8686/ad.png"));
            }

            public String getTitle() {
                return "广告标题";
            }

            public String getDescription() {
                return "广告描述";
            }

            public void registerViewForInteraction(ViewGroup container, List<View> clickViews,
                                                   List<View> creativeViews, AdInteractionListener listener) {
                registered.add(container);
            }
        };
        // The ad is queued before launch so the shelf's first load receives it.
        TTAdNative.fill(Collections.singletonList(ad));
        launch();
        assertEquals(ad.getTitle(), text(row(0), R.id.tv_book_title));
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.adtip).getVisibility());
        assertTrue(registered.contains(row(0).findViewById(R.id.mCardContainer)));
        shelf.findViewById(R.id.sj_tab_books).performClick();
        assertEquals(ad.getTitle(), text(row(0), R.id.tv_book_title));
        // Delivering the same ad again keeps a single ad row: the ad, the book and the add button
        // make 3 items.
        new FeedAdLoadListener(shelf).onFeedAdLoad(Collections.singletonList(ad));
        assertEquals(3, rv.getAdapter().getItemCount());
        assertEquals(a.book_name, text(row(1), R.id.tv_book_title));

        launch();
        // The next launch gets no ad, leaving the book and the add button.
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals(a.book_name, text(row(0), R.id.tv_book_title));
    }

    @Test
    public void localBooksListTxtFilesAndShelveThemWithCountdownIds() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "books");
        assertTrue(dir.mkdirs());
        // Extensions match regardless of case and .pdf is left out, so the list shows 2 files.
        for (String name : new String[]{"甲.txt", "乙.TXT", "丙.pdf"}) {
            assertTrue(new File(dir, name).createNewFile());
        }
        launch();
        // Each pass shelves file i; the ids count down from −1, so the second pass gets −2.
        for (int i = 0; i < 2; i++) {
            shelf.findViewById(R.id.sj_menu).performClick();
            popupItem(R.id.sj_popup_local).performClick();
            Intent intent = shadowOf(act).getNextStartedActivity();
            LocalBookActivity local = Robolectric.buildActivity(LocalBookActivity.class, intent).setup().get();
            ListView list = local.findViewById(R.id.local_book_list);
            assertEquals(2, list.getAdapter().getCount());
            shadowOf(list).performItemClick(i);
            assertTrue(local.isFinishing());
            Books.Book added = ReadStats.instance.getBooks().get(i);
            assertEquals(-1 - i, (int) added.book_id);
            assertEquals(list.getAdapter().getItem(i), added.book_name);
        }
    }

    private void launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        act = controller.get();
        shelf = act.shujiaView;
        rv = shelf.findViewById(R.id.sj_recycler);
    }

    private ReadActivity openReader() {
        Intent intent = shadowOf(act).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ReadActivity.class, intent).setup().get();
    }

    /** A held touch, as a finger gives it: down, the long-press timeout, up. */
    private static void longPress(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Idling past the long-press timeout lets the long-click fire before the finger lifts.
        shadowOf(Looper.getMainLooper()).idleFor(ViewConfiguration.getLongPressTimeout() + 100, TimeUnit.MILLISECONDS);
        v.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View popupItem(int id) {
        return shelf.popupWindow.getContentView().findViewById(id);
    }

    private void confirm() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs whatever the confirm click posted before the test reads the database.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View row(int position) {
        shadowOf(Looper.getMainLooper()).idle();
        // Fails with a NullPointerException if the position has no laid-out holder.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static Books.Book book(int id, String name) {
        Books.Book book = new Books.Book();
        book.book_id = id;
        book.book_name = name;
        // The author is derived from the name so rows can be checked against it.
        book.author = name + "作者";
        return book;
    }
}
