package com.privovio.pocket_data.sb.repository.entrust.remote.create.data

import com.privovio.pocket_data.sb.remote.model.data.SbRemoteDataModel

/**
 * Price, volume and market price stay strings; nothing here parses or validates them.
 */
data class SbCreateEntrustReq(
    val identityCard: String,
    val branchId: String,
    val account: String,
    val commodityId: String,
    val marketType: SbRemoteDataModel.MarketType,
    val entrustPrice: String,
    val entrustVolume: String,
    val conditionOrder: SbRemoteDataModel.ConditionOrder,
    val marketPrice: String
)
