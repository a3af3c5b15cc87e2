package com.zalletec.ad.net;

import com.zalletec.ad.Zalletec;
import com.zalletec.ad.model.ZalletecAd;
import com.zalletec.ad.model.GetAdResponse;
import com.zalletec.ad.util.LogUtil;

import java.net.HttpURLConnection;
import java.util.Locale;

import org.json.JSONObject;

/**
 * 获取广告的任务
 */
class AdLoadTask implements Runnable {
    final NetManager netManager;
    final int adType;
    final int position;
    final NetManager.LoadAdCallback callback;

    AdLoadTask(NetManager netManager, int adType, int position, NetManager.LoadAdCallback callback) {
        this.netManager = netManager;
        this.adType = adType;
        this.position = position;
        this.callback = callback;
    }

    /**
     * Runs one ad request. Results are posted to Zalletec.handler. When there is no request object
     * or any exception is thrown, netManager.doCallback is called on this worker thread instead.
     */
    @Override
    public void run() {
        HttpRequest request = null;
        String urlStr = null;
        try {
            // These fields are shared by every task on this NetManager, so they hold whichever
            // task wrote them last.
            netManager.type = adType;
            netManager.pos = position;

            // 类型 9 走轮播广告地址
            if (adType == 9) {
                urlStr = NetManager.makeCarouselUrl(adType, position, NetManager.carouselUrls.size() - 1);
                LogUtil.d(adType + "_" + position + "类型广告请求开始>>>>>>url:" + urlStr);
                request = NetManager.httpGetWithRetry(adType, position, urlStr, NetManager.carouselUrls.size() - 1);
            } else {
                urlStr = NetManager.makeGetAdUrl(adType, position, NetManager.getAdUrls.size() - 1);
                LogUtil.d(adType + "_" + position + "类型广告请求开始>>>>>>url:" + urlStr);
                request = NetManager.httpGetWithRetry(adType, position, urlStr, NetManager.getAdUrls.size() - 1);
            }
            // A null request from httpGetWithRetry goes straight to doCallback, with no posted
            // dispatch.
            if (request != null) {
                int status = request.code();
                boolean isOk = status == HttpURLConnection.HTTP_OK;
                final String result = request.body();
                if (isOk) {
                    LogUtil.d(String.format(Locale.CHINESE, netManager.type + "_" + position
                            + "类型广告请求结束>>>>>>url:%s,\n http status code:%d,\n内容:%s, isOK:%s", urlStr, status, result, isOk ? ("成功") : ("失败")));
                    // The body is parsed as JSON twice, once for the response fields and again for
                    // base info. A body that is not valid JSON throws into the catch below.
                    final GetAdResponse res = new GetAdResponse().fromMap(new JSONObject(result));
                    // Only succ equal to "1" counts as a response with ads. A missing succ or any
                    // other value is posted as no ad.
                    if (res != null && res.succ != null && res.succ.equals("1")) {

                        // 封装baseInfo
                        res.baseFromMap(new JSONObject(result));

                        // Tag the row ad and every carousel ad with the requesting type and
                        // position.
                        if (res.getRows() != null) {
                            res.getRows().setCurrentPosition(adType);
                            res.getRows().setPositionChild(position);
                        }
                        if (res.getCarousel().size() > 0)
                            for (ZalletecAd item : res.getCarousel()) {
                                item.setCurrentPosition(adType);
                                item.setPositionChild(position);
                            }
                        // The dispatch is posted before the cache write, so listeners may run
                        // before the cache holds this response.
                        Zalletec.handler.post(new AdResponseDispatch(this, res));
                        // 缓存
                        LogUtil.d("缓存本次类型为:" + adType + "_" + position + "的广告");
                        netManager.saveCache(res, adType, position);
                    } else {
                        // 无广告
                        Zalletec.handler.post(new NoAdDispatch(this));
                    }

                } else {
                    LogUtil.d(String.format(Locale.CHINESE, netManager.type + "_" + position
                            + "类型广告请求结束>>>>>>url:%s,\n http status code:%d,\n内容:%s,  isOK:%s", urlStr, status, result, isOk ? ("成功") : ("失败")));
                    Zalletec.handler.post(new HttpFailureDispatch(this));
                }
            } else {
                netManager.doCallback(callback, adType, position);
            }

        } catch (final Exception e) {
            netManager.doCallback(callback, adType, position);
            LogUtil.e(e);
        } finally {
            // Always runs, including when request is still null.
            NetManager.disconnect(request);
        }

    }
}
