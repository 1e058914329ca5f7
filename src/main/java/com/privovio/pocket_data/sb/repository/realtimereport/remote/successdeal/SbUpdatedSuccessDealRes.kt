/*
 * Holds one updated success-deal report as immutable values, with the entrust report's fields
 * minus code, message and order action.
 */
package com.privovio.pocket_data.sb.repository.realtimereport.remote.successdeal

import com.privovio.pocket_data.sb.remote.model.data.SbRemoteDataModel

/**
 * Only market type and buy/sell side may be null; every other field is a non-null string.
 */
data class SbUpdatedSuccessDealRes(
    val branchId: String,
    val account: String,
    val commodityId: String,
    val commodityName: String,
    val marketType: SbRemoteDataModel.MarketType?,
    val buySellType: SbRemoteDataModel.BuySellType?,
    val entrustPrice: String,
    val entrustVolume: String,
    val dealDate: String,
    val reportTime: String,
    val networkSequenceNo: String,
    val serialNumber: String
)
