/*
 * Declares a class with no members; instances hold no data at all.
 */
package com.zalratec.vmnovel.data.entity

class RetroactiveEvent {

}
