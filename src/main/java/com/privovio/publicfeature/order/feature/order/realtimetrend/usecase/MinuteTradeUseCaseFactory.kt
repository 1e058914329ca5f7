/*
 * Picks which MinuteTradeUseCase to take from the global Koin container, based on a commodity's
 * market type and its transaction unit. Only a Tse or Otc commodity traded as OddLot gets the
 * odd-lot qualifier. Every other combination, including other market types, resolves the regular
 * qualifier.
 */
package com.privovio.publicfeature.order.feature.order.realtimetrend.usecase

import com.privovio.publicfeature.minutetrade.usecase.MinuteTradeUseCase
import com.privovio.publicfeature.order.di.additionalinformation.tseotc.TW_TSE_OTC_MINUTE_TRADE_USE_CASE_QUALIFIER
import com.privovio.publicfeature.order.di.additionalinformation.tseotcoddlot.TW_TSE_OTC_ODD_LOT_MINUTE_TRADE_USE_CASE_QUALIFIER
import com.privovio.publicfeature.order.model.Commodity
import com.privovio.publicfeature.order.model.TransactionUnit
import org.koin.core.Koin
import org.koin.core.context.GlobalContext

class MinuteTradeUseCaseFactory {

    /**
     * Read from the global Koin context when the factory is constructed, so Koin must already be
     * started by then.
     */
    private val koin: Koin = GlobalContext.get()

    /**
     * 根據交易單位, 建立對應的 MinuteTradeUseCase
     *
     * @param commodity 股票
     * @param transactionUnit 交易單位
     * @return commodity 對應的 UseCase
     */
    fun create(
        commodity: Commodity,
        transactionUnit: TransactionUnit
    ): MinuteTradeUseCase {
        return when (commodity.marketType) {
            is Commodity.MarketType.Tse,
            is Commodity.MarketType.Otc -> {
                when (transactionUnit) {
                    TransactionUnit.OddLot -> {
                        koin.get(qualifier = TW_TSE_OTC_ODD_LOT_MINUTE_TRADE_USE_CASE_QUALIFIER)
                    }

                    else -> {
                        koin.get(qualifier = TW_TSE_OTC_MINUTE_TRADE_USE_CASE_QUALIFIER)
                    }
                }
            }

            else -> {
                // Markets other than Tse and Otc share the regular binding rather than having one
                // of their own.
                koin.get(qualifier = TW_TSE_OTC_MINUTE_TRADE_USE_CASE_QUALIFIER)
            }
        }
    }
}
