/*
 * Empty class without fields or methods; its type is its only content.
 */
package com.zalratec.vmnovel.data.entity

class TokenFailedEvent {
}
