package com.privovio.pocket_data.sb.repository.successdeal.remote.today

import com.privovio.pocket_data.sb.remote.model.data.SbRemoteDataModel

/**
 * Today query: the history fields without the date range.
 */
data class SbGetTodaySuccessDealReq(
    val branchId: String,
    val account: String,
    val subsistingType: SbRemoteDataModel.Request.SubsistingType,
    val marketType: SbRemoteDataModel.MarketType?,
    val commodityId: String?
)
