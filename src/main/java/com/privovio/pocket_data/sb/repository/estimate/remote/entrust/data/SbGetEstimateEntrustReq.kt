/*
 * Builds the remote request for an entrust estimate from the domain-layer request, copying
 * identifiers, volume, price and currency strings unchanged and converting the market type,
 * condition order and delivery currency into their remote forms.
 */
package com.privovio.pocket_data.sb.repository.estimate.remote.entrust.data

import com.privovio.pocket_data.sb.remote.model.data.SbRemoteDataModel
import com.privovio.pocket_data.sb.remote.model.data.mapToDataType
import com.privovio.pocket_domain.sb.model.data.SbMarketType
import com.privovio.pocket_domain.sb.repository.estimate.entrust.data.SbRepoGetEstimateEntrustReq

data class SbGetEstimateEntrustReq(
    val branchId: String,
    val account: String,
    val marketType: SbRemoteDataModel.MarketType,
    val commodityId: String,
    val entrustVolume: String,
    val entrustPrice: String,
    val conditionOrder: SbRemoteDataModel.ConditionOrder,
    val tradingCurrency: String,
    val deliveryCurrency: DeliveryCurrency
) {
    /**
     * Each delivery currency option carries a fixed code string, Ntd giving "001" and Original
     * giving "002", for the remote request.
     */
    sealed class DeliveryCurrency(
        val code: String
    ) {
        object Ntd : DeliveryCurrency(code = "001")
        object Original : DeliveryCurrency(code = "002")
    }
}

fun SbRepoGetEstimateEntrustReq.mapToRemoteReq() = SbGetEstimateEntrustReq(
    branchId = this.branchId,
    account = this.account,
    marketType = when (marketType) {
        // An expression when must be exhaustive, so adding a market type to the domain model stops
        // compilation here until it gets a remote mapping.
        SbMarketType.Us -> SbRemoteDataModel.MarketType.Us
    },
    commodityId = this.commodityId,
    entrustVolume = this.entrustVolume,
    entrustPrice = this.entrustPrice,
    conditionOrder = this.conditionOrder.mapToDataType(),
    tradingCurrency = this.tradingCurrency,
    deliveryCurrency = when (this.deliveryCurrency) {
        // Maps each domain delivery currency to the remote option of the same name, and must stay
        // exhaustive like the market type mapping.
        SbRepoGetEstimateEntrustReq.DeliveryCurrency.Original -> SbGetEstimateEntrustReq.DeliveryCurrency.Original
        SbRepoGetEstimateEntrustReq.DeliveryCurrency.Ntd -> SbGetEstimateEntrustReq.DeliveryCurrency.Ntd
    }
)
