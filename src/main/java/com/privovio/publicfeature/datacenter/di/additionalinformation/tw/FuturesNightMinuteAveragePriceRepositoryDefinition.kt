/*
 * Supplies the night-session futures minute average-price repository to Koin, assembling it from
 * the night tick-average-price and night calculation repositories found in the resolving scope.
 */
package com.privovio.publicfeature.datacenter.di.additionalinformation.tw

import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.FuturesNightCalculation
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.tickaverageprice.FuturesNightTickAveragePrice
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commodityminuteaverageprice.CommodityMinuteAveragePriceRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.futuresnight.minuteaverageprice.FuturesNightMinuteAveragePriceRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The object itself is the definition function, so it holds no state and can be reused by any
 * module that registers it.
 */
internal object FuturesNightMinuteAveragePriceRepositoryDefinition : (Scope, ParametersHolder) ->
CommodityMinuteAveragePriceRepository<FuturesNightTickAveragePrice, FuturesNightCalculation> {
    override fun invoke(
        scope: Scope,
        parameter: ParametersHolder
    ): CommodityMinuteAveragePriceRepository<FuturesNightTickAveragePrice, FuturesNightCalculation> {
        // Both lookups use night qualifiers and must stay in this order, tick-average-price then
        // calculation; Koin throws if either has no binding.
        return FuturesNightMinuteAveragePriceRepositoryImpl(
            scope.get(qualifier = AdditionalInformationQualifier.Tw.FUTURES_NIGHT_TICK_AVERAGE_PRICE_REPOSITORY),
            scope.get(qualifier = AdditionalInformationQualifier.Tw.FUTURES_NIGHT_CALCULATION_REPOSITORY)
        )
    }
}
