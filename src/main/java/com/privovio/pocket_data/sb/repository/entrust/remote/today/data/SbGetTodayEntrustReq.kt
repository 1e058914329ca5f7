package com.privovio.pocket_data.sb.repository.entrust.remote.today.data

import com.privovio.pocket_data.sb.remote.model.data.SbRemoteDataModel

/**
 * The mapper sets marketType to null for every market except US. commodityId is optional.
 */
data class SbGetTodayEntrustReq(
    val branchId: String,
    val account: String,
    val sellerNo: String,
    val orderStatusType: SbRemoteDataModel.Request.OrderStatusType,
    val subsistingType: SbRemoteDataModel.Request.SubsistingType,
    val marketType: SbRemoteDataModel.MarketType?,
    val commodityId: String?,
    val pagination: SbRemoteDataModel.Request.Pagination,
)
