/*
 * Provides Koin with the sporadic-stock minute average-price repository, built from the
 * sporadic-stock tick-average-price and calculation repositories looked up in the calling scope by
 * qualifier.
 */
package com.privovio.publicfeature.datacenter.di.additionalinformation.tw

import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.SporadicStockCalculation
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.tickaverageprice.SporadicStockTickAveragePrice
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commodityminuteaverageprice.CommodityMinuteAveragePriceRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.sporadicstock.minuteaverageprice.SporadicStockMinuteAveragePriceRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Implementing the two-argument function type lets this object stand in for a Koin definition
 * lambda without wrapping.
 */
internal object SporadicStockMinuteAveragePriceRepositoryDefinition : (Scope, ParametersHolder) ->
CommodityMinuteAveragePriceRepository<SporadicStockTickAveragePrice, SporadicStockCalculation> {
    override fun invoke(
        scope: Scope,
        parameter: ParametersHolder
    ): CommodityMinuteAveragePriceRepository<SporadicStockTickAveragePrice, SporadicStockCalculation> {
        // Constructor arguments are positional, with tick-average-price first and calculation
        // second; both lookups run on every call, and an unbound qualifier makes Koin throw.
        return SporadicStockMinuteAveragePriceRepositoryImpl(
            scope.get(qualifier = AdditionalInformationQualifier.Tw.SPORADIC_STOCK_TICK_AVERAGE_PRICE_REPOSITORY),
            scope.get(qualifier = AdditionalInformationQualifier.Tw.SPORADIC_STOCK_CALCULATION_REPOSITORY)
        )
    }
}
