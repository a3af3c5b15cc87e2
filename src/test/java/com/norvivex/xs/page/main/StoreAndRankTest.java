/*
 * Robolectric tests for the launcher's store and rank tabs. Each test builds a fresh MainActivity,
 * clicks a tab and waits until the list holds data. It then compares the rendered rows with JSON
 * that get() fetches straight from a local HTTP server and parses with Gson. rows() forces every
 * item to lay out at once, and title(), section() and shown() find a titled block and read the
 * book name from each of its rows. Report counters read through server.count are sampled before an
 * action and waited on after it, so each check expects exactly one new click or show.
 */
package com.norvivex.xs.page.main;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mitao.xs.R;
import com.norvivex.xs.AppTestBase;
import com.norvivex.xs.bean.Books;
import com.norvivex.xs.bean.MoreBookListResp;
import com.norvivex.xs.bean.Recommends;
import com.norvivex.xs.page.booklist.MoreBookListActivity;
import com.norvivex.xs.page.detail.BookDetailActivity;
import com.norvivex.xs.page.main.paihang.BangdanBookAdapter;
import com.norvivex.xs.page.main.shucheng.ShuchengAdapter;
import com.norvivex.xs.settings.AppSettings;
import com.norvivex.xs.utils.NumberFormatter;
import com.zalletec.ad.model.GetAdResponse;
import com.zalletec.ad.model.ZalletecAd;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The store (书城) and rank (排行) tabs of the launcher, fed by the server stand-in. */
public class StoreAndRankTest extends AppTestBase {

    /**
     * shown() takes the first of these ids that a row contains, so the order is a priority order.
     * A row with none of them yields null, and section() relies on that null to find where a block
     * of book rows ends.
     */
    private static final int[] NAME_IDS = {R.id.tv_book_name_short, R.id.tv_book_name_ds, R.id.tv_book_name_d, R.id.tv_book_name_s};
    /**
     * Set by open(); assertOpened reads the next started activity from it, so open() must run
     * before any navigation check.
     */
    private MainActivity activity;

    @Test
    public void storeShowsRecommendAndGuessCachesItAndOpensTappedBook() throws Exception {
        RecyclerView list = openStore();
        Recommends.Recommend rec = recommend();
        List<Books.Book> guess = books("guess?page=1");
        List<View> rows = rows(list);
        // Row 0 is the banner header and row 1 is the recommend block; the span test checks that
        // both fill the width.
        assertEquals(rec.jrtj.get(0).book_name, text(rows.get(1), R.id.tv_recommend_bookname));
        List<String> titles = new ArrayList<>();
        // Only section title rows have a tv_title view, so this collects the sections in screen
        // order.
        for (View row : rows) if (text(row, R.id.tv_title) != null) titles.add(text(row, R.id.tv_title));
        assertEquals(Arrays.asList("完结热推", "本周热搜", "品质好书", "猜你喜欢"), titles);
        List<View> footer = section(rows, "猜你喜欢");
        assertEquals(names(guess), shown(footer));
        // Comparing the Gson serialisations checks the cached recommend field by field without
        // depending on the bean's equals.
        assertEquals(new Gson().toJson(rec), new Gson().toJson(AppSettings.getRecommend()));

        // The last guess row is the one clicked. Its click counter for code "8" is sampled first,
        // so the wait below expects exactly one more report.
        int id = guess.get(guess.size() - 1).book_id, clicks = server.count("click", id, "8");
        footer.get(footer.size() - 1).performClick();
        assertOpened(BookDetailActivity.class, BookDetailActivity.Companion.getBookIdKey(), id);
        // The report is awaited rather than asserted at once, so it may arrive after the click
        // returns.
        waitFor(() -> server.count("click", id, "8") == clicks + 1);

        // an empty 今日推荐 list leaves the name blank
        rec.jrtj = new ArrayList<>();
        ((ShuchengAdapter) list.getAdapter()).setRecommend(rec);
        // setRecommend rebinds the block, so rows are laid out again before reading.
        assertEquals("", text(rows(list).get(1), R.id.tv_recommend_bookname));
    }

    @Test
    public void rankShowsTop3ThenRowsAndAppendsNextPageAtTheEnd() throws Exception {
        RecyclerView list = openRank();
        List<Books.Book> p1 = books("more?model_id=5&page=1"), p2 = books("more?model_id=5&page=2");
        List<View> rows = rows(list);
        // The head row holds the first three books, so the plain rows start at index 3 of page 1.
        assertEquals(p1.get(0).book_name, text(rows.get(0), R.id.mTop1BookName));
        assertEquals(names(p1.subList(3, p1.size())), shown(rows.subList(1, rows.size())));

        scrollToEnd(list);
        // The three top books share one item, so page 1 gives size − 2 items. For example, 20
        // books on each page give 18 + 20 = 38 items.
        waitFor(() -> list.getAdapter().getItemCount() == p1.size() - 2 + p2.size());
        rows = rows(list);
        // The appended page therefore begins at row index p1.size() − 2.
        assertEquals(names(p2), shown(rows.subList(p1.size() - 2, rows.size())));
    }

