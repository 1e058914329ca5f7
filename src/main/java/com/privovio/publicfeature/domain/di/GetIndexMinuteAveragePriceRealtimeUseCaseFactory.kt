/*
 * Supplies a GetIndexMinuteAveragePriceRealtimeUseCase whose repository is resolved from the Koin
 * scope under the index minute-average-price qualifier, and each call yields a new use case.
 */
package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.datacenter.repository.additionalinformation.indexminuteaverageprice.IndexMinuteAveragePriceRepository
import com.privovio.publicfeature.domain.usecase.indexminuteaverageprice.GetIndexMinuteAveragePriceRealtimeUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * As a Function2 of Scope and ParametersHolder, it fits anywhere Koin accepts a definition for
 * this use case.
 */
internal object GetIndexMinuteAveragePriceRealtimeUseCaseFactory :
    Function2<Scope, ParametersHolder, GetIndexMinuteAveragePriceRealtimeUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): GetIndexMinuteAveragePriceRealtimeUseCase {
        return GetIndexMinuteAveragePriceRealtimeUseCase(
            scope.get(
                qualifier = AdditionalInformationQualifier.Tw.INDEX_MINUTE_AVERAGE_PRICE_REPOSITORY
            ),
        )
    }
}
