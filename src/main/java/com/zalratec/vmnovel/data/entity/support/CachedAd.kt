package com.zalratec.vmnovel.data.entity.support

import android.graphics.Bitmap

/**
 * 缓存的广告数据
 */
data class CachedAd(
        var adInfo: Any?,
        val bitmap: Bitmap)
