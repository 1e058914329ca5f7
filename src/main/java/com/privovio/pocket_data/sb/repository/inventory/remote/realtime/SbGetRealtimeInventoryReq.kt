/*
 * Converts a domain realtime-inventory request into the remote request model. Branch, account and
 * commodity fields are copied as they are, and the domain market type is translated into the
 * remote one.
 */
package com.privovio.pocket_data.sb.repository.inventory.remote.realtime

import com.privovio.pocket_data.sb.remote.model.data.SbRemoteDataModel
import com.privovio.pocket_domain.sb.model.data.SbMarketType
import com.privovio.pocket_domain.sb.repository.inventory.realtime.data.SbRepoGetRealtimeInventoryReq

data class SbGetRealtimeInventoryReq(
    val branchId: String,
    val account: String,
    val marketType: SbRemoteDataModel.MarketType?,
    val commodityId: String?
)

internal fun SbRepoGetRealtimeInventoryReq.mapToRemoteReq(): SbGetRealtimeInventoryReq {
    return SbGetRealtimeInventoryReq(
        branchId = branchId,
        account = account,
        marketType = when(marketType) {
            SbMarketType.Us -> SbRemoteDataModel.MarketType.Us
            null -> null
        },
        commodityId = commodityId
    )
}
