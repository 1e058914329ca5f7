@file:JvmName("SbGetEstimateEntrustReqKt")

package com.privovio.pocket_data.sb.repository.estimate.remote.entrust.data

import com.privovio.pocket_data.sb.remote.model.data.SbRemoteDataModel
import com.privovio.pocket_data.sb.remote.model.data.mapToDataType
import com.privovio.pocket_domain.sb.model.data.SbMarketType
import com.privovio.pocket_domain.sb.repository.estimate.entrust.data.SbRepoGetEstimateEntrustReq

/**
 * Strings pass through unchanged; nothing is parsed or validated here.
 */
fun SbRepoGetEstimateEntrustReq.mapToRemoteReq() = SbGetEstimateEntrustReq(
    branchId = this.branchId,
    account = this.account,
    marketType = when (marketType) {
        // This one-branch when is exhaustive, so a new domain market type will not compile until
        // it is mapped here.
        SbMarketType.Us -> SbRemoteDataModel.MarketType.Us
    },
    commodityId = this.commodityId,
    entrustVolume = this.entrustVolume,
    entrustPrice = this.entrustPrice,
    conditionOrder = this.conditionOrder.mapToDataType(),
    tradingCurrency = this.tradingCurrency,
    deliveryCurrency = when (this.deliveryCurrency) {
        // This when is also exhaustive, so each repository delivery option needs a remote
        // counterpart.
        SbRepoGetEstimateEntrustReq.DeliveryCurrency.Original -> SbGetEstimateEntrustReq.DeliveryCurrency.Original
        SbRepoGetEstimateEntrustReq.DeliveryCurrency.Ntd -> SbGetEstimateEntrustReq.DeliveryCurrency.Ntd
    }
)
