/*
 * Creates a GetFuturesNightMinuteAveragePriceRealtimeUseCase by fetching its repository from the
 * Koin scope under the futures-night minute-average-price qualifier, with a new use case on each
 * call.
 */
package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commodityminuteaverageprice.CommodityMinuteAveragePriceRepository
import com.privovio.publicfeature.domain.usecase.commodityminuteaverageprice.GetFuturesNightMinuteAveragePriceRealtimeUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * It implements the shape of a Koin definition, taking a Scope and a ParametersHolder and
 * returning an instance, so a module can register the object as it is.
 */
internal object GetFuturesNightMinuteAveragePriceRealtimeUseCaseFactory :
    Function2<Scope, ParametersHolder, GetFuturesNightMinuteAveragePriceRealtimeUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): GetFuturesNightMinuteAveragePriceRealtimeUseCase {
        return GetFuturesNightMinuteAveragePriceRealtimeUseCase(
            scope.get(
                qualifier = AdditionalInformationQualifier.Tw.FUTURES_NIGHT_MINUTE_AVERAGE_PRICE_REPOSITORY
            ),
        )
    }
}
