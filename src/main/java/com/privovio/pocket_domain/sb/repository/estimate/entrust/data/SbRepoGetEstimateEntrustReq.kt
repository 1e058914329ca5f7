/*
 * Holds the inputs for an entrust estimate: branch, account, market, commodity, order volume and
 * price, condition order, and currencies.
 */
package com.privovio.pocket_domain.sb.repository.estimate.entrust.data

import com.privovio.pocket_domain.sb.model.data.SbConditionOrder
import com.privovio.pocket_domain.sb.model.data.SbMarketType

/**
 * Volume and price are carried as strings, not numeric types.
 */
data class SbRepoGetEstimateEntrustReq(
    val branchId: String,
    val account: String,
    val marketType: SbMarketType,
    val commodityId: String,
    val entrustVolume: String,
    val entrustPrice: String,
    val conditionOrder: SbConditionOrder,
    val tradingCurrency: String,
    val deliveryCurrency: DeliveryCurrency
) {

    /**
     * Sealed, so a when over the delivery currency covers both objects without an else branch.
     */
    sealed class DeliveryCurrency {

        object Original : DeliveryCurrency()

        object Ntd : DeliveryCurrency()
    }
}
