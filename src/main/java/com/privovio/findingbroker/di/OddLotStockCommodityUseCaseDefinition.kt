/*
 * Supplies a Koin definition for the odd-lot stock commodity use case, built from the generic use
 * case and an odd-lot repository.
 */
package com.privovio.findingbroker.di

import com.privovio.publicfeature.commodity.repository.OddLotCommodityRepositoryImpl
import com.privovio.publicfeature.commodity.usecase.StockCommodityUseCase
import com.privovio.publicfeature.commodity.usecase.StockCommodityUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object OddLotStockCommodityUseCaseDefinition :
    (Scope, ParametersHolder) -> StockCommodityUseCase {
    override fun invoke(scope: Scope, it: ParametersHolder): StockCommodityUseCase {
        // The additional-information dependency is resolved under sporadicStockCommodityQualifier,
        // so that binding decides which data the repository receives. The expired-event use case
        // is resolved by type, and a new repository is created on every invocation.
        return StockCommodityUseCaseImpl(OddLotCommodityRepositoryImpl(additionalInformationRepository = scope.get(qualifier = sporadicStockCommodityQualifier),dataSourceExpiredEventManageUseCase = scope.get()))
    }
}
