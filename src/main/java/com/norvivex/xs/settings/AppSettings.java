/*
 * Keeps the app's settings, user data and cached server responses as static getters and setters
 * over three key-value stores on PreferenceHelper: userStore, store and contextStore. Flags and
 * numbers are read with a fallback default. Objects such as hot searches, rankings, categories and
 * the book being read are saved as Gson JSON strings, and come back as null when the stored string
 * is empty. A few methods combine several entries: the ad gate checks a flag and a time window,
 * the splash ad chooser cycles counters across merchants, and the local book id counter hands out
 * descending negative ids. Each getter and its setter use the same store and key, so changing
 * either one alone would make them read and write different entries.
 */
package com.norvivex.xs.settings;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.norvivex.xs.AdMerchant;
import com.norvivex.xs.XsApp;
import com.norvivex.xs.bean.Bangdans;
import com.norvivex.xs.bean.Books;
import com.norvivex.xs.bean.HotSearchs;
import com.norvivex.xs.bean.NovelCategorys;
import com.norvivex.xs.bean.Recommends;
import com.norvivex.xs.page.main.keys.MainKeys;
import com.norvivex.xs.utils.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Every member is static and the class has no fields, so all state lives in the PreferenceHelper
 * stores and survives across calls.
 */
public class AppSettings {

    public static void setNewUser(boolean newUser) {
        PreferenceHelper.userStore.put("NEW_USER", newUser);
    }

    /**
     * Reads from userStore and falls back to true, so a user counts as new until setNewUser(false)
     * is called.
     */
    public static boolean isNewUser() {
        return PreferenceHelper.userStore.getBoolean("NEW_USER", true);
    }

    public static void setOlderUser(boolean olderUser) {
        // Written to store, not userStore, under a key that no getter in this class reads.
        PreferenceHelper.store.put("IS_OLDER_USER", olderUser);
    }

    public static boolean isFullScreen() {
        return PreferenceHelper.store.getBoolean("FULL_SCREEN", false);
    }

    public static void setFullScreen(boolean fullScreen) {
        PreferenceHelper.store.put("FULL_SCREEN", fullScreen);
    }

    public static boolean isPushMessage() {
        return PreferenceHelper.store.getBoolean("PUSH_MESSAGE", true);
    }

    public static void setPushMessage(boolean valid) {
        PreferenceHelper.store.put("PUSH_MESSAGE", valid);
    }

    public static void setNightModel(boolean night) {
        PreferenceHelper.store.put("NIGHT_MODEL", night);
    }

    public static boolean isNightModel() {
        return PreferenceHelper.store.getBoolean("NIGHT_MODEL", false);
    }

    public static boolean isEyeShield() {
        return PreferenceHelper.store.getBoolean("EYE_SHIELD", false);
    }

    public static void setEyeShield(boolean eyeShield) {
        PreferenceHelper.store.put("EYE_SHIELD", eyeShield);
    }

    public static String getClientId() {
        // No default is passed here, so the result for a missing id depends on
        // PreferenceHelper.getString.
        return PreferenceHelper.userStore.getString("CLIENT_ID");
    }

    public static void setClientId(String client_id) {
        PreferenceHelper.userStore.put("CLIENT_ID", client_id);
    }

    /**
     * History is kept as one JSON array string, newest keyword first.
     */
    public static List<String> getSearchHistory() {
        String history = PreferenceHelper.store.getString("SEARCH_HISTORY");
        // TextUtils.isEmpty treats both null and "" as empty, so a cleared or never-written
        // history gives a fresh ArrayList. Otherwise Gson parses the array with the type supplied
        // by SearchHistoryToken. Either way the caller gets a new list it can change.
        return TextUtils.isEmpty(history) ? new ArrayList<>() : new Gson().fromJson(history, new SearchHistoryToken().getType());
    }

