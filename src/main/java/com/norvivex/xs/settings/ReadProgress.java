package com.norvivex.xs.settings;

import com.norvivex.xs.utils.PreferenceHelper;

/**
 * Reading progress text per book, kept in PreferenceHelper.userStore.
 */
public class ReadProgress {

    private static final ReadProgress instance = new ReadProgress();

    public static ReadProgress getInstance() {
        return instance;
    }

    /**
     * Returns "尚未开始阅读" when no progress is saved for the book.
     */
    public String getProgressText(Integer bookId) {
        return PreferenceHelper.userStore.getString("READ_PROGRESS_" + bookId, "尚未开始阅读");
    }
}
