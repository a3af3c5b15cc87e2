/*
 * Holds one mutable adPosition string, the ad slot named in the trailing comment.
 */
package com.zalratec.vmnovel.data.entity

class CSJFeedEvent(
        var adPosition: String
)//广告位位置