    /** Section order and spans of the 6-span grid; hot cut to 3; rank head/tail with top1..top4; featured head/tail. */
    @Test
    public void storeSectionsSplitAndSpanAsTheRulesSay() throws Exception {
        RecyclerView list = openStore();
        Recommends.Recommend rec = recommend();
        // These preconditions on the server data keep the subList cuts below in range.
        assertTrue(rec.wjrt.size() > 3 && rec.bzrs.size() > 3 && rec.pzhs.size() > 2);
        List<View> rows = rows(list);
        // The banner header and the recommend block fill the width.
        assertEquals(6, span(rows.get(0)));
        assertEquals(6, span(rows.get(1)));

        List<View> hot = section(rows, "完结热推");
        // Only the first three hot books show, each taking 2 of the 6 spans, so they fill one
        // line.
        assertEquals(names(rec.wjrt.subList(0, 3)), shown(hot));
        for (int i = 0; i < 3; i++) {
            assertEquals(2, span(hot.get(i)));
            // The reader count goes through NumberFormatter.formatCount and gets the suffix "人在追".
            assertEquals(NumberFormatter.formatCount("" + rec.wjrt.get(i).readcount) + "人在追", text(hot.get(i), R.id.tvShowNumShort));
        }

        List<View> rank = section(rows, "本周热搜");
        assertEquals(names(rec.bzrs.subList(0, 4)), shown(rank));
        int[] badges = {R.drawable.top1, R.drawable.top2, R.drawable.top3, R.drawable.top4};
        for (int i = 0; i < 4; i++) {
            // The first rank book is a full-width head with its own badge view; the next three
            // share one line at span 2 each.
            assertEquals(i == 0 ? 6 : 2, span(rank.get(i)));
            ImageView badge = rank.get(i).findViewById(i == 0 ? R.id.iv_hot_ranks : R.id.iv_hot_rank_short);
            assertEquals(View.VISIBLE, badge.getVisibility());
            // Each load of a resource gives a new Drawable instance, so the badge is matched by
            // ConstantState against top1…top4 in order.
            assertEquals(activity.getDrawable(badges[i]).getConstantState(), badge.getDrawable().getConstantState());
        }
        // Rank tail rows hide the reader count that hot rows show.
        assertEquals(View.GONE, rank.get(1).findViewById(R.id.tvShowNumShort).getVisibility());

        List<View> featured = section(rows, "品质好书");
        // At most five featured books show: the head spans 6 and the rest span 3, two per line.
        // For example, 7 books give 5 rows.
        int n = Math.min(rec.pzhs.size(), 5);
        assertEquals(names(rec.pzhs.subList(0, n)), shown(featured));
        for (int i = 0; i < n; i++) assertEquals(i == 0 ? 6 : 3, span(featured.get(i)));
        for (View row : section(rows, "猜你喜欢")) assertEquals(2, span(row));
    }

    /** 换一换 loads the next featured page; a page too short to split starts again from page 1 (cut to head + 4). */
    @Test
    public void featuredRefreshShowsOtherBooks() throws Exception {
        RecyclerView list = openStore();
        List<Books.Book> p1 = books("more?model_id=6&page=1"), p2 = books("more?model_id=6&page=2");
        // Page 2 must hold at least two books and page 3 fewer than two, so the first refresh
        // shows page 2 and the second falls back to page 1.
        assertTrue(p1.size() > 5 && p2.size() > 1 && books("more?model_id=6&page=3").size() < 2);
        // Page 2 is expected cut to at most five; the fallback to page 1 is cut to five, a head
        // plus four.
        for (List<Books.Book> expected : Arrays.asList(p2.subList(0, Math.min(p2.size(), 5)), p1.subList(0, 5))) {
            View title = title(rows(list), "品质好书");
            assertEquals("换一换", text(title, R.id.tv_detail));
            title.findViewById(R.id.tv_detail).performClick();
            // The refresh loads asynchronously, so the test polls until the section's names match.
            waitFor(() -> shown(section(rows(list), "品质好书")).equals(names(expected)));
        }
    }

