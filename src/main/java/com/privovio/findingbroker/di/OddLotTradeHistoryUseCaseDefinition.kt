/*
 * Supplies a Koin definition for the odd-lot trade history use case. It builds an odd-lot trade
 * history repository from calculation and tick repositories and hands it to the generic trade
 * history use case.
 */
package com.privovio.findingbroker.di

import com.privovio.publicfeature.tradehistory.repository.OddLotTradeHistoryRepositoryImpl
import com.privovio.publicfeature.tradehistory.usecase.TradeHistoryUseCase
import com.privovio.publicfeature.tradehistory.usecase.TradeHistoryUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object OddLotTradeHistoryUseCaseDefinition :
    (Scope, ParametersHolder) -> TradeHistoryUseCase {
    override fun invoke(scope: Scope, it: ParametersHolder): TradeHistoryUseCase {
        // The repository's calculation and tick sources come from the sporadicStock qualifiers,
        // and the use case's second argument comes from oddLotQualifier. All three bindings must
        // be registered in the scope.
        return TradeHistoryUseCaseImpl(
            OddLotTradeHistoryRepositoryImpl(
                calculationRepository = scope.get(qualifier = sporadicStockCalculationQualifier),
                tickRepository = scope.get(qualifier = sporadicStockTickQualifier),
                dataSourceExpiredEventManageUseCase = scope.get()
            ),
            scope.get(qualifier = oddLotQualifier)
        )
    }
}
