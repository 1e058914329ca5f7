/*
 * Holds the parameters for an inventory detail lookup; commodityId may be null.
 */
package com.privovio.pocket_data.tw.repository.inventory.remote.detail.data

data class TwGetInventoryDetailReq(
    val branchId: String,
    val account: String,
    val commodityId: String?
)