    /** The recommend areas open the book list with models 1-3, the titles' "更多…" with 4 and 5. */
    @Test
    public void recommendAreasAndMoreTitlesOpenTheBookList() throws Exception {
        List<View> rows = rows(openStore());
        // The guess section has no "更多" link.
        assertEquals(View.GONE, title(rows, "猜你喜欢").findViewById(R.id.tv_detail).getVisibility());
        List<View> targets = new ArrayList<>();
        // These three views in the recommend block are the targets for models 1 to 3, in this
        // order.
        for (int id : new int[]{R.id.iv_book_cover, R.id.con_hot_content, R.id.con_hot_content2}) targets.add(rows.get(1).findViewById(id));
        for (String t : new String[]{"完结热推", "本周热搜"}) {
            // substring(2, 4) keeps the title's last two characters, so "完结热推" expects "更多热推".
            assertEquals("更多" + t.substring(2, 4), text(title(rows, t), R.id.tv_detail));
            targets.add(title(rows, t).findViewById(R.id.iv_right));
        }
        for (int model = 1; model <= 5; model++) {
            // targets[model − 1] must open the book list carrying that model id.
            targets.get(model - 1).performClick();
            assertOpened(MoreBookListActivity.class, MoreBookListActivity.Companion.getModelIdKey(), model);
        }
    }

    /** Hot, rank, featured and guess books report their show once; rebinding sends no more. */
    @Test
    public void eachBookShowIsReportedOnceAcrossRebinds() throws Exception {
        Recommends.Recommend rec = recommend();
        // "book_id code", the codes the holders report: hot and rank tail 4, rank head 5, featured 7, guess 8
        List<String> shows = new ArrayList<>();
        for (Books.Book b : rec.wjrt.subList(0, 3)) shows.add(b.book_id + " 4");
        shows.add(rec.bzrs.get(0).book_id + " 5");
        for (Books.Book b : rec.bzrs.subList(1, 4)) shows.add(b.book_id + " 4");
        for (Books.Book b : rec.pzhs.subList(0, 5)) shows.add(b.book_id + " 7");
        for (Books.Book b : books("guess?page=1")) shows.add(b.book_id + " 8");
        // Counts are sampled before the store opens, because binding the holders sends the show
        // reports.
        int[] before = new int[shows.size()];
        for (int i = 0; i < before.length; i++) before[i] = shows(shows.get(i));

        RecyclerView list = openStore();
        // Laying out every row binds every holder, which triggers all the first show reports.
        rows(list);
        for (int i = 0; i < before.length; i++) {
            int k = i;
            waitFor(() -> shows(shows.get(k)) == before[k] + 1);
        }
        // notifyDataSetChanged rebinds every holder, which would repeat the reports if a holder
        // did not remember having sent one.
        list.getAdapter().notifyDataSetChanged();
        rows(list);
        // The pause gives any duplicate report time to reach the server before the counts are
        // read.
        Thread.sleep(300);
        waitFor(() -> true);
        // Each count must stay exactly one above its baseline.
        for (int i = 0; i < before.length; i++) assertEquals(before[i] + 1, shows(shows.get(i)));
    }

    /** Three books stay rows; top-3 covers open their books; no books shows the placeholder, which appended books replace. */
    @Test
    public void rankAdapterGroupsTop3AndShowsPlaceholderWithoutBooks() throws Exception {
        RecyclerView list = openRank();
        BangdanBookAdapter adapter = (BangdanBookAdapter) list.getAdapter();
        List<Books.Book> p1 = books("more?model_id=5&page=1");
        adapter.setBooks(p1.subList(0, 3));
        // With exactly three books no top-3 head is built, and each book stays its own row.
        assertEquals(names(p1.subList(0, 3)), shown(rows(list)));

        // Four books make a head with covers for books 0 to 2, plus one plain row.
        adapter.setBooks(p1.subList(0, 4));
        List<View> rows = rows(list);
        int[] covers = {R.id.mTop1Book, R.id.mTop2Book, R.id.mTop3Book};
        for (int i = 0; i < 3; i++) {
            rows.get(0).findViewById(covers[i]).performClick();
            assertOpened(BookDetailActivity.class, BookDetailActivity.Companion.getBookIdKey(), p1.get(i).book_id);
        }
        // an ad row in the holder of a book row shows no book intro
        BangdanBookAdapter.BookAdData ad = adapter.new BookAdData();
        ad.setAd(new GetAdResponse(new ZalletecAd(null, "广告", "广告简介", null)));
        List<Books.Book> withAd = new ArrayList<>(p1.subList(0, 3));
        withAd.add(ad);
        adapter.setBooks(withAd);
        View adRow = rows(list).get(1);
        // The ad's description appears in the author view, and the book intro view is hidden for
        // the ad row.
        assertEquals("广告简介", text(adRow, R.id.tv_book_author_d));
        assertEquals(View.GONE, adRow.findViewById(R.id.tv_book_detail_d).getVisibility());

        adapter.setBooks(new ArrayList<>());
        rows = rows(list);
        assertEquals(1, rows.size());
        // An empty list yields a single placeholder TextView row.
        assertEquals("该标签暂无数据", ((TextView) rows.get(0)).getText().toString());
        // Appending two books to the empty list replaces the placeholder; two books are too few
        // for a head, so they stay plain rows.
        adapter.appendBooks(p1.subList(0, 2));
        assertEquals(names(p1.subList(0, 2)), shown(rows(list)));
    }

