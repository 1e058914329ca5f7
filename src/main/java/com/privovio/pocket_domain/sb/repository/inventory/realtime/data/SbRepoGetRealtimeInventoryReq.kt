/*
 * Carries the branch and account to query; market type and commodity may be null.
 */
package com.privovio.pocket_domain.sb.repository.inventory.realtime.data

import com.privovio.pocket_domain.sb.model.data.SbMarketType

data class SbRepoGetRealtimeInventoryReq(
    val branchId: String,
    val account: String,
    val marketType: SbMarketType?,
    val commodityId: String?
)
