/*
 * Builds the emerging-stock instant tick use case for Koin by wiring a chain by hand. A qualified
 * AdditionalInformationRepository feeds EmergingStockCalculationUseCase, which feeds
 * EmergingStockCalculationRepositoryImpl. That repository and a qualified StockCommodityRepository
 * feed the WebSocket-target tick repository, which InstantTickUseCaseImpl wraps. Each invoke
 * builds a new chain, and only the leaf dependencies come from the scope; parametersHolder is not
 * read.
 */
package com.privovio.findingbroker.di

import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.additionalinformation.common.expired.DataSourceExpiredEventManageUseCase
import com.privovio.publicfeature.additionalinformation.emergingstockcalculation.EmergingStockCalculationUseCase
import com.privovio.publicfeature.commodity.repository.StockCommodityRepository
import com.privovio.publicfeature.instanttick.repository.EmergingInstantTickRepositoryWebSocketTargetImpl
import com.privovio.publicfeature.instanttick.usecase.InstantTickUseCase
import com.privovio.publicfeature.instanttick.usecase.InstantTickUseCaseImpl
import com.privovio.publicfeature.stockcalcaulation.repository.EmergingStockCalculationRepositoryImpl
import com.google.gson.Gson
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * 即時興櫃股票 tick 由 [EmergingInstantTickRepositoryWebSocketTargetImpl] + [InstantTickUseCaseImpl] 組裝。
 *
 * [EmergingStockCalculationUseCase] 需要 [DataSourceExpiredEventManageUseCase] + [Gson] 兩個依賴，故直接于此處自 scope 解析。
 */
internal object EmergingInstantTickUseCaseProvider : (Scope, ParametersHolder) -> InstantTickUseCase {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): InstantTickUseCase {
        // emergingStockCalculationQualifier must match a definition visible in this scope, or
        // scope.get throws when invoke runs.
        val additionalInformationRepository =
            scope.get<AdditionalInformationRepository>(
                qualifier = emergingStockCalculationQualifier
            )

        val emergingStockCalculationUseCase =
            EmergingStockCalculationUseCase(
                repository = additionalInformationRepository,
                expiredEventManageUseCase = scope.get(),
                gson = scope.get()
            )
        val emergingStockCalculationRepository =
            EmergingStockCalculationRepositoryImpl(
                stockCalculationUseCase = emergingStockCalculationUseCase
            )

        // The commodity repository comes from its own qualifier, separate from the calculation
        // chain above.
        val emergingStockCommodityRepository =
            scope.get<StockCommodityRepository>(
                qualifier = emergingStockCommodityQualifier
            )

        val repository =
            EmergingInstantTickRepositoryWebSocketTargetImpl(
                stockCalculationRepository = emergingStockCalculationRepository,
                commodityRepository = emergingStockCommodityRepository
            )
        return InstantTickUseCaseImpl(instantTickRepository = repository)
    }
}
