/*
 * Builds the Tw index minute average price repository for Koin. invoke resolves two repositories,
 * each by its own Tw qualifier: a tick average price repository typed on IndexTickAveragePrice and
 * a calculation repository typed on IndexCalculation. It passes both by name into
 * IndexMinuteAveragePriceRepositoryImpl. Their generic arguments line up with the two type
 * arguments of the returned interface.
 */
package com.privovio.publicfeature.datacenter.di.additionalinformation.tw

import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.IndexCalculation
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.indextickaverageprice.IndexTickAveragePrice
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.CommodityCalculationRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.indexminuteaverageprice.IndexMinuteAveragePriceRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.indextickaverageprice.IndexTickAveragePriceRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.index.minuteaverageprice.IndexMinuteAveragePriceRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * [IndexMinuteAveragePriceRepository] 的 DI
 */
internal object IndexMinuteAveragePriceRepositoryFactory : Function2<Scope, ParametersHolder, IndexMinuteAveragePriceRepository<IndexTickAveragePrice, IndexCalculation>> {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): IndexMinuteAveragePriceRepository<IndexTickAveragePrice, IndexCalculation> {
        // Koin keys definitions on the raw class, so the generic argument alone cannot tell this
        // lookup apart from the strategy style tick repository. The
        // INDEX_TICK_AVERAGE_PRICE_REPOSITORY qualifier is what selects it.
        val indexTickAveragePriceRepository: IndexTickAveragePriceRepository<IndexTickAveragePrice> = scope.get(
            qualifier = AdditionalInformationQualifier.Tw.INDEX_TICK_AVERAGE_PRICE_REPOSITORY,
        )
        // In the same way, the qualifier, not the IndexCalculation argument, selects this
        // calculation repository binding.
        val indexCalculationRepository: CommodityCalculationRepository<IndexCalculation> = scope.get(
            qualifier = AdditionalInformationQualifier.Tw.INDEX_CALCULATION_REPOSITORY
        )
        return IndexMinuteAveragePriceRepositoryImpl(
            indexTickAveragePriceRepository = indexTickAveragePriceRepository,
            calculationRepository = indexCalculationRepository
        )
    }
}
