package com.privovio.publicfeature.datacenter.di.additionalinformation.tw

import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.tickaverageprice.StockTickAveragePrice
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commoditytickaverageprice.CommodityTickAveragePriceRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.stock.averageprice.StockTickAveragePriceRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * 股票分時成交均線
 */
internal val StockTickAveragePriceRepositoryDefinition: Scope.(ParametersHolder) -> CommodityTickAveragePriceRepository<StockTickAveragePrice> =
    {
        StockTickAveragePriceRepositoryImpl(
            additionalInformationRepository = get<AdditionalInformationRepository>(
                qualifier = AdditionalInformationQualifier.Tw.REALTIME_UPDATE_CACHE_REPOSITORY
            ),
            marketTimeEventNonFilterRepository = get<MarketTimeEventNonFilterRepository>(
                qualifier = AdditionalInformationQualifier.Tw.TIME_EVENT
            )
        )
    }
