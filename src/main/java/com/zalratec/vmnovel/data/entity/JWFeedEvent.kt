/*
 * Carries a single mutable adPosition string identifying the ad slot, per its trailing comment.
 */
package com.zalratec.vmnovel.data.entity

class JWFeedEvent(
        var adPosition: String
)//广告位位置
