/*
 * Names the buy and sell actions for deal points and maps each one-to-one onto the repository's
 * RepoDealPointStockAction.
 */
package com.privovio.publicfeature.domain.usecase.inventory.dealpoint.data

import com.privovio.publicfeature.datacenter.repository.inventory.dealpoint.data.RepoDealPointStockAction

sealed class DealPointStockAction {
    data object Buy : DealPointStockAction()
    data object Sell : DealPointStockAction()

    companion object {
        internal fun DealPointStockAction.toRepoAction(): RepoDealPointStockAction {
            // This exhaustive when has no else branch, so a new action will not compile until it
            // gets a repository counterpart.
            return when (this) {
                Buy -> RepoDealPointStockAction.Buy
                Sell -> RepoDealPointStockAction.Sell
            }
        }
    }
}
