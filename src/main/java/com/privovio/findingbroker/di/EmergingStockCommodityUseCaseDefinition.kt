/*
 * Supplies a Koin definition that wraps a newly built emerging-stock commodity repository in the
 * generic stock commodity use case.
 */
package com.privovio.findingbroker.di

import com.privovio.publicfeature.commodity.repository.EmergingStockCommodityRepositoryImpl
import com.privovio.publicfeature.commodity.usecase.StockCommodityUseCase
import com.privovio.publicfeature.commodity.usecase.StockCommodityUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object EmergingStockCommodityUseCaseDefinition :
    (Scope, ParametersHolder) -> StockCommodityUseCase {
    override fun invoke(scope: Scope, it: ParametersHolder): StockCommodityUseCase {
        // The repository is constructed here rather than taken from the scope, so each invocation
        // makes its own instance. Its wiring matches EmergingStockCommodityRepositoryDefinition:
        // additional information comes from emergingStockCommodityQualifier, and the expired-event
        // use case is resolved by type.
        return StockCommodityUseCaseImpl(
            EmergingStockCommodityRepositoryImpl(
                additionalInformationRepository = scope.get(qualifier = emergingStockCommodityQualifier),
                dataSourceExpiredEventManageUseCase = scope.get()
            )
        )
    }
}
