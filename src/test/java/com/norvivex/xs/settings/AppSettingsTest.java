/*
 * Checks the AppSettings accessors against stores that start empty: the defaults on first read,
 * values that survive a reload of the SharedPreferences files, search-history order, Gson-backed
 * caches, ad-merchant rotation and two time windows. Tests go through the statically imported
 * getters and setters. They reach into PreferenceHelper stores only to force a stored value or to
 * read a raw one. Each test relies on starting with no earlier writes, since its first assertions
 * or first picks check the fresh state.
 */
package com.norvivex.xs.settings;

import android.content.Context;

import com.google.gson.Gson;
import com.norvivex.xs.*;
import com.norvivex.xs.bean.*;
import com.norvivex.xs.page.main.keys.MainKeys;
import com.norvivex.xs.utils.PreferenceHelper;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.*;

import static com.norvivex.xs.AdMerchant.*;
import static com.norvivex.xs.settings.AppSettings.*;
import static org.junit.Assert.*;

public class AppSettingsTest extends AppTestBase {

    @Test
    public void settingsReadBackWithDefaultsAndAfterRestart() throws Exception {
        // Defaults expected on an empty store: new user true, sort type 1, line spacing 0.8, empty
        // shelf mode and a push time of 0.
        assertTrue(isNewUser());
        assertEquals(1, getBookSortType());
        assertEquals(0.8f, getLineSpaceRatio(), 0f);
        assertEquals("", getShelfMode());
        assertEquals(0L, (long) getLocalShujiaPushTime());
        setNewUser(false);
        setBookSortType(3);
        setLineSpaceRatio(1.5f);
        setShelfMode("grid");
        setLocalShujiaPushTime(1234567890123L);
        // Two openings recorded here are what getReadTimeDelta must report as 2 after the reload,
        // so the count has to be written to a file, not just held in memory.
        ReadTracker.onBookOpened();
        ReadTracker.onBookOpened();
        // Local book ids count down from -1, and the first one after the reload is -3, so the
        // counter persists too.
        assertEquals(-1, allocateLocalBookId());
        assertEquals(-2, allocateLocalBookId());

        // The app restarts: the stores are read again from their files.
        Context app = XsApp.getContext();
        // Keep the cached instance so the test can prove the cache was really dropped; otherwise
        // the later reads could pass on in-memory values alone.
        Object loaded = app.getSharedPreferences("xs_user", Context.MODE_PRIVATE);
        // Clearing ContextImpl's static SharedPreferences cache by reflection makes the next
        // getSharedPreferences build a new instance that reads the file again.
        ReflectionHelpers.setStaticField(Class.forName("android.app.ContextImpl"), "sSharedPrefsCache", null);
        assertNotSame(loaded, app.getSharedPreferences("xs_user", Context.MODE_PRIVATE));

        assertFalse(isNewUser());
        assertEquals(3, getBookSortType());
        assertEquals(1.5f, getLineSpaceRatio(), 0f);
        assertEquals("grid", getShelfMode());
        assertEquals(1234567890123L, (long) getLocalShujiaPushTime());
        assertEquals(2, getReadTimeDelta());
        assertEquals(-3, allocateLocalBookId());
    }

    @Test
    public void searchHistoryNewestFirstWithoutRepeats() {
        assertTrue(getSearchHistory().isEmpty());
        for (String keyword : new String[]{"斗破", "凡人", "遮天", "斗破"}) {
            addSearchHistory(keyword);
        }
        // The second "斗破" moves to the front instead of being stored twice: adds 斗破, 凡人, 遮天, 斗破
        // give 斗破, 遮天, 凡人.
        assertEquals(Arrays.asList("斗破", "遮天", "凡人"), getSearchHistory());
        clearSearchHistory();
        List<String> cleared = getSearchHistory();
        assertEquals(Collections.emptyList(), cleared);
        // The list returned after clearing must accept additions; an immutable list such as
        // Collections.emptyList() would throw UnsupportedOperationException here.
        cleared.add("可追加");
    }

    @Test
    public void gsonCachesRoundTrip() {
        assertNull(getRecommend());
        assertNull(getDuringReadBook());
        Books.Book book = new Books.Book();
        book.book_id = 7;
        book.book_name = "三体";
        Recommends.Recommend recommend = new Recommends.Recommend();
        recommend.jrtj = Arrays.asList(book);
        Bangdans bangdans = new Bangdans();
        bangdans.rows = Arrays.asList(book);
        HotSearchs hots = new HotSearchs();
        hots.rows = Arrays.asList("三体");
        NovelCategorys categorys = new NovelCategorys();
        categorys.rows = Arrays.asList("玄幻");
        setRecommend(recommend);
        setBangdan(bangdans);
        setSearchHot(hots);
        setBookCategory(categorys);
        setDuringReadBook(book);

        // Comparing the Gson JSON of both objects checks every serialized field without depending
        // on equals in the bean classes.
        Gson gson = new Gson();
        assertEquals(gson.toJson(recommend), gson.toJson(getRecommend()));
        assertEquals(gson.toJson(bangdans), gson.toJson(getBangdan()));
        assertEquals(gson.toJson(hots), gson.toJson(getSearchHot()));
        assertEquals(gson.toJson(categorys), gson.toJson(getBookCategory()));
        assertEquals(gson.toJson(book), gson.toJson(getDuringReadBook()));
        setDuringReadBook(null);
        // A null book is stored as an empty string under DURING_READ_BOOK, not removed: a missing
        // key would return "unset". The next line expects that empty string to read back as null.
        assertEquals("", PreferenceHelper.userStore.getString("DURING_READ_BOOK", "unset"));
        assertNull(getDuringReadBook());
    }

    @Test
    public void adMerchantRotatesByStoredCounts() {
        // com.mitao.xs is not one of the packages that skip CSJ.
        List<AdMerchant> shown = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            shown.add(chooseAdMerchant());
        }
        // Three splashes per merchant in the order CSJ, DR, LM, then the cycle starts again with
        // CSJ on the tenth call.
        assertEquals(Arrays.asList(CSJ, CSJ, CSJ, DR, DR, DR, LM, LM, LM, CSJ), shown);
        PreferenceHelper.store.put("SPLASH_COUNT_csj", 3);
        PreferenceHelper.store.put("SPLASH_COUNT_dr", 3);
        PreferenceHelper.store.put("SPLASH_COUNT_lm", 3);
        // With the three counts written straight into the store, the next pick is DR.
        assertEquals(DR, chooseAdMerchant());
    }

    @Test
    public void weeklyRefreshSevenDaysAfterLastSeen() {
        assertTrue(shouldRefreshWeekly());
        saveLastSeenTime();
        assertFalse(shouldRefreshWeekly());
        // One week in milliseconds: 7 × 86,400,000 = 604,800,000.
        long week = 7L * 24 * 60 * 60 * 1000;
        // A last-seen time one second older than a week must trigger the refresh again.
        PreferenceHelper.contextStore.put(MainKeys.lastSeenTimeKey(), System.currentTimeMillis() - week - 1000);
        assertTrue(shouldRefreshWeekly());
    }

    @Test
    public void adsHiddenThirtyMinutesFromNoAdTime() {
        assertTrue(isShowAd());
        long now = System.currentTimeMillis(), minute = 60000;
        setNoAdTime(now);
        assertFalse(isShowAd());
        // 31 minutes back is past the 30-minute window, so ads show again.
        setNoAdTime(now - 31 * minute);
        assertTrue(isShowAd());
        // The explicit switch hides ads even though the no-ad time is already outside its window.
        setShowAd(false);
        assertFalse(isShowAd());
    }
}