    public static void addSearchHistory(String keyword) {
        List<String> historys = getSearchHistory();
        // Removing the keyword first moves a repeated search to the front instead of listing it
        // twice. For example, ["a","b"] plus "b" becomes ["b","a"], while plus "c" becomes
        // ["c","a","b"].
        historys.remove(keyword);
        historys.add(0, keyword);
        // The whole list is written back after every addition, so this read-modify-write replaces
        // the stored history each time.
        PreferenceHelper.store.put("SEARCH_HISTORY", new Gson().toJson(historys));
    }

    public static void clearSearchHistory() {
        // Writes an empty string rather than an empty JSON array, and getSearchHistory turns that
        // into an empty list.
        PreferenceHelper.store.put("SEARCH_HISTORY", "");
    }

    public static HotSearchs getSearchHot() {
        String searchHot = PreferenceHelper.store.getString("SEARCH_HOT");
        // An empty or absent value gives null instead of an empty HotSearchs, so callers must
        // check for null before using the cache.
        return TextUtils.isEmpty(searchHot) ? null : new Gson().fromJson(searchHot, HotSearchs.class);
    }

    public static void setSearchHot(HotSearchs hots) {
        // Gson writes a null argument as the text null, which is not empty, so getSearchHot parses
        // it and also gets null back.
        String searchHot = new Gson().toJson(hots);
        PreferenceHelper.store.put("SEARCH_HOT", searchHot);
    }

    public static Recommends.Recommend getRecommend() {
        String recommend = PreferenceHelper.store.getString("RECOMMENDS");
        return TextUtils.isEmpty(recommend) ? null : new Gson().fromJson(recommend, Recommends.Recommend.class);
    }

    public static void setRecommend(Recommends.Recommend recommend) {
        String recommendJson = new Gson().toJson(recommend);
        PreferenceHelper.store.put("RECOMMENDS", recommendJson);
    }

    public static Bangdans getBangdan() {
        // Rankings are cached in contextStore, unlike the search and recommend caches, which use
        // store.
        String bangdan = PreferenceHelper.contextStore.getString("BANG_DAN");
        return TextUtils.isEmpty(bangdan) ? null : new Gson().fromJson(bangdan, Bangdans.class);
    }

    public static void setBangdan(Bangdans bangdans) {
        String bangdan = new Gson().toJson(bangdans);
        PreferenceHelper.contextStore.put("BANG_DAN", bangdan);
    }

    public static NovelCategorys getBookCategory() {
        // The key is spelled BOOK_CATAGORY in both getter and setter, and the two must stay
        // identical for the cache to be found.
        String category = PreferenceHelper.contextStore.getString("BOOK_CATAGORY");
        return TextUtils.isEmpty(category) ? null : new Gson().fromJson(category, NovelCategorys.class);
    }

    public static void setBookCategory(NovelCategorys novelCategorys) {
        String category = new Gson().toJson(novelCategorys);
        PreferenceHelper.contextStore.put("BOOK_CATAGORY", category);
    }

    public static int getBookSortType() {
        // Falls back to sort type 1 when nothing has been saved.
        return PreferenceHelper.store.getInt("BOOK_SORT_TYPE", 1);
    }

    public static void setBookSortType(int sortType) {
        PreferenceHelper.store.put("BOOK_SORT_TYPE", sortType);
    }

    public static void setLastBasicLogTime(long basicLogTime) {
        PreferenceHelper.store.put("LAST_BASIC_LOG_TIME", basicLogTime);
    }

    public static Long getLastBasicLogTime() {
        // getLong's 0L default is boxed into the Long return type, so this never returns null when
        // the default is used.
        return PreferenceHelper.store.getLong("LAST_BASIC_LOG_TIME", 0L);
    }

    public static final Long getLocalShujiaPushTime() {
        // No default is passed here, unlike getLastBasicLogTime, so what a missing entry yields
        // depends on PreferenceHelper.
        return PreferenceHelper.contextStore.getLong("LOCAL_SHUJIA_PUSH_TIME");
    }

