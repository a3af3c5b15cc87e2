/*
 * Wraps one mutable string, payUrl, in a plain class with no behaviour.
 */
package com.zalratec.vmnovel.data.entity

class AliPayEvent(
        var payUrl: String
)
