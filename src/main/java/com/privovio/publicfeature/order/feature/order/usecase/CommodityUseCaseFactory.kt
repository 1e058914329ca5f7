/*
 * Chooses the StockCommodityUseCase binding from the global Koin container by the same rule as the
 * minute-trade factory: an OddLot unit on Tse or Otc selects the odd-lot qualifier, and every
 * other case selects the regular one.
 */
package com.privovio.publicfeature.order.feature.order.usecase

import com.privovio.publicfeature.commodity.usecase.StockCommodityUseCase
import com.privovio.publicfeature.order.di.additionalinformation.tseotc.TW_TSE_OTC_COMMODITY_USE_CASE_QUALIFIER
import com.privovio.publicfeature.order.di.additionalinformation.tseotcoddlot.TW_TSE_OTC_ODD_LOT_COMMODITY_USE_CASE_QUALIFIER
import com.privovio.publicfeature.order.model.Commodity
import com.privovio.publicfeature.order.model.TransactionUnit
import org.koin.core.Koin
import org.koin.core.context.GlobalContext

class CommodityUseCaseFactory {

    private val koin: Koin = GlobalContext.get()

    fun create(
        commodity: Commodity,
        transactionUnit: TransactionUnit
    ): StockCommodityUseCase {
        // Example: an Otc commodity with OddLot yields the odd-lot binding. The same commodity
        // with any other unit, or OddLot on another market, yields the regular one.
        return when (commodity.marketType) {
            is Commodity.MarketType.Tse,
            is Commodity.MarketType.Otc -> {
                when (transactionUnit) {
                    TransactionUnit.OddLot -> {
                        koin.get(qualifier = TW_TSE_OTC_ODD_LOT_COMMODITY_USE_CASE_QUALIFIER)
                    }
                    else -> {
                        koin.get(qualifier = TW_TSE_OTC_COMMODITY_USE_CASE_QUALIFIER)
                    }
                }
            }
            else -> koin.get(qualifier = TW_TSE_OTC_COMMODITY_USE_CASE_QUALIFIER)
        }
    }
}
