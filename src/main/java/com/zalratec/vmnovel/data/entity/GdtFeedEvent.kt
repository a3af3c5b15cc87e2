/*
 * Holds one mutable adPosition string naming an ad slot, as its trailing comment says.
 */
package com.zalratec.vmnovel.data.entity

class GdtFeedEvent(
        var adPosition: String
)//广告位位置
