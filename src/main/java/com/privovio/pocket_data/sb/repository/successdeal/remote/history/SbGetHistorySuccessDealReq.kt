/*
 * Carries a history deal query to the remote layer and builds it from the domain request. Branch,
 * account, commodity and the date range pass through unchanged, while the two domain enums are
 * narrowed to the remote set.
 */
package com.privovio.pocket_data.sb.repository.successdeal.remote.history

import com.privovio.pocket_data.sb.remote.model.data.SbRemoteDataModel
import com.privovio.pocket_domain.sb.model.data.SbMarketType
import com.privovio.pocket_domain.sb.model.data.SbSubsistingType
import com.privovio.pocket_domain.sb.repository.successdeal.history.data.SbRepoGetHistorySuccessDealReq

data class SbGetHistorySuccessDealReq(
    val branchId: String,
    val account: String,
    val subsistingType: SbRemoteDataModel.Request.SubsistingType,
    val marketType: SbRemoteDataModel.MarketType?,
    val commodityId: String?,
    val startDate: String,
    val endDate: String
)

fun SbRepoGetHistorySuccessDealReq.mapToRemoteReq() = SbGetHistorySuccessDealReq(
    branchId = branchId,
    account = account,
    subsistingType = when (subsistingType) {
        /**
         * Only Rod and Gtd have a remote match; any other domain value widens the query to All.
         */
        SbSubsistingType.Rod -> SbRemoteDataModel.Request.SubsistingType.Rod
        SbSubsistingType.Gtd -> SbRemoteDataModel.Request.SubsistingType.Gtd
        else -> SbRemoteDataModel.Request.SubsistingType.All
    },
    marketType = when (marketType) {
        // Only Us maps; anything else leaves the market unset (null) in the request.
        SbMarketType.Us -> SbRemoteDataModel.MarketType.Us
        else -> null
    },
    commodityId = commodityId,
    startDate = startDate,
    endDate = endDate
)
