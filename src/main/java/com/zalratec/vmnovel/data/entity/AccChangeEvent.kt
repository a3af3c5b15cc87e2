/*
 * Wraps one mutable string, headurl, in a plain class with no behaviour.
 */
package com.zalratec.vmnovel.data.entity

class AccChangeEvent(
        var headurl: String
)