    public static void setLocalShujiaPushTime(long time) {
        PreferenceHelper.contextStore.put("LOCAL_SHUJIA_PUSH_TIME", time);
    }

    public static boolean isDownloadEnable() {
        return PreferenceHelper.store.getBoolean("DOWNLOAD_ENABLE", true);
    }

    public static void setDownloadEnable(boolean download) {
        PreferenceHelper.store.put("DOWNLOAD_ENABLE", download);
    }


    public static boolean isDownloadVideoEnable() {
        return PreferenceHelper.store.getBoolean("DOWNLOAD_VIDEO_ENABLE", true);
    }

    public static void setDownloadVideoEnable(boolean downloadVideo) {
        PreferenceHelper.store.put("DOWNLOAD_VIDEO_ENABLE", downloadVideo);
    }

    public static boolean isKeepScreenOn() {
        return PreferenceHelper.store.getBoolean("KEEP_SCREEN_ON", false);
    }

    public static void setKeepScreenOn(boolean keep) {
        PreferenceHelper.store.put("KEEP_SCREEN_ON", keep);
    }

    public static final int getFlipStyle() {
        return PreferenceHelper.store.getInt("FLIP_STYLE", 1);
    }

    public static final void setFlipStyle(int style) {
        PreferenceHelper.store.put("FLIP_STYLE", style);
    }

    public static void setJpushMsg(String msg) {
        PreferenceHelper.contextStore.put("JPUSH_MSG", msg);
    }

    public static String getJpushMsg() {
        return PreferenceHelper.contextStore.getString("JPUSH_MSG");
    }

    public static void setValidJpushTagAndAlias(boolean valid) {
        PreferenceHelper.userStore.put("VALID_JPUSH_TAG_AND_ALIAS", valid);
    }

    public static boolean isAliasBound() {
        // The key is built by MainKeys.aliasBoundKey(), and the getter and setter both call it so
        // they address the same entry.
        return PreferenceHelper.contextStore.getBoolean(MainKeys.aliasBoundKey());
    }

    public static void setAliasBound(boolean valid) {
        PreferenceHelper.contextStore.put(MainKeys.aliasBoundKey(), valid);
    }

    public static void setShelfMode(String mode) {
        PreferenceHelper.userStore.put("SHELF_MODE", mode);
    }

    public static String getShelfMode() {
        return PreferenceHelper.userStore.getString("SHELF_MODE");
    }

    public static boolean shouldRefreshWeekly() {
        // Compares the time since the stored last-seen moment with one week: 7 × 24 × 60 × 60 ×
        // 1000 = 604,800,000 ms. A value saved eight days ago gives about 691,200,000 ms, which
        // passes the check. The l suffix makes the product a long.
        return System.currentTimeMillis() - PreferenceHelper.contextStore.getLong(MainKeys.lastSeenTimeKey()) > 7l * 24 * 60 * 60 * 1000;
    }

    public static void saveLastSeenTime() {
        // Stores the current time under the same computed key that shouldRefreshWeekly subtracts
        // from, which restarts the week.
        PreferenceHelper.contextStore.put(MainKeys.lastSeenTimeKey(), System.currentTimeMillis());
    }

    public static final void setAdBookshelfRecommend(boolean adBookshelfRecommend) {
        // Each ad placement flag below goes into store under its own upper-case key. Some have
        // only a setter in this class.
        PreferenceHelper.store.put("ADBOOKSHELFRECOMMEND", adBookshelfRecommend);
    }

    public static final void setAdBookshelfBanner(boolean adBookshelfBanner) {
        PreferenceHelper.store.put("ADBOOKSHELFBANNER", adBookshelfBanner);
    }

    public static final void setAdBookReadChapterEnd(boolean adBookReadChapterEnd) {
        PreferenceHelper.store.put("ADBOOKREADCHAPTEREND", adBookReadChapterEnd);
    }

