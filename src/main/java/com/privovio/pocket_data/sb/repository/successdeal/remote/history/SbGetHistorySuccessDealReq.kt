package com.privovio.pocket_data.sb.repository.successdeal.remote.history

import com.privovio.pocket_data.sb.remote.model.data.SbRemoteDataModel

/**
 * Same fields as the today request, plus startDate and endDate passed through unchanged as
 * strings.
 */
data class SbGetHistorySuccessDealReq(
    val branchId: String,
    val account: String,
    val subsistingType: SbRemoteDataModel.Request.SubsistingType,
    val marketType: SbRemoteDataModel.MarketType?,
    val commodityId: String?,
    val startDate: String,
    val endDate: String
)
