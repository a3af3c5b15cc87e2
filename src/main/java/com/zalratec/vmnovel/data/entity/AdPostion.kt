/*
 * Groups string constants for ad position codes in a companion object, so callers read them as
 * AdPostion.NAME without creating an instance. The values come in two forms: bare numbers running
 * from "1" to "18", and codes with a pos_ prefix such as "pos_1009". Within and across both forms,
 * every value is distinct. Two further entries at the end hold plain words rather than position
 * codes.
 */
package com.zalratec.vmnovel.data.entity

class AdPostion {
    /**
     * Because these are const val members of the companion object, they compile to static final
     * fields that Java callers can read directly.
     */
    companion object {
        // 阅读底部信息流广告
        const val READ_BOTTOM_FEED = "pos_1009"
        // 手机书城
        const val SJ_BANNER = "2"
        // 听书广告
        const val LISTEN_AD="13"
        // 搜索广告
        const val SEARCH_AD = "11"
        // 搜索结果页
        const val SEARCH_RESULT = "pos_10023"
        // 书城瀑布流广告
        const val SJ_LIST = "12"
        // 拼多多广告
        const val DG_RECOMMEND = "5"
        // 阅读全文广告
        const val READ_FREE_AD = "10"
        // 我的banner
        const val BANNER_MINE = "8"
        // 阅读中间广告
        const val READ_CHAPTER_CENTER = "3"
        // 阅读头部广告
        const val READ_BANNER = "pos_10011"
        // 阅读底部banner广告
        const val READ_BOTTOM_BANNER = "4"
        // 书架悬浮广告
        const val SUSPEND_BOOKRACK = "6"
        // 书城悬浮广告
        const val SUSPEND_BOOKCITY = "7"
        // 阅读底部广告
        const val READ_CHAPTER_END = "9"
        //app启动str
        const val SPLASH = "1"
        //app退出
        const val APP_EXIT = "pos_10024"
        //缓存广告
        const val CACHE_AD = "14"
        /**
         * SC_FEED, VIDEO_CHAPTER_SHOW and SJ_ADD_VIDEO are numeric codes with no description.
         */
        const val SC_FEED = "15"
        //视频福利
        const val VIDEO_FULI = "pos_10021"
        //视频签到
        const val VIDEO_SIGN = "pos_10013"
        const val VIDEO_CHAPTER_SHOW = "16"
        const val SJ_ADD_VIDEO = "17"
        // 章末视频缓存
        const val VIDEO_CHAPTER_CACHE = "pos_11007"
        // 看视频，赠下一章
        const val VIDEO_READ_FREE_ADD = "18"

        /**
         * Unlike the entries above, these two values are neither numeric nor pos_-prefixed, so
         * they fit neither position-code scheme.
         */
        const val APPKey = "key"
        const val APPID = "app_id"
    }
}
