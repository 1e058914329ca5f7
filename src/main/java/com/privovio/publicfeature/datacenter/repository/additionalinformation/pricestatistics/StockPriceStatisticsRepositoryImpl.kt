/*
 * Loads price-level statistics (bid, ask and neutral volume per tick price) for one commodity,
 * either once through a suspend call or as a flow that refetches on market events. Both paths go
 * through getLatestData, which queries the additional-information store by the definition class of
 * the commodity type and filters on CommKey. It then maps the records into
 * RepoStockPriceStatistics sorted by descending price. The subscription flow fetches once at
 * collection start and again after each matching Liquidate, Open or Expire event. toDefinition
 * links the commodity type to both the store key and the event filter.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.pricestatistics

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import com.privovio.domain_additionalinformation.extension.informationKey
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.domain_additionalinformation.usecase.GetMultipleUseCase
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.EmergingStockPriceStatistics
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.SporadicStockPriceStatistics
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.StockPriceStatistics
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.MarketTimeEvent
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.pricestatistics.data.RepoPriceStatisticsCommodityType
import com.privovio.publicfeature.datacenter.repository.additionalinformation.pricestatistics.data.RepoStockPriceStatistics
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass

/**
 * @param additionalInformationRepository 取得原始檔
 * @param marketTimeEventNonFilterRepository 取得市場時間事件
 * @param dispatcherProvider 使用的執行緒
 */
class StockPriceStatisticsRepositoryImpl(
    private val additionalInformationRepository: AdditionalInformationRepository,
    private val marketTimeEventNonFilterRepository: MarketTimeEventNonFilterRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : StockPriceStatisticsRepository {

    /**
     * A failure from the use case comes back as a failed Result rather than being thrown.
     */
    override suspend fun getData(
        commodityId: String,
        commodityType: RepoPriceStatisticsCommodityType
    ): Result<List<RepoStockPriceStatistics>> {
        return withContext(dispatcherProvider.io()) {
            getLatestData(
                commodityId = commodityId,
                commodityType = commodityType
            )
        }
    }

    override fun getSubscriptionData(
        commodityId: String,
        commodityType: RepoPriceStatisticsCommodityType
    ): Flow<List<RepoStockPriceStatistics>> {
        // This flow is cold, so each collection runs a new fetch; a failed fetch emits null, which
        // filterNotNull drops, so errors produce no emission and do not end the flow.
        val nonSubscriptionFlow = flow {
            emit(
                getLatestData(
                    commodityId = commodityId,
                    commodityType = commodityType
                ).getOrNull()
            )
        }.filterNotNull()

        // Events are kept only when their value is the same definition class as this commodity
        // type and their commKey equals commodityId.
        val marketTimeEvent = marketTimeEventNonFilterRepository.getMarketTimeEvent()
            .filter {
                it.value == commodityType.toDefinition() && it.commodityValidTime.commKey == commodityId
            }
        // Only these three event kinds trigger a refetch; any other event for the commodity is
        // ignored.
        val filteredEvent = marketTimeEvent.filter {
            it is MarketTimeEvent.Liquidate || it is MarketTimeEvent.Open || it is MarketTimeEvent.Expire
        }

        // merge collects both branches concurrently: the initial fetch, plus one refetch per
        // event. transformLatest cancels a refetch still running when a newer event arrives, so an
        // older event's result cannot follow a newer one. flowOn moves the fetches and event
        // collection onto the io dispatcher.
        return merge(
            nonSubscriptionFlow,
            filteredEvent.transformLatest {
                emitAll(nonSubscriptionFlow)
            }
        ).flowOn(dispatcherProvider.io())
    }

    private suspend fun getLatestData(
        commodityId: String,
        commodityType: RepoPriceStatisticsCommodityType
    ): Result<List<RepoStockPriceStatistics>> {
        // A new use case wrapping the same repository is built on every call.
        val getMultipleUseCase =
            GetMultipleUseCase(repository = additionalInformationRepository)
        // The key comes from the definition class, and KEY_NAME_PATH tells the use case to match
        // the CommKey field against commodityId, with a one-minute CacheStrategy.Plus.
        return getMultipleUseCase.invoke(
            key = commodityType.toDefinition().informationKey(),
            keyNamePath = KEY_NAME_PATH,
            value = commodityId,
            processingSteps = emptyList(),
            strategy = CacheStrategy.Plus(1, TimeUnit.MINUTES)
        ).mapCatching { originData ->
            return Result.success(
                when (commodityType) {
                    // filterIsInstance drops records of any other definition type, so an unmatched
                    // list yields an empty result rather than an error.
                    RepoPriceStatisticsCommodityType.BoardLot -> {
                        originData.filterIsInstance<StockPriceStatistics>()
                            .map {
                                // Arguments are positional, so they must follow the constructor's
                                // parameter order; the sort below reads the second one back as
                                // price.
                                RepoStockPriceStatistics(
                                    it.serialNumber,
                                    it.tickPrice,
                                    it.bidVolume,
                                    it.askVolume,
                                    it.neutralVolume
                                )
                            }
                    }

                    RepoPriceStatisticsCommodityType.OddLot -> {
                        // Odd-lot records use the sporadic definition type.
                        originData.filterIsInstance<SporadicStockPriceStatistics>()
                            .map {
                                RepoStockPriceStatistics(
                                    it.serialNumber,
                                    it.tickPrice,
                                    it.bidVolume,
                                    it.askVolume,
                                    it.neutralVolume
                                )
                            }
                    }

                    RepoPriceStatisticsCommodityType.Emerging -> {
                        // Emerging-market records use their own definition type.
                        originData.filterIsInstance<EmergingStockPriceStatistics>()
                            .map {
                                RepoStockPriceStatistics(
                                    it.serialNumber,
                                    it.tickPrice,
                                    it.bidVolume,
                                    it.askVolume,
                                    it.neutralVolume
                                )
                            }
                    }
                }.sortedByDescending { it.price }
            )
        }
    }

    /**
     * The returned KClass is used for the store key and for the event match, so changing a mapping
     * here changes both.
     */
    fun RepoPriceStatisticsCommodityType.toDefinition(): KClass<*> {
        return when (this) {
            RepoPriceStatisticsCommodityType.BoardLot -> StockPriceStatistics::class.java
            RepoPriceStatisticsCommodityType.OddLot -> SporadicStockPriceStatistics::class.java
            RepoPriceStatisticsCommodityType.Emerging -> EmergingStockPriceStatistics::class.java
        }.kotlin
    }


    private companion object {
        /**
         * A single-field path naming the record field that is compared with commodityId.
         */
        val KEY_NAME_PATH = listOf("CommKey")
    }
}
