/*
 * Bundles a platform name with ShareParams, both mutable and required at construction.
 */
package com.zalratec.vmnovel.data.entity

import cn.jiguang.share.android.api.ShareParams

class ShareEvent(var platName: String, var params:ShareParams) {
}
