package com.privovio.pocket_data.sb.repository.inventory.remote.realtime

import com.privovio.pocket_data.sb.remote.model.data.SbRemoteDataModel

/**
 * branchId and account are always required; marketType and commodityId may be null.
 */
data class SbGetRealtimeInventoryReq(
    val branchId: String,
    val account: String,
    val marketType: SbRemoteDataModel.MarketType?,
    val commodityId: String?
)
