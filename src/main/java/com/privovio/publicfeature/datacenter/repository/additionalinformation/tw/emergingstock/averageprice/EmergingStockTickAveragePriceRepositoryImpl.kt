/*
 * Adapts the generic commodity tick average-price repository to Taiwan emerging-stock data. The
 * constructor hands its data source, market-time-event source and dispatcher unchanged to
 * CommodityTickAveragePriceRepository, and this class fills in only two things: the model class
 * and the list-to-response mapping. It keeps no state of its own; when these overrides run is
 * decided by the inherited code. Because the dispatcher defaults to DefaultDispatcherProvider,
 * callers need pass only the two repositories.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.emergingstock.averageprice

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.tickaverageprice.EmergingStockTickAveragePrice
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commoditytickaverageprice.CommodityTickAveragePriceRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commoditytickaverageprice.data.RepoCommodityTickAveragePriceRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.emergingstock.averageprice.data.RepoEmergingStockTickAveragePrice
import kotlin.reflect.KClass

/**
 * 台湾 興櫃 tick 均價 資料源.
 * 0...N
 * N is tick number.
 *
 * @param additionalInformationRepository 資料源.
 * @param dispatcherProvider 執行緒.
 * @param marketTimeEventNonFilterRepository 查詢開盤及收盤時間. 有定義的商品沒有須過濾.
 */
internal class EmergingStockTickAveragePriceRepositoryImpl(
    additionalInformationRepository: AdditionalInformationRepository,
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
    marketTimeEventNonFilterRepository: MarketTimeEventNonFilterRepository
) : CommodityTickAveragePriceRepository<EmergingStockTickAveragePrice>(
    additionalInformationRepository = additionalInformationRepository,
    marketTimeEventNonFilterRepository = marketTimeEventNonFilterRepository,
    dispatcherProvider = dispatcherProvider) {

    /**
     * Returns the same KClass on every call, giving the inherited code the concrete
     * EmergingStockTickAveragePrice type at runtime, which the erased generic parameter alone
     * cannot supply.
     */
    override val additionalInformationDefinition: KClass<EmergingStockTickAveragePrice>
        get() = EmergingStockTickAveragePrice::class

    /**
     * Copies each element one-to-one, keeping order and count, so three ticks give three
     * RepoEmergingStockTickAveragePrice entries and an empty list gives an empty response list; a
     * null timeInMillis or averagePrice stays null.
     */
    override fun List<EmergingStockTickAveragePrice>.mapToResponse(): RepoCommodityTickAveragePriceRes {
        return RepoCommodityTickAveragePriceRes(
            commodityTickAveragePrices = map {
                RepoEmergingStockTickAveragePrice(
                    commodityId = it.commodityId,
                    index = it.index,
                    timeInMillis = it.timeInMillis,
                    averagePrice = it.averagePrice
                )
            }
        )
    }
}
