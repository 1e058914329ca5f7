/*
 * Describes how to build the stock minute average-price repository: the stock tick-average-price
 * and stock calculation repositories are resolved from the Koin scope and wrapped in the
 * implementation.
 */
package com.privovio.publicfeature.datacenter.di.additionalinformation.tw

import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.StockCalculation
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.tickaverageprice.StockTickAveragePrice
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commodityminuteaverageprice.CommodityMinuteAveragePriceRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.stock.minuteaverageprice.StockMinuteAveragePriceRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object StockMinuteAveragePriceRepositoryDefinition :
    (Scope, ParametersHolder) -> CommodityMinuteAveragePriceRepository<StockTickAveragePrice, StockCalculation> {
    /**
     * Returns the generic CommodityMinuteAveragePriceRepository, so consumers stay independent of
     * StockMinuteAveragePriceRepositoryImpl.
     */
    override fun invoke(
        scope: Scope,
        parameter: ParametersHolder
    ): CommodityMinuteAveragePriceRepository<StockTickAveragePrice, StockCalculation> {
        // Each scope.get infers its type from the constructor parameter it fills, so the STOCK
        // qualifiers must match bindings of those exact types or Koin throws.
        return StockMinuteAveragePriceRepositoryImpl(
            scope.get(qualifier = AdditionalInformationQualifier.Tw.STOCK_TICK_AVERAGE_PRICE_REPOSITORY),
            scope.get(qualifier = AdditionalInformationQualifier.Tw.STOCK_CALCULATION_REPOSITORY)
        )
    }
}