    public static final void setAdBookstoreInfoStream(boolean adBookstoreInfoStream) {
        PreferenceHelper.store.put("ADBOOKSTOREINFOSTREAM", adBookstoreInfoStream);
    }

    public static final void setAdBookRankingsInfoStream(boolean adBookRankingsInfoStream) {
        PreferenceHelper.store.put("ADBOOKRANKINGSINFOSTREAM", adBookRankingsInfoStream);
    }

    public static final void setAdClassifyInfoStream(boolean adClassifyInfoStream) {
        PreferenceHelper.store.put("ADCLASSIFYINFOSTREAM", adClassifyInfoStream);
    }

    public static boolean isAdReadEndVideo() {
        // Like most ad flags here, this falls back to true, so the placement is on until it is set
        // to false.
        return PreferenceHelper.store.getBoolean("ADREAD_ENDVIDEO", true);
    }

    public static void setAdReadEndVideo(boolean adReadEndVideo) {
        PreferenceHelper.store.put("ADREAD_ENDVIDEO", adReadEndVideo);
    }

    public static boolean isAdReaderAvoidVideo() {
        return PreferenceHelper.store.getBoolean("ADREADER_AVOIDVIDEO", true);
    }

    public static void setAdReaderAvoidVideo(boolean adReaderAvoidVideo) {
        PreferenceHelper.store.put("ADREADER_AVOIDVIDEO", adReaderAvoidVideo);
    }

    public static void setAdReaderBottomBanner(boolean adReaderBottomBanner) {
        PreferenceHelper.store.put("ADREADER_BOTTOMBANNER", adReaderBottomBanner);
    }

    public static void setAdSpeakerVideo(boolean adSpeakerVideo) {
        PreferenceHelper.store.put("ADSPEAKERVIDEO", adSpeakerVideo);
    }

    public static boolean isAdSpeakerVideo() {
        return PreferenceHelper.store.getBoolean("ADSPEAKERVIDEO", true);
    }

    public static final int getScreenOffTime() {
        // Falls back to 5 when unset. The unit is whatever the caller uses with this value.
        return PreferenceHelper.store.getInt("SCREENOFFTIME", 5);
    }

    public static final void setScreenOffTime(int screenoffTime) {
        PreferenceHelper.store.put("SCREENOFFTIME", screenoffTime);
    }

    public static final int getRestRemindTime() {
        // Falls back to 90 when unset.
        return PreferenceHelper.store.getInt("RESTREMINDTIME", 90);
    }

    public static final void setRestRemindTime(int restremindtime) {
        PreferenceHelper.store.put("RESTREMINDTIME", restremindtime);
    }

    public static final boolean isScreenRotation() {
        return PreferenceHelper.store.getBoolean("SCREEN_ROTATION", true);
    }

    public static final void setScreenRotation(boolean screenRotation) {
        PreferenceHelper.store.put("SCREEN_ROTATION", screenRotation);
    }

    public static final boolean isScreenRotationLock() {
        return PreferenceHelper.store.getBoolean("SCREEN_ROTATION_LOCK", true);
    }

    public static final void setScreenRotationLock(boolean screenRotationLock) {
        PreferenceHelper.store.put("SCREEN_ROTATION_LOCK", screenRotationLock);
    }

    public static final boolean isAdBookReadChapterEnd() {
        // Reads the flag written by setAdBookReadChapterEnd and falls back to true.
        return PreferenceHelper.store.getBoolean("ADBOOKREADCHAPTEREND", true);
    }

    public static boolean isCsjAdOpen() {
        return PreferenceHelper.store.getBoolean("CSJ_AD_OPEN", true);
    }

    public static void setCsjAdOpen(boolean open) {
        PreferenceHelper.store.put("CSJ_AD_OPEN", open);
    }

