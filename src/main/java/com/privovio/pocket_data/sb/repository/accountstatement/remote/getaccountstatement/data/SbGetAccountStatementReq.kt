/*
 * Defines the remote request for an account statement query and converts the repository request
 * into it. Identifiers, dates and the commodity id are copied unchanged, while the domain market
 * and commodity enums are translated into their remote counterparts.
 */
package com.privovio.pocket_data.sb.repository.accountstatement.remote.getaccountstatement.data

import com.privovio.pocket_data.sb.remote.model.data.SbRemoteDataModel
import com.privovio.pocket_domain.sb.model.data.SbCommodityType
import com.privovio.pocket_domain.sb.model.data.SbMarketType
import com.privovio.pocket_domain.sb.repository.accountstatement.getall.data.SbRepoGetAllAccountStatementReq

data class SbGetAccountStatementReq(
    val branchId: String,
    val account: String,
    val marketType: SbRemoteDataModel.MarketType?,
    val commodityType: SbRemoteDataModel.CommodityType,
    val startDate: String,
    val endDate: String,
    val commodityId: String?
)

fun SbRepoGetAllAccountStatementReq.mapToRemoteReq(): SbGetAccountStatementReq =
    SbGetAccountStatementReq(
        branchId = branchId,
        account = account,
        marketType = when (marketType) {
            /**
             * Only the Us market has a remote value; any other market type is sent as null.
             */
            SbMarketType.Us -> SbRemoteDataModel.MarketType.Us
            else -> null
        },
        commodityType = when (commodityType) {
            // This when has no else branch, so a new domain commodity type will not compile here
            // until it gets a remote mapping.
            SbCommodityType.Stock -> SbRemoteDataModel.CommodityType.Stock
        },
        startDate = startDate,
        endDate = endDate,
        commodityId = commodityId
    )
