package com.privovio.pocket_data.sb.repository.estimate.remote.entrust.data

import com.privovio.pocket_data.sb.remote.model.data.SbRemoteDataModel

/**
 * Volume and price are kept as strings and copied straight across; nothing here parses or checks
 * them.
 */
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
     * Each option has one fixed code string, and the two codes must stay distinct so the options
     * can be told apart.
     */
    sealed class DeliveryCurrency(
        val code: String
    ) {
        object Ntd : DeliveryCurrency(code = "001")
        object Original : DeliveryCurrency(code = "002")
    }
}
