/*
 * Builds one Retrofit client for BookApi lazily and wraps each of its calls with the same
 * threading, so callers only subscribe. The base url comes from a string resource through
 * XsApp.getContext, so the first getInstance must come after XsApp.onCreate has run. Gson turns
 * the JSON bodies into the bean classes, while the two stat calls hand back the raw body.
 */
package com.norvivex.xs.api;

import com.mitao.xs.R;
import com.norvivex.xs.XsApp;
import com.norvivex.xs.bean.BookDetailResp;
import com.norvivex.xs.bean.MoreBookListResp;
import com.norvivex.xs.bean.Recommends;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's server calls. Each observable runs its request off the main thread and delivers on it.
 */
public class ApiManager {

    private static ApiManager instance;

    private final BookApi api;

    private ApiManager() {
        api = new Retrofit.Builder()
                .baseUrl(XsApp.getContext().getString(R.string.api_base_url))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(BookApi.class);
    }

    /**
     * Synchronized, so two threads asking at once can't build two clients; every later call
     * returns the same one.
     */
    public static synchronized ApiManager getInstance() {
        if (instance == null) {
            instance = new ApiManager();
        }
        return instance;
    }

    /**
     * Each public call passes through here. Retrofit's observables are cold, so a caller that
     * subscribes twice sends the request twice.
     */
    private static <T> Observable<T> onMain(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<MoreBookListResp> getMoreBookList(int channelId, int modelId, int page) {
        return onMain(api.getMoreBookList(channelId, modelId, page));
    }

    public Observable<BookDetailResp> getBookDetail(int bookId) {
        return onMain(api.getBookDetail(bookId));
    }

    public Observable<Recommends> getRecommend(int channelId) {
        return onMain(api.getRecommend(channelId));
    }

    public Observable<MoreBookListResp> getGuessBooks(int channelId, int page) {
        return onMain(api.getGuessBooks(channelId, page));
    }

    /**
     * The show and click reports return the body unparsed, and callers may ignore it.
     */
    public Observable<ResponseBody> reportShow(int bookId, String code) {
        return onMain(api.reportShow(bookId, code));
    }

    public Observable<ResponseBody> reportClick(int bookId, String code) {
        return onMain(api.reportClick(bookId, code));
    }
}
