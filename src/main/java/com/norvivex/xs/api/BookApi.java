/*
 * Declares the server's GET calls for Retrofit: each argument goes out as the named query
 * parameter, so getBookDetail(42) asks for book/detail?book_id=42. Lists, details and recommends
 * are parsed into beans, and the stat calls keep the body unparsed.
 */
package com.norvivex.xs.api;

import com.norvivex.xs.bean.BookDetailResp;
import com.norvivex.xs.bean.MoreBookListResp;
import com.norvivex.xs.bean.Recommends;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The server's calls, relative to the base url of R.string.api_base_url.
 */
public interface BookApi {

    /**
     * model_id picks the list: PaihangView asks for model 5 and ShuchengView for model 6.
     */
    @GET("book/more")
    Observable<MoreBookListResp> getMoreBookList(@Query("channel_id") int channelId, @Query("model_id") int modelId,
                                                 @Query("page") int page);

    @GET("book/detail")
    Observable<BookDetailResp> getBookDetail(@Query("book_id") int bookId);

    @GET("book/recommend")
    Observable<Recommends> getRecommend(@Query("channel_id") int channelId);

    @GET("book/guess")
    Observable<MoreBookListResp> getGuessBooks(@Query("channel_id") int channelId, @Query("page") int page);

    @GET("stat/show")
    Observable<ResponseBody> reportShow(@Query("book_id") int bookId, @Query("code") String code);

    @GET("stat/click")
    Observable<ResponseBody> reportClick(@Query("book_id") int bookId, @Query("code") String code);
}
