/*
 * Empty class with no state; an instance is distinguished by type alone.
 */
package com.zalratec.vmnovel.data.entity

class RefreshCollectionListEvent {
}
