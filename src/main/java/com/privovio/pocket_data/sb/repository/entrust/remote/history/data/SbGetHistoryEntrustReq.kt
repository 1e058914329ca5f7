package com.privovio.pocket_data.sb.repository.entrust.remote.history.data

import com.privovio.pocket_data.sb.remote.model.data.SbRemoteDataModel

/**
 * Only marketType and commodityId may be null; dates are strings whose format is unchecked here.
 */
data class SbGetHistoryEntrustReq(
    val branchId: String,
    val account: String,
    val sellerNo: String,
    val orderStatusType: SbRemoteDataModel.Request.OrderStatusType,
    val subsistingType: SbRemoteDataModel.Request.SubsistingType,
    val marketType: SbRemoteDataModel.MarketType?,
    val startDate: String,
    val endDate: String,
    val commodityId: String?,
    val pagination: SbRemoteDataModel.Request.Pagination
)