    public static boolean isLmAdOpen() {
        return PreferenceHelper.store.getBoolean("LM_AD_OPEN", true);
    }

    public static void setLmAdOpen(boolean open) {
        PreferenceHelper.store.put("LM_AD_OPEN", open);
    }

    public static void setDrAdOpen(boolean open) {
        PreferenceHelper.store.put("DR_AD_OPEN", open);
    }

    public static boolean isShowBookshelfIcon() {
        return PreferenceHelper.store.getBoolean("SHOW_BOOKSHELF_ICON", true);
    }

    public static void setShowBookshelfIcon(boolean open) {
        PreferenceHelper.store.put("SHOW_BOOKSHELF_ICON", open);
    }

    // Ads stay hidden for 30 minutes after the stored no-ad time
    public static boolean isShowAd() {
        // The window is 30 × 60 × 1000 = 1,800,000 ms. If the no-ad time was stored 10 minutes
        // ago, the difference is 600,000 ms and ads are hidden whatever SHOW_AD holds. At 31
        // minutes, the SHOW_AD flag decides. A no-ad time in the future makes the difference
        // negative, so ads stay hidden until 30 minutes after it.
        if (System.currentTimeMillis() - getNoAdTime() < 30 * 60 * 1000)
            return false;
        else
            return PreferenceHelper.store.getBoolean("SHOW_AD", true);
    }

    public static void setShowAd(boolean show) {
        PreferenceHelper.store.put("SHOW_AD", show);
    }

    public static boolean isShowOpenscreenAd() {
        return PreferenceHelper.store.getBoolean("SHOW_OPENSCREEN_AD", true);
    }

    public static void setShowOpenscreenAd(boolean show) {
        PreferenceHelper.store.put("SHOW_OPENSCREEN_AD", show);
    }

    public static boolean isShowReadLeader() {
        return PreferenceHelper.userStore.getBoolean("SHOW_READ_LEADER", true);
    }

    public static void setShowReadLeader(boolean show) {
        PreferenceHelper.userStore.put("SHOW_READ_LEADER", show);
    }


    public static boolean isShowBookshelfAd() {
        return PreferenceHelper.store.getBoolean("SHOW_BOOKSHELF_AD", true);
    }


    public static void setShowBookshelfAd(boolean show) {
        PreferenceHelper.store.put("SHOW_BOOKSHELF_AD", show);
    }

    public static boolean isShowReadCenterAd() {
        return PreferenceHelper.store.getBoolean("SHOW_READCENTER_AD", true);
    }

    public static void setShowReadCenterAd(boolean show) {
        PreferenceHelper.store.put("SHOW_READCENTER_AD", show);
    }

    public static boolean isShowReadFullscreenAd() {
        return PreferenceHelper.store.getBoolean("SHOW_READFULLSCREEN_AD", true);
    }

    public static void setShowReadFullscreenAd(boolean show) {
        PreferenceHelper.store.put("SHOW_READFULLSCREEN_AD", show);
    }

    public static boolean isShowReadEndAd() {
        return PreferenceHelper.store.getBoolean("SHOW_READEND_AD", true);
    }

    public static void setShowReadEndAd(boolean show) {
        PreferenceHelper.store.put("SHOW_READEND_AD", show);
    }

    public static void setShowReadMenuAd(boolean show) {
        PreferenceHelper.store.put("SHOW_READMENU_AD", show);
    }

    public static void setShowBookcityAd(boolean show) {
        PreferenceHelper.store.put("SHOW_BOOKCITY_AD", show);
    }

    public static void setShowBookdetailAd(boolean show) {
        PreferenceHelper.store.put("SHOW_BOOKDETAIL_AD", show);
    }

    public static final long getAppStartTime() {
        // Falls back to 0 when no start time has been recorded.
        return PreferenceHelper.store.getLong("APPSTARTTIME", 0l);
    }

