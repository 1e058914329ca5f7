/*
 * Supplies a Koin definition that builds the emerging-stock commodity repository from dependencies
 * already registered in the resolving scope.
 */
package com.privovio.findingbroker.di

import com.privovio.publicfeature.commodity.repository.EmergingStockCommodityRepositoryImpl
import com.privovio.publicfeature.commodity.repository.StockCommodityRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object EmergingStockCommodityRepositoryDefinition :
    (Scope, ParametersHolder) -> StockCommodityRepository {
    override fun invoke(scope: Scope, it: ParametersHolder): StockCommodityRepository {
        // Additional information is looked up under emergingStockCommodityQualifier, so that
        // qualified binding must exist or resolution fails; the expired-event use case is resolved
        // by type alone.
        return EmergingStockCommodityRepositoryImpl(
            additionalInformationRepository = scope.get(qualifier = emergingStockCommodityQualifier),
            dataSourceExpiredEventManageUseCase = scope.get()
        )
    }
}