    @Test
    public void storeAppendsNextGuessPageAtTheEnd() throws Exception {
        RecyclerView list = openStore();
        List<Books.Book> guess = books("guess?page=1");
        guess.addAll(books("guess?page=2"));
        scrollToEnd(list);
        // Reaching the end loads guess page 2, whose books follow page 1 in the same section.
        waitFor(() -> shown(section(rows(list), "猜你喜欢")).equals(names(guess)));
    }

    // ---- helpers ----

    private RecyclerView openStore() {
        RecyclerView list = open(R.id.main_tab_store, R.id.sc_list);
        // The store counts as ready only once the recommend is cached and the guess data is
        // non-empty.
        waitFor(() -> AppSettings.getRecommend() != null && !AppSettings.getGuessData().isEmpty());
        return list;
    }

    private RecyclerView openRank() {
        RecyclerView list = open(R.id.main_tab_rank, R.id.ph_list);
        // The rank list counts as ready once its adapter has any item.
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    private RecyclerView open(int tab, int listId) {
        // Each call builds a new activity and replaces the field.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(tab).performClick();
        return activity.findViewById(listId);
    }

    private static Recommends.Recommend recommend() throws Exception {
        return get("book/recommend?channel_id=1000", Recommends.class).rows;
    }

    /** The server's answer, read straight from the stand-in. */
    private static <T> T get(String path, Class<T> type) throws Exception {
        // The server's text is read as UTF-8 because its titles are Chinese; try-with-resources
        // closes the stream even if parsing fails.
        try (InputStreamReader in = new InputStreamReader(new URL("http://127.0.0.1:8686/" + path).openStream(), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(in, type);
        }
    }

    private static List<Books.Book> books(String query) throws Exception {
        // Each query already carries a "?", so the channel is appended with "&".
        return get("book/" + query + "&channel_id=1000", MoreBookListResp.class).rows.module;
    }

    /** Lays every row of the list out at once and returns them in order. */
    private static List<View> rows(RecyclerView list) {
        // Measuring the list exactly 100000 pixels tall makes the layout manager place every item
        // as a child. Children then come in layout order, which is the adapter order.
        list.measure(makeMeasureSpec(list.getWidth(), EXACTLY), makeMeasureSpec(100000, EXACTLY));
        list.layout(0, 0, list.getWidth(), 100000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    private static void scrollToEnd(RecyclerView list) {
        // Settling any pending layout first means that scrollBy moves over laid-out items and
        // reaches the end, which starts the next page load.
        list.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        list.scrollBy(0, 100000);
    }

    private static View title(List<View> rows, String title) {
        for (View row : rows) if (title.equals(text(row, R.id.tv_title))) return row;
        // A missing title fails the test instead of returning null.
        throw new AssertionError("no title " + title);
    }

    /** The book rows that follow a section title. */
    private static List<View> section(List<View> rows, String title) {
        // The block starts just after the title and grows while the next row shows a name. For
        // example, with a title at 5, books at 6–8 and a title at 9, the result is rows 6 to 8.
        int from = rows.indexOf(title(rows, title)) + 1, to = from;
        while (to < rows.size() && shown(rows.subList(to, to + 1)).get(0) != null) to++;
        return rows.subList(from, to);
    }

    private static List<String> shown(List<View> rows) {
        List<String> names = new ArrayList<>();
        for (View row : rows) {
            String name = null;
            for (int id : NAME_IDS) if (name == null) name = text(row, id);
            names.add(name);
        }
        return names;
    }

    private static List<String> names(List<Books.Book> books) {
        List<String> names = new ArrayList<>();
        for (Books.Book book : books) names.add(book.book_name);
        return names;
    }

    private static String text(View row, int id) {
        TextView view = row.findViewById(id);
        // Returns null when the row has no such view, so shown() and section() can tell a missing
        // view from empty text.
        return view == null ? null : view.getText().toString();
    }

    private static int shows(String idAndCode) {
        // The argument has the form "book_id code".
        String[] s = idAndCode.split(" ");
        return server.count("show", Integer.parseInt(s[0]), s[1]);
    }

    private static int span(View row) {
        // The cast only holds while the list uses a GridLayoutManager.
        return ((GridLayoutManager.LayoutParams) row.getLayoutParams()).getSpanSize();
    }

    private void assertOpened(Class<?> screen, String key, int value) {
        // getNextStartedActivity consumes the recorded intent, so each call checks a new start.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The −1 default makes a missing extra fail the assertion.
        assertEquals(value, intent.getIntExtra(key, -1));
    }
}
