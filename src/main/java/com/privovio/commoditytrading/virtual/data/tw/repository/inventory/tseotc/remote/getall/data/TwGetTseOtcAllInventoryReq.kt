/*
 * Holds the single account identifier sent when requesting all inventory entries.
 */
package com.privovio.commoditytrading.virtual.data.tw.repository.inventory.tseotc.remote.getall.data

data class TwGetTseOtcAllInventoryReq(
    val accountId: Long
)
