@file:JvmName("SbGetRealtimeInventoryReqKt")

package com.privovio.pocket_data.sb.repository.inventory.remote.realtime

import com.privovio.pocket_data.sb.remote.model.data.SbRemoteDataModel
import com.privovio.pocket_domain.sb.model.data.SbMarketType
import com.privovio.pocket_domain.sb.repository.inventory.realtime.data.SbRepoGetRealtimeInventoryReq

internal fun SbRepoGetRealtimeInventoryReq.mapToRemoteReq(): SbGetRealtimeInventoryReq {
    return SbGetRealtimeInventoryReq(
        branchId = branchId,
        account = account,
        marketType = when(marketType) {
            // This when has no else, so a new SbMarketType value will not compile until it is
            // mapped here. Null stays null.
            SbMarketType.Us -> SbRemoteDataModel.MarketType.Us
            null -> null
        },
        commodityId = commodityId
    )
}
