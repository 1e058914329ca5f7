package com.privovio.publicfeature.datacenter.di.additionalinformation.tw

import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.tickaverageprice.FuturesTickAveragePrice
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commoditytickaverageprice.CommodityTickAveragePriceRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.futures.averageprice.FuturesTickAveragePriceRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * 期貨分時成交均線
 */
internal val FuturesTickAveragePriceRepositoryDefinition: Scope.(ParametersHolder) -> CommodityTickAveragePriceRepository<FuturesTickAveragePrice> =
    {
        FuturesTickAveragePriceRepositoryImpl(
            additionalInformationRepository = get<AdditionalInformationRepository>(
                qualifier = AdditionalInformationQualifier.Tw.REALTIME_UPDATE_CACHE_REPOSITORY
            ),
            marketTimeEventNonFilterRepository = get<MarketTimeEventNonFilterRepository>(
                qualifier = AdditionalInformationQualifier.Tw.TIME_EVENT
            )
        )
    }
