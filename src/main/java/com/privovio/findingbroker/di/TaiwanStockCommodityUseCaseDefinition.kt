/*
 * Supplies a Koin definition for the Taiwan stock commodity use case, combining a type-resolved
 * dependency, a generic stock commodity use case and an emerging-qualified dependency.
 */
package com.privovio.findingbroker.di

import com.privovio.findingbroker.repositoryusecase.commodity.TaiwanStockCommodityUseCaseImpl
import com.privovio.publicfeature.commodity.usecase.StockCommodityUseCase
import com.privovio.publicfeature.commodity.usecase.StockCommodityUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object TaiwanStockCommodityUseCaseDefinition :
    (Scope, ParametersHolder) -> StockCommodityUseCase {
    override fun invoke(scope: Scope, it: ParametersHolder): StockCommodityUseCase {
        // Arguments are passed by position, so their order must follow the constructor. The middle
        // use case is built around whatever the scope resolves for its single parameter.
        return TaiwanStockCommodityUseCaseImpl(
            scope.get(),
            StockCommodityUseCaseImpl(scope.get()),
            scope.get(qualifier = emergingQualifier)
        )
    }
}
