/*
 * Drives MoreBookListActivity and BookDetailActivity against the local book server. Every expected
 * list comes from stubs/data/books.json, so the assertions follow the server's data. Each list
 * test opens the activity with channel 1000 and a model id, waits on the main looper until the
 * adapter holds the expected count, and scrolls to the end to ask for later pages. A failed load
 * is produced by stopping the shared server and restarting it on the same port.
 */
package com.norvivex.xs.page.booklist;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mitao.xs.R;
import com.norvivex.xs.AppTestBase;
import com.norvivex.xs.page.detail.BookDetailActivity;
import com.norvivex.xs.page.main.MainActivity;
import com.norvivex.xs.page.read.ReadActivity;
import com.norvivex.xs.settings.ReadStats;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.FileReader;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.BookServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BookListTest extends AppTestBase {

    /**
     * Keeps the books in channel 1000 whose models array, as JSON text, contains modelId as a
     * whole number. The word boundaries mean model 1 matches [1,5] but not [12].
     */
    private static List<JsonObject> books(int modelId) throws Exception {
        List<JsonObject> list = new ArrayList<>();
        JsonObject data = JsonParser.parseReader(new FileReader("stubs/data/books.json")).getAsJsonObject();
        data.getAsJsonArray("books").forEach(e -> {
            JsonObject book = e.getAsJsonObject();
            if (book.get("channel_id").getAsInt() == 1000
                    && book.getAsJsonArray("models").toString().matches(".*\\b" + modelId + "\\b.*")) {
                list.add(book);
            }
        });
        return list;
    }

    /**
     * Uses channel 1000, the same channel books() filters on, so the shown and the expected lists
     * come from the same books.
     */
    private static MoreBookListActivity open(int modelId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoreBookListActivity.class)
                .putExtra(MoreBookListActivity.Companion.getChannelIdKey(), 1000)
                .putExtra(MoreBookListActivity.Companion.getModelIdKey(), modelId);
        return Robolectric.buildActivity(MoreBookListActivity.class, intent).setup().get();
    }

    private static RecyclerView list(MoreBookListActivity activity) {
        return activity.findViewById(R.id.mZoneRv);
    }

    private static String title(MoreBookListActivity activity) {
        return ((TextView) activity.findViewById(R.id.title_text)).getText().toString();
    }

    /**
     * findViewHolderForAdapterPosition gives null for rows that are not laid out, so call this
     * only for rows on screen.
     */
    private static String text(RecyclerView rv, int position, int id) {
        return ((TextView) rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /** Scrolls to the list's end, which asks for the next page, and lets the 600 ms indicator end. */
    private static void scrollToEnd(RecyclerView rv) {
        rv.scrollBy(0, -1);
        // A scroll far past any list's height lands on the last row.
        rv.scrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
    }

    @Test
    public void rankListPagesThroughTheServerAndOpensADetail() throws Exception {
        List<JsonObject> expected = books(5);
        MoreBookListActivity activity = open(5);
        RecyclerView rv = list(activity);
        // The first page holds 10 books, and model 5 has no header row.
        waitFor(() -> rv.getAdapter().getItemCount() == 10);
        assertEquals("本周热搜", title(activity));
        assertEquals(expected.get(0).get("book_name").getAsString(), text(rv, 0, R.id.tv_book_name_d));
        // A status of 0 expects the serial label, and any other value the finished label.
        assertEquals(expected.get(0).get("status").getAsInt() == 0 ? "连载" : "完结", text(rv, 0, R.id.tv_book_status_d));
        // Only the first three rows carry a badge, top1 to top3 in order, and the fourth row's
        // badge is gone.
        int[] badges = {R.drawable.top1, R.drawable.top2, R.drawable.top3};
        for (int i = 0; i < 3; i++) {
            ImageView badge = rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.iv_hot_rank);
            assertEquals(View.VISIBLE, badge.getVisibility());
            assertEquals(badges[i], shadowOf(badge.getDrawable()).getCreatedFromResId());
        }
        assertEquals(View.GONE, rv.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.iv_hot_rank).getVisibility());

        // Scrolled away from the top: the back-to-top button shows; page 2 is appended at the end.
        View upToTop = activity.findViewById(R.id.mUpToTopView);
        scrollToEnd(rv);
        assertEquals(View.VISIBLE, upToTop.getVisibility());
        // After page 2 the list holds every model 5 book, so this model's data fits in two pages.
        waitFor(() -> rv.getAdapter().getItemCount() == expected.size());
        // An empty later page keeps the list and says so.
        scrollToEnd(rv);
        waitFor(() -> "已经到底啦!".equals(ShadowToast.getTextOfLatestToast()));
        // The toast is the only sign of the empty page, and the count stays at the full size.
        assertEquals(expected.size(), rv.getAdapter().getItemCount());

        upToTop.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // canScrollVertically(-1) returning false means the list sits at its top.
        assertFalse(rv.canScrollVertically(-1));
        assertEquals(View.GONE, upToTop.getVisibility());

        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), next.getComponent().getClassName());
        // The clicked row's book_id travels to the detail screen as its id extra.
        assertEquals(expected.get(0).get("book_id").getAsInt(), next.getIntExtra(BookDetailActivity.Companion.getBookIdKey(), 0));
    }

    @Test
    public void headerByModelAndEmptyOrFailedLoads() throws Exception {
        // Models 1 and 3 show the list's title as a header row; model 2 starts with a book.
        MoreBookListActivity first = open(1);
        RecyclerView rv = list(first);
        // 11 is the header row plus a first page of 10 books.
        waitFor(() -> rv.getAdapter().getItemCount() == 11);
        assertEquals("今日推荐", title(first));
        assertEquals("今日推荐", text(rv, 0, R.id.tv_header_info));
        MoreBookListActivity second = open(2);
        waitFor(() -> list(second).getAdapter().getItemCount() == 10);
        assertEquals(books(2).get(0).get("book_name").getAsString(), text(list(second), 0, R.id.tv_book_name_d));

        // A failed load (server down) changes nothing: the same page is asked for again later.
        server.stop();
        try {
            scrollToEnd(rv);
            // The expected state here is no change, so waitFor cannot be used; a fixed wait lets
            // the failed request end first.
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(11, rv.getAdapter().getItemCount());
        } finally {
            // Restarted in finally because server is static and shared, and startApp starts one
            // only while the field is null, so a stopped instance would be kept.
            server = BookServer.start(8686);
        }
        // The total is every model 1 book plus the header row; the retry asks for the page that
        // failed.
        int all = books(1).size() + 1;
        scrollToEnd(rv);
        waitFor(() -> rv.getAdapter().getItemCount() == all);

        // A model the server has no books for: the title falls back, the first page clears the list.
        MoreBookListActivity none = open(9);
        // An id with no list name expects the same title as model 1.
        assertEquals("今日推荐", title(none));
        waitFor(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, list(none).getAdapter().getItemCount());

        // Pull to refresh loads page 1 again, replacing what was appended.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(first.findViewById(R.id.mZoneRll))).onRefresh();
        // The count is back to header plus first page, so the appended books were dropped.
        waitFor(() -> rv.getAdapter().getItemCount() == 11);
    }

    @Test
    public void titleButtonsLeaveTheList() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Moves the main screen off the shelf tab so the right button's effect can be seen.
        main.selectTab(2);
        MoreBookListActivity left = open(1);
        left.findViewById(R.id.title_left).performClick();
        assertTrue(left.isFinishing());
        // The left button only closes the list, and the main screen stays where it was.
        assertFalse(main.shujiaView.isShown());

        MoreBookListActivity right = open(1);
        right.findViewById(R.id.title_right).performClick();
        assertTrue(right.isFinishing());
        // The right button also brings the main screen back to the shelf.
        assertTrue(main.shujiaView.isShown());
    }

    @Test
    public void detailShowsTheServersBookAndLeadsOn() throws Exception {
        // The second model 4 book; the test expects it to be finished.
        JsonObject expected = books(4).get(1);
        int id = expected.get("book_id").getAsInt();
        BookDetailActivity detail = Robolectric.buildActivity(BookDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BookDetailActivity.class)
                        .putExtra(BookDetailActivity.Companion.getBookIdKey(), id)).setup().get();
        TextView name = detail.findViewById(R.id.detail_name);
        waitFor(() -> name.getText().length() > 0);
        assertEquals(expected.get("book_name").getAsString(), name.getText().toString());
        assertEquals(expected.get("author").getAsString(), ((TextView) detail.findViewById(R.id.detail_author)).getText().toString());
        assertEquals("完结", ((TextView) detail.findViewById(R.id.detail_status)).getText().toString());

        TextView add = detail.findViewById(R.id.detail_add);
        add.performClick();
        // Adding writes the book to ReadStats, and the button then turns into a disabled label.
        assertTrue(ReadStats.instance.hasBook(id));
        assertEquals("已在书架", add.getText().toString());
        assertFalse(add.isEnabled());

        detail.findViewById(R.id.detail_read).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), next.getComponent().getClassName());

        // An id the server doesn't know shows nothing and offers no way on.
        BookDetailActivity unknown = Robolectric.buildActivity(BookDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BookDetailActivity.class)
                        .putExtra(BookDetailActivity.Companion.getBookIdKey(), 99999)).setup().get();
        // An empty screen cannot be awaited, so a fixed wait lets any answer arrive before
        // checking.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ((TextView) unknown.findViewById(R.id.detail_name)).getText().length());
        // With no book loaded, the read button stays disabled and no activity starts.
        assertFalse(unknown.findViewById(R.id.detail_read).isEnabled());
        assertNull(shadowOf(unknown).getNextStartedActivity());
    }
}
