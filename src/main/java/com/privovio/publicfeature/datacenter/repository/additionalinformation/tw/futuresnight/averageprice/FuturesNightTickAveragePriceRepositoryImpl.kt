/*
 * Exposes night-session futures per-tick average prices through the shared
 * CommodityTickAveragePriceRepository base. The constructor passes the additional-information
 * repository, the market-time-event repository and a dispatcher provider straight to that base.
 * The subclass adds nothing else except two hooks: the record class it is typed on, and the
 * conversion of those records into the shared response type.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.futuresnight.averageprice

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.tickaverageprice.FuturesNightTickAveragePrice
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commoditytickaverageprice.CommodityTickAveragePriceRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commoditytickaverageprice.data.RepoCommodityTickAveragePriceRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.futuresnight.averageprice.data.RepoFuturesNightTickAveragePrice
import kotlin.reflect.KClass

/**
 * 期貨類-夜盤資料的即時均價
 */
class FuturesNightTickAveragePriceRepositoryImpl(
    additionalInformationRepository: AdditionalInformationRepository,
    marketTimeEventNonFilterRepository: MarketTimeEventNonFilterRepository,
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : CommodityTickAveragePriceRepository<FuturesNightTickAveragePrice>(
    additionalInformationRepository = additionalInformationRepository,
    marketTimeEventNonFilterRepository = marketTimeEventNonFilterRepository,
    dispatcherProvider = dispatcherProvider
) {

    /**
     * Builds one RepoFuturesNightTickAveragePrice per record, in list order. commodityId, index,
     * timeInMillis and averagePrice are copied unchanged, so nulls in time or price reach the
     * response as null. An empty list yields a response with an empty list.
     */
    override fun List<FuturesNightTickAveragePrice>.mapToResponse(): RepoCommodityTickAveragePriceRes {
        return RepoCommodityTickAveragePriceRes(
            commodityTickAveragePrices = map {
                RepoFuturesNightTickAveragePrice(
                    commodityId = it.commodityId,
                    index = it.index,
                    timeInMillis = it.timeInMillis,
                    averagePrice = it.averagePrice
                )
            }
        )
    }

    /**
     * A new getter call returns the same class object each time. Its declared KClass type ties it
     * to the FuturesNightTickAveragePrice type argument given to the base.
     */
    override val additionalInformationDefinition: KClass<FuturesNightTickAveragePrice>
        get() = FuturesNightTickAveragePrice::class

}
