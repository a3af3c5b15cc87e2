package com.zalletec.ad.util;

import com.zalletec.ad.Zalletec;

public class GetPhoneInfoListener {

    public static final int TYPE_SHAKE = 1;
    public static final int TYPE_CHEAT = 2;
    public static final int TYPE_GET_IP = 3;
    public static final int TYPE_LOCATION = 4;

    public static final int TYPE_GET_APPLIST = 5;


    public static boolean get_ip = false;//ip 是否已获取
    public static boolean get_location = false;//位置信息是否已获取
    public static boolean is_shake = false;
    public static boolean is_cheat = false;
    public static boolean needToUpload = true; //是否需要上传
    public static boolean get_applist = false; // 应用列表是否已获取

    private static GetPhoneInfoListener listener;

    private GetPhoneInfoListener() {

    }

    public static GetPhoneInfoListener getInstance() {
        if (listener == null) {
            synchronized (GetPhoneInfoListener.class) {
                if (listener == null) {
                    listener = new GetPhoneInfoListener();
                }
            }
        }
        return listener;
    }

    /**
     * Phone info is uploaded at most once, and only after the shake, cheat, IP and location flags
     * are all set. The app list flag is not required. needToUpload is cleared before the upload,
     * so later state changes do not repeat it.
     */
    public void checkPhoneInfo() {
        if (is_shake && is_cheat && get_ip && get_location) {
            if (needToUpload) {
                LogUtil.e("耗时参数获取完成");
                needToUpload = false;
                Zalletec.uploadPhoneMsg();
            }
        }
    }

    /**
     * Unknown types set no flag and only re-run the check.
     */
    public synchronized void setState(int type) {
        switch (type) {
            case TYPE_SHAKE:
                is_shake = true;
                break;
            case TYPE_CHEAT:
                is_cheat = true;
                break;
            case TYPE_GET_IP:
                get_ip = true;
                break;
            case TYPE_LOCATION:
                get_location = true;
                break;
            case TYPE_GET_APPLIST:
                get_applist = true;
                break;
            default:
                break;
        }
        checkPhoneInfo();
    }
}
