package com.norvivex.xs.settings;

import com.norvivex.xs.api.ApiManager;
import com.norvivex.xs.net.BaseSubscriber;

import okhttp3.ResponseBody;

/**
 * Reports book shows and clicks to the server; code tells where the book was shown. A null book id
 * sends nothing.
 */
public class BookStatistics {

    public static void reportShow(Integer bookId, String code) {
        if (bookId == null) {
            return;
        }
        ApiManager.getInstance().reportShow(bookId, code).subscribe(new BaseSubscriber<ResponseBody>());
    }

    public static void reportClick(Integer bookId, String code) {
        if (bookId == null) {
            return;
        }
        ApiManager.getInstance().reportClick(bookId, code).subscribe(new BaseSubscriber<ResponseBody>());
    }
}
