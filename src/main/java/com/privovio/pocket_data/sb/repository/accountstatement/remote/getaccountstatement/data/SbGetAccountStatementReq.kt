package com.privovio.pocket_data.sb.repository.accountstatement.remote.getaccountstatement.data

import com.privovio.pocket_data.sb.remote.model.data.SbRemoteDataModel

data class SbGetAccountStatementReq(
    val branchId: String,
    val account: String,
    val marketType: SbRemoteDataModel.MarketType?,
    val commodityType: SbRemoteDataModel.CommodityType,
    val startDate: String,
    val endDate: String,
    val commodityId: String?
)
