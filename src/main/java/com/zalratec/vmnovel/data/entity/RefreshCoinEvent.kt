/*
 * Empty class with no fields or methods; only its type carries meaning.
 */
package com.zalratec.vmnovel.data.entity

class RefreshCoinEvent {
}
