/*
 * Picks which unexecuted-order use case to fetch from the Koin root scope, based on a commodity's
 * market type and the transaction unit. Only Tse or Otc with OddLot gets the odd-lot qualifier,
 * and every other combination resolves the general entrust qualifier.
 */
package com.privovio.publicfeature.order.feature.order.entrust.usecase

import com.privovio.publicfeature.order.di.additionalinformation.tseotc.TW_TSE_OTC_ENTRUST_USE_CASE_QUALIFIER
import com.privovio.publicfeature.order.di.additionalinformation.tseotcoddlot.TW_TSE_OTC_ODD_LOT_ENTRUST_USE_CASE_QUALIFIER
import com.privovio.publicfeature.order.model.Commodity
import com.privovio.publicfeature.order.model.TransactionUnit
import com.privovio.publicfeature.unexecutedorder.usecase.UnexecutedOrderUseCase
import org.koin.core.context.GlobalContext

class UnexecutedOrderUseCaseFactory {
    fun create(commodity: Commodity, transactionUnit: TransactionUnit): UnexecutedOrderUseCase {
        // Reads the global Koin instance on each call, so Koin must already be started before
        // create runs.
        val koin = GlobalContext.get()
        return when (commodity.marketType) {
            is Commodity.MarketType.Tse,
            is Commodity.MarketType.Otc -> {
                when (transactionUnit) {
                    TransactionUnit.OddLot -> {
                        koin.scopeRegistry.rootScope.get(qualifier = TW_TSE_OTC_ODD_LOT_ENTRUST_USE_CASE_QUALIFIER)
                    }

                    else -> {
                        koin.scopeRegistry.rootScope.get(qualifier = TW_TSE_OTC_ENTRUST_USE_CASE_QUALIFIER)
                    }
                }
            }

            else -> {
                // Any other market type falls back to the same general use case, whatever its
                // transaction unit.
                koin.scopeRegistry.rootScope.get(qualifier = TW_TSE_OTC_ENTRUST_USE_CASE_QUALIFIER)
            }
        }
    }
}
