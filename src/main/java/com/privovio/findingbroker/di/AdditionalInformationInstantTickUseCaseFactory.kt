/*
 * Builds the Taiwan-stock instant-tick use case from three layers. A stock-calculation repository
 * comes first, then a websocket-backed instant-tick use case, then the final use case that
 * combines them with collaborators taken from the Koin scope. The object matches Koin's definition
 * signature, so it can be registered as a factory, and it never reads the parameters holder.
 */
package com.privovio.findingbroker.di

import com.privovio.findingbroker.repositoryusecase.instanttick.TaiwanStockInstantTickUseCaseImpl
import com.privovio.publicfeature.additionalinformation.stockcalculation.StockCalculationUseCase
import com.privovio.publicfeature.instanttick.repository.InstantTickRepositoryWebSocketTargetImpl
import com.privovio.publicfeature.instanttick.usecase.InstantTickUseCase
import com.privovio.publicfeature.instanttick.usecase.InstantTickUseCaseImpl
import com.privovio.publicfeature.stockcalcaulation.repository.StockCalculationRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AdditionalInformationInstantTickUseCaseFactory :
    Function2<Scope, ParametersHolder, InstantTickUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): InstantTickUseCase {
        // Only the additional-information repository is picked by stockCalculationQualifier. The
        // event manager and Gson are resolved by type, so Koin throws if either binding is
        // missing.
        val stockCalculationRepository = StockCalculationRepositoryImpl(
            StockCalculationUseCase(
                repository = scope.get(
                    stockCalculationQualifier
                ),
                expiredEventManageUseCase = scope.get(),
                gson = scope.get()
            )
        )
        // The websocket repository is handed the calculation repository built just above. Each
        // invoke call builds its own chain, so these pieces are not shared between calls.
        val webSocketInstantTickUseCase = InstantTickUseCaseImpl(
            instantTickRepository = InstantTickRepositoryWebSocketTargetImpl(
                stockCalculationRepository = stockCalculationRepository,
                commodityRepository = scope.get()
            )
        )
        // The websocket use case built above is paired with an emerging-stock tick use case,
        // resolved by the emergingWebSocketStockTick qualifier. getStockStatusUseCase is resolved
        // by type.
        return TaiwanStockInstantTickUseCaseImpl(
            getStockStatusUseCase = scope.get(),
            instantTickTaiwanStockUseCase = webSocketInstantTickUseCase,
            instantTickEmergingStockUseCase = scope.get(emergingWebSocketStockTick)
        )
    }
}
