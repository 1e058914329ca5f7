/*
 * Holds one updated entrust report as immutable values, with a code and message beside the order
 * details; as a data class it gets equality, copy and toString from these fields.
 */
package com.privovio.pocket_data.sb.repository.realtimereport.remote.entrust

import com.privovio.pocket_data.sb.remote.model.data.SbRemoteDataModel

/**
 * Price, volume, date and time stay strings, while the three SbRemoteDataModel fields are
 * nullable, so readers must handle null.
 */
data class SbUpdatedEntrustRes(
    val code: String,
    val message: String,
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
    val orderAction: SbRemoteDataModel.Response.OrderAction?,
    val serialNumber: String
)
