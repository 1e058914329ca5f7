/*
 * Inventory detail request: branch id and account are required, while commodityId may be null.
 */
package com.privovio.pocket_domain.tw.repository.inventory.detail.data

data class TwRepoGetInventoryDetailReq(
    val branchId: String,
    val account: String,
    val commodityId: String?
)