    public static final void setAppStartTime(long appStartTime) {
        PreferenceHelper.store.put("APPSTARTTIME", appStartTime);
    }

    public static void incrementReadTimeDelta() {
        // Reads the counter, which falls back to 0, and writes it back plus one. For example, 4
        // becomes 5.
        PreferenceHelper.contextStore.put("READ_TIME_DELTA", getReadTimeDelta() + 1);
    }

    public static int getReadTimeDelta() {
        return PreferenceHelper.contextStore.getInt("READ_TIME_DELTA", 0);
    }

    public static void setGuessData(String data) {
        PreferenceHelper.store.put("GUESS_DATA", data);
    }

    public static String getGuessData() {
        return PreferenceHelper.store.getString("GUESS_DATA");
    }

    public static Books.Book getDuringReadBook() {
        // The empty-string default means a missing entry and a cleared entry both give null.
        String book = PreferenceHelper.userStore.getString("DURING_READ_BOOK", "");
        return TextUtils.isEmpty(book) ? null : new Gson().fromJson(book, Books.Book.class);
    }

    public static void setDuringReadBook(Books.Book book) {
        // A null book is stored as "", which getDuringReadBook maps back to null, so passing null
        // clears the current book.
        String store = "";
        if (book != null)
            store = new Gson().toJson(book);
        PreferenceHelper.userStore.put("DURING_READ_BOOK", store);
    }

    public static String getReadFont() {
        return PreferenceHelper.userStore.getString("READ_FONT");
    }

    public static void setReadFont(String font) {
        PreferenceHelper.userStore.put("READ_FONT", font);
    }

    public static float getLineSpaceRatio() {
        // The reading line spacing falls back to a ratio of 0.8 when unset.
        return PreferenceHelper.userStore.getFloat("LINE_SPACE_RATIO", 0.8f);
    }

    public static void setLineSpaceRatio(float ratio) {
        PreferenceHelper.userStore.put("LINE_SPACE_RATIO", ratio);
    }

    public static int getBdSpeakSpeed() {
        // Falls back to a speed of 5 when unset.
        return PreferenceHelper.userStore.getInt("BD_SPEAK_SPEED", 5);
    }

    public static void setBdSpeakSpeed(int speed) {
        PreferenceHelper.userStore.put("BD_SPEAK_SPEED", speed);
    }

    public static String getBdSpeakVoiceName() {
        // Falls back to the voice name "0" when unset.
        return PreferenceHelper.userStore.getString("BD_SPEAK_VOICE_NAME", "0");
    }

    public static void setBdSpeakVoiceName(String voiceName) {
        PreferenceHelper.userStore.put("BD_SPEAK_VOICE_NAME", voiceName);
    }

    // Local books get ids counting down from -1
    public static synchronized int allocateLocalBookId() {
        // The stored value is the last id handed out. The first call reads 0 and returns -1, then
        // the next reads -1 and returns -2, and so on.
        int currentId = PreferenceHelper.userStore.getInt("NEXT_LOCAL_BOOK_ID", 0) - 1;
        PreferenceHelper.userStore.put("NEXT_LOCAL_BOOK_ID", currentId);
        return currentId;
    }

