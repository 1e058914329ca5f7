/*
 * Constructs the emerging-stock minute average-price repository for Koin, resolving its two
 * collaborator repositories from the calling scope by qualifier and exposing only the generic
 * interface.
 */
package com.privovio.publicfeature.datacenter.di.additionalinformation.tw

import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.EmergingStockCalculation
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.tickaverageprice.EmergingStockTickAveragePrice
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commodityminuteaverageprice.CommodityMinuteAveragePriceRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.emergingstock.minuteaverageprice.EmergingStockMinuteAveragePriceRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * As an object implementing (Scope, ParametersHolder) -> Repository, it has the shape of a Koin
 * definition, so a module can register it directly.
 */
internal object EmergingStockMinuteAveragePriceRepositoryDefinition :
    (Scope, ParametersHolder) -> CommodityMinuteAveragePriceRepository<EmergingStockTickAveragePrice, EmergingStockCalculation> {
    override fun invoke(
        scope: Scope,
        parameter: ParametersHolder
    ): CommodityMinuteAveragePriceRepository<EmergingStockTickAveragePrice, EmergingStockCalculation> {
        // Arguments are positional, with the tick-average-price source first and the calculation
        // source second; Koin throws here if either qualifier has no binding.
        return EmergingStockMinuteAveragePriceRepositoryImpl(
            scope.get(qualifier = AdditionalInformationQualifier.Tw.EMERGING_STOCK_TICK_AVERAGE_PRICE_REPOSITORY),
            scope.get(qualifier = AdditionalInformationQualifier.Tw.EMERGING_STOCK_CALCULATION_REPOSITORY)
        )
    }
}
