/*
 * Constructs a GetFuturesMinuteAveragePriceRealtimeUseCase from a Koin scope and passes in the
 * repository registered under the futures minute-average-price qualifier, keeping no state between
 * calls.
 */
package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commodityminuteaverageprice.CommodityMinuteAveragePriceRepository
import com.privovio.publicfeature.domain.usecase.commodityminuteaverageprice.GetFuturesMinuteAveragePriceRealtimeUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Because it matches Function2 of Scope and ParametersHolder, this object can serve directly as a
 * Koin definition in place of a lambda.
 */
internal object GetFuturesMinuteAveragePriceRealtimeUseCaseFactory :
    Function2<Scope, ParametersHolder, GetFuturesMinuteAveragePriceRealtimeUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): GetFuturesMinuteAveragePriceRealtimeUseCase {
        return GetFuturesMinuteAveragePriceRealtimeUseCase(
            scope.get(
                qualifier = AdditionalInformationQualifier.Tw.FUTURES_MINUTE_AVERAGE_PRICE_REPOSITORY
            ),
        )
    }
}
