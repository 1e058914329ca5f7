/*
 * Carries today's deal query to the remote layer and builds it from the domain request. It has no
 * date range, and the enum narrowing matches the history request.
 */
package com.privovio.pocket_data.sb.repository.successdeal.remote.today

import com.privovio.pocket_data.sb.remote.model.data.SbRemoteDataModel
import com.privovio.pocket_domain.sb.model.data.SbMarketType
import com.privovio.pocket_domain.sb.model.data.SbSubsistingType
import com.privovio.pocket_domain.sb.repository.successdeal.today.data.SbRepoGetTodaySuccessDealReq

data class SbGetTodaySuccessDealReq(
    val branchId: String,
    val account: String,
    val subsistingType: SbRemoteDataModel.Request.SubsistingType,
    val marketType: SbRemoteDataModel.MarketType?,
    val commodityId: String?
)

fun SbRepoGetTodaySuccessDealReq.mapToRemoteReq() = SbGetTodaySuccessDealReq(
    branchId = branchId,
    account = account,
    subsistingType = when (subsistingType) {
        /**
         * Rod and Gtd map one to one; every other domain value queries All.
         */
        SbSubsistingType.Rod -> SbRemoteDataModel.Request.SubsistingType.Rod
        SbSubsistingType.Gtd -> SbRemoteDataModel.Request.SubsistingType.Gtd
        else -> SbRemoteDataModel.Request.SubsistingType.All
    },
    marketType = when (marketType) {
        // Us is the only market carried over; any other value sends null.
        SbMarketType.Us -> SbRemoteDataModel.MarketType.Us
        else -> null
    },
    commodityId = commodityId
)
