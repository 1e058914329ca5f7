/*
 * Provides the Taiwan FuturesNightTickAveragePrice repository. Two dependencies are taken from the
 * Koin scope by Tw qualifier and passed to FuturesNightTickAveragePriceRepositoryImpl, and the
 * result is exposed as a CommodityTickAveragePriceRepository.
 */
package com.privovio.publicfeature.datacenter.di.additionalinformation.tw

import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.tickaverageprice.FuturesNightTickAveragePrice
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commoditytickaverageprice.CommodityTickAveragePriceRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.futuresnight.averageprice.FuturesNightTickAveragePriceRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * 台灣提供依賴的檔案
 */
internal object FuturesNightTickAveragePriceDefinition :
    Function2<Scope, ParametersHolder, CommodityTickAveragePriceRepository<FuturesNightTickAveragePrice>> {
    override fun invoke(
        scope: Scope,
        it: ParametersHolder
    ): CommodityTickAveragePriceRepository<FuturesNightTickAveragePrice> {
        // Whatever AdditionalInformationRepository is bound under REALTIME_UPDATE_CACHE_REPOSITORY
        // is injected here. Changing that binding therefore changes the source for every
        // definition in this package that performs the same lookup.
        val realtimeUpdateCacheRepository =
            scope.get<AdditionalInformationRepository>(qualifier = AdditionalInformationQualifier.Tw.REALTIME_UPDATE_CACHE_REPOSITORY)
        val marketTimeEventRepository =
            scope.get<MarketTimeEventNonFilterRepository>(qualifier = AdditionalInformationQualifier.Tw.TIME_EVENT)
        // Named arguments bind by parameter name, so reordering the constructor's parameters does
        // not affect this call, while renaming one would.
        return FuturesNightTickAveragePriceRepositoryImpl(
            additionalInformationRepository = realtimeUpdateCacheRepository,
            marketTimeEventNonFilterRepository = marketTimeEventRepository
        )
    }
}
