/*
 * Provides the Taiwan EmergingStockTickAveragePrice repository. It resolves the realtime-update
 * cache repository and the unfiltered market time event repository from the Koin scope and wraps
 * both in EmergingStockTickAveragePriceRepositoryImpl.
 */
package com.privovio.publicfeature.datacenter.di.additionalinformation.tw

import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.tickaverageprice.EmergingStockTickAveragePrice
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commoditytickaverageprice.CommodityTickAveragePriceRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.emergingstock.averageprice.EmergingStockTickAveragePriceRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Shaped as a Koin definition function so a module can register it directly. Callers see only the
 * generic CommodityTickAveragePriceRepository type, not the concrete implementation.
 */
internal object EmergingStockTickAveragePriceDefinition :
    Function2<Scope, ParametersHolder, CommodityTickAveragePriceRepository<EmergingStockTickAveragePrice>> {
    override fun invoke(
        scope: Scope,
        it: ParametersHolder
    ): CommodityTickAveragePriceRepository<EmergingStockTickAveragePrice> {
        val realtimeUpdateCacheRepository =
            scope.get<AdditionalInformationRepository>(qualifier = AdditionalInformationQualifier.Tw.REALTIME_UPDATE_CACHE_REPOSITORY)
        // TIME_EVENT also qualifies the time-event data source in
        // AdditionalInformationRepositoryDefinition. Koin matches on type and qualifier together,
        // so this lookup selects the MarketTimeEventNonFilterRepository binding.
        val marketTimeEventRepository =
            scope.get<MarketTimeEventNonFilterRepository>(qualifier = AdditionalInformationQualifier.Tw.TIME_EVENT)
        return EmergingStockTickAveragePriceRepositoryImpl(
            additionalInformationRepository = realtimeUpdateCacheRepository,
            marketTimeEventNonFilterRepository = marketTimeEventRepository
        )
    }
}
