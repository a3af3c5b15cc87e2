/*
 * Carries one mutable string, video_msg, which must be given at construction.
 */
package com.zalratec.vmnovel.data.entity

class ShowChapterAdEvent(var video_msg:String) {
}
