/*
 * Stateless empty class whose instances differ from others only by type.
 */
package com.zalratec.vmnovel.data.entity

class ShareSuccessEvent {
}
