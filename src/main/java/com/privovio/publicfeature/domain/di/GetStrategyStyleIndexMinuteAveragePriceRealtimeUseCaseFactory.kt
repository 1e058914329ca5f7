/*
 * Constructs a GetStrategyStyleIndexMinuteAveragePriceRealtimeUseCase using the repository that
 * the Koin scope resolves under the strategy-style-index minute-average-price qualifier, caching
 * nothing between calls.
 */
package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.datacenter.repository.additionalinformation.indexminuteaverageprice.IndexMinuteAveragePriceRepository
import com.privovio.publicfeature.domain.usecase.indexminuteaverageprice.GetStrategyStyleIndexMinuteAveragePriceRealtimeUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetStrategyStyleIndexMinuteAveragePriceRealtimeUseCaseFactory :
    Function2<Scope, ParametersHolder, GetStrategyStyleIndexMinuteAveragePriceRealtimeUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): GetStrategyStyleIndexMinuteAveragePriceRealtimeUseCase {
        // The type is inferred from the constructor parameter and narrowed by the qualifier, and
        // if no definition matches both, Koin throws here and the use case is never built.
        return GetStrategyStyleIndexMinuteAveragePriceRealtimeUseCase(
            scope.get(
                qualifier = AdditionalInformationQualifier.Tw.STRATEGY_STYLE_INDEX_MINUTE_AVERAGE_PRICE_REPOSITORY
            ),
        )
    }
}
