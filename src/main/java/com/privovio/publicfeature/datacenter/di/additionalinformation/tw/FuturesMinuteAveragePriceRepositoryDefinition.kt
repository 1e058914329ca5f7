/*
 * Wires the futures minute average-price repository: when Koin resolves it, the futures
 * tick-average-price and futures calculation repositories are fetched from the same scope and
 * passed to the implementation.
 */
package com.privovio.publicfeature.datacenter.di.additionalinformation.tw

import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.FuturesCalculation
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.tickaverageprice.FuturesTickAveragePrice
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commodityminuteaverageprice.CommodityMinuteAveragePriceRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.futures.minuteaverageprice.FuturesMinuteAveragePriceRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FuturesMinuteAveragePriceRepositoryDefinition :
    (Scope, ParametersHolder) -> CommodityMinuteAveragePriceRepository<FuturesTickAveragePrice, FuturesCalculation> {
    /**
     * Each call builds a new implementation; whether that instance is cached depends on how the
     * module registers this definition.
     */
    override fun invoke(
        scope: Scope,
        parameter: ParametersHolder
    ): CommodityMinuteAveragePriceRepository<FuturesTickAveragePrice, FuturesCalculation> {
        // The type requested by each scope.get is inferred from the matching constructor
        // parameter, so type and qualifier together pick the binding.
        return FuturesMinuteAveragePriceRepositoryImpl(
            scope.get(qualifier = AdditionalInformationQualifier.Tw.FUTURES_TICK_AVERAGE_PRICE_REPOSITORY),
            scope.get(qualifier = AdditionalInformationQualifier.Tw.FUTURES_CALCULATION_REPOSITORY)
        )
    }
}
