/*
 * Wraps one mutable CommentBean reference, which Kotlin's non-null type requires at construction.
 */
package com.zalratec.vmnovel.data.entity

class CommentEvent(
        var comment: CommentBean
)