    // Rotates splash ads between merchants by their show counts
    public static AdMerchant chooseAdMerchant() {
        // The package name decides whether the CSJ merchant is offered at all.
        String channel = XsApp.getInstance().getPackageName();
        // For the two listed packages the CSJ branch is skipped. Because only this branch raises
        // the CSJ counter, CSJ never gets picked there.
        if (!channel.equals("com.dingdian.dd") && !channel.equals("com.dingdian.xs") && PreferenceHelper.store.getInt("SPLASH_COUNT_csj") < 3) {
            incrementSplashCount(AdMerchant.CSJ);
            return AdMerchant.CSJ;
        } else if (PreferenceHelper.store.getInt("SPLASH_COUNT_dr") < 3) {
            incrementSplashCount(AdMerchant.DR);
            return AdMerchant.DR;
        } else {
            int count = PreferenceHelper.store.getInt("SPLASH_COUNT_lm");
            if (count < 3) {
                // The third LM show resets all three counters, so the cycle starts over. Starting
                // from zeros, other packages see CSJ, CSJ, CSJ, DR, DR, DR, LM, LM, LM, and the
                // two listed packages see DR three times and then LM three times.
                if (count == 2) {
                    PreferenceHelper.store.put("SPLASH_COUNT_csj", 0);
                    PreferenceHelper.store.put("SPLASH_COUNT_dr", 0);
                    PreferenceHelper.store.put("SPLASH_COUNT_lm", 0);
                } else {
                    incrementSplashCount(AdMerchant.LM);
                }
                return AdMerchant.LM;
            } else
                return AdMerchant.DR;
        }
    }

    private static void incrementSplashCount(AdMerchant merchant) {
        // Picks the counter key by merchant. Any merchant other than CSJ or DR raises the lm
        // counter.
        if (merchant == AdMerchant.CSJ) {
            PreferenceHelper.store.put("SPLASH_COUNT_csj", PreferenceHelper.store.getInt("SPLASH_COUNT_csj") + 1);
        } else if (merchant == AdMerchant.DR) {
            PreferenceHelper.store.put("SPLASH_COUNT_dr", PreferenceHelper.store.getInt("SPLASH_COUNT_dr") + 1);
        } else {
            PreferenceHelper.store.put("SPLASH_COUNT_lm", PreferenceHelper.store.getInt("SPLASH_COUNT_lm") + 1);
        }
    }

    public static String getUserAlias() {
        return PreferenceHelper.userStore.getString("USER_ALIAS");
    }

    public static void setUserAlias(String user_alias) {
        PreferenceHelper.userStore.put("USER_ALIAS", user_alias);
    }

    public static String getUserName() {
        return PreferenceHelper.userStore.getString("USER_NAME");
    }

    public static void setUserName(String user_name) {
        PreferenceHelper.userStore.put("USER_NAME", user_name);
    }

    public static String getUserToken() {
        return PreferenceHelper.userStore.getString("USER_TOKEN");
    }

    public static void setUserToken(String user_token) {
        PreferenceHelper.userStore.put("USER_TOKEN", user_token);
    }

    public static Long getUserId() {
        // No default is passed, so the value for a user who never logged in depends on
        // PreferenceHelper.getLong.
        return PreferenceHelper.userStore.getLong("USER_ID");
    }

    public static void setUserId(Long user_id) {
        // The Long is unboxed before storing, so passing null throws a NullPointerException.
        PreferenceHelper.userStore.put("USER_ID", user_id.longValue());
    }

    public static long getNoAdTime() {
        // isShowAd measures its 30-minute ad-free window from this stored time.
        return PreferenceHelper.userStore.getLong("NO_AD_TIME");
    }

    public static void setNoAdTime(long no_ad) {
        PreferenceHelper.userStore.put("NO_AD_TIME", no_ad);
    }

    public static String getLastLoginUserName() {
        return PreferenceHelper.userStore.getString("LAST_LOGIN_USER_NAME");
    }

    public static void setLastLoginUserName(String last_login_user_name) {
        PreferenceHelper.userStore.put("LAST_LOGIN_USER_NAME", last_login_user_name);
    }

    public static String getLocationLo() {
        return PreferenceHelper.userStore.getString("LOCATION_LO");
    }

    public static void setLocationLo(String longitude) {
        PreferenceHelper.userStore.put("LOCATION_LO", longitude);
    }

    public static String getLocationLa() {
        return PreferenceHelper.userStore.getString("LOCATION_LA");
    }

    public static void setLocationLa(String latitude) {
        PreferenceHelper.userStore.put("LOCATION_LA", latitude);
    }

}
