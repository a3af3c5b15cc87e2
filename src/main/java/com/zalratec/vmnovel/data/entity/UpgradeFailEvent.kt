/*
 * Memberless class, so every instance is interchangeable and holds no data.
 */
package com.zalratec.vmnovel.data.entity

class UpgradeFailEvent {
}
