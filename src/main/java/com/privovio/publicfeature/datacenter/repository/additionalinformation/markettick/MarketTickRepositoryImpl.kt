/*
 * Serves per-commodity market tick data both as a one-shot result and as a live stream. The
 * one-shot path fetches every commodity concurrently on the IO dispatcher and drops commodities
 * whose data is missing or all zero. The stream merges that initial fetch with one realtime
 * subscription per commodity and with market-open events. All of these write into one shared
 * ConcurrentHashMap that holds the last tick per commodity. Each emission is a copy of that map,
 * converted to response objects on the compute dispatcher.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.markettick

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.domain_additionalinformation.data.ProcessingStep
import com.privovio.domain_additionalinformation.data.ProviderType
import com.privovio.domain_additionalinformation.extension.informationKey
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.domain_additionalinformation.usecase.GetTargetUseCase
import com.privovio.publicfeature.datacenter.extension.subscribeInformationKey
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.MarketTick
import com.privovio.publicfeature.datacenter.model.additionalinformation.realtime.RealtimeAction
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettick.data.RepoMarketTickRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.MarketTimeEvent
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.withContext

/**
 * 大盤分時 Repository
 *
 * @property additionalInformationRepository 商品資訊 Repository
 */
class MarketTickRepositoryImpl(
    private val additionalInformationRepository: AdditionalInformationRepository,
    private val marketTimeEventNonFilterRepository: MarketTimeEventNonFilterRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : MarketTickRepository {

    /**
     * Fetch failures pass through unchanged as a failed Result; the response mapping runs only on
     * success, on the compute dispatcher.
     */
    override suspend fun getData(
        commodityIds: List<String>,
        processingSteps: List<ProcessingStep>
    ): Result<RepoMarketTickRes> = withContext(dispatcherProvider.compute()) {
        getTargetLatestData(commodityIds, processingSteps).map {
            RepoMarketTickRes(it.mapValues { entry -> entry.value.mapToResponse() })
        }
    }

    /**
     * The counter and map are created once when the flow is built, not on each collection, so
     * collecting the returned flow twice makes both collectors share the same counter and map.
     */
    override fun getTargetSubscriptionData(
        commodityIds: List<String>,
        processingSteps: List<ProcessingStep>
    ): Flow<RepoMarketTickRes> {
        //subscriptionResult
        val subID = AtomicInteger()
        // Keyed by commodity id and written from four places: the change filter, the
        // post-subscribe refetch, the putIfAbsent merge, and the market-open reset.
        val resultMap = ConcurrentHashMap<String, MarketTick>()

        //取得基礎資料
        val rawNonSubscriptionFlow: Flow<Map<String, MarketTick>> = flow {
            // A failed fetch becomes null and is dropped, so the stream then starts with realtime
            // data alone instead of failing.
            emit(getTargetLatestData(commodityIds, processingSteps).getOrNull())
        }.filterNotNull()

        // Each commodity gets its own subscription, and merge interleaves their emissions in
        // arrival order; every emission is a full map copy, not a single tick.
        val rawRealtimeFlow: Flow<Map<String, MarketTick>> =
            commodityIds.map { commodityID ->
                additionalInformationRepository
                    .subscribeInformationKey(
                        key = MarketTick::class.informationKey(),
                        providerType = ProviderType.I_REALTIME_PROVIDER,
                        keyNamePath = KEY_NAME_PATH,
                        value = commodityID
                    )
                    .map { action ->
                        when (action) {
                            is RealtimeAction.SubscribeSuccess -> {
                                // 所有商品皆完成訂閱後，重新取得最新資料
                                if (subID.incrementAndGet() >= commodityIds.size) {
                                    // subID counts Subscribed events across all commodities, so
                                    // with 3 IDs the first two yield null and the third triggers
                                    // one refetch. Every later Subscribed also passes, since the
                                    // counter is never reset. The other commodities' entries are
                                    // stored directly; this commodity's entry goes through the filter.
                                    getTargetLatestData(commodityIds, processingSteps)
                                        .getOrNull()
                                        ?.let { latest ->
                                            resultMap.putAll(latest - commodityID)
                                            // Only this commodity's tick continues downstream; if
                                            // the refetch failed or lacks this id, the null is
                                            // dropped by filterNotNull.
                                            latest[commodityID]
                                        }
                                } else {
                                    // Until the count reaches the number of commodities, nothing
                                    // is emitted for SubscribeSuccess.
                                    null
                                }
                            }
                            is RealtimeAction.DataUpdate -> action.information as? MarketTick
                            else -> null
                        }
                    }
                    .filterNotNull()
                    //紀錄各商品上一次實時資料使用
                    .filter { marketTick ->
                        val isChanged = resultMap[commodityID] != marketTick
                        // A tick equal to the stored one is dropped, so repeated identical updates
                        // emit nothing; a tick for an id not yet stored always counts as changed.
                        if (isChanged) {
                            resultMap[commodityID] = marketTick
                        }
                        isChanged
                    }
                    .map { resultMap.toMap() }
            }.merge()

        // putIfAbsent keeps ticks already set elsewhere, e.g. if a realtime tick for A arrived
        // first, the initial fetch's A is ignored while its B is added. Realtime emissions are
        // copies of the map itself, so this step adds nothing new for them.
        val mergedFlow = merge(rawNonSubscriptionFlow, rawRealtimeFlow)
            .map { latestMap ->
                latestMap.forEach { (id, tick) -> resultMap.putIfAbsent(id, tick) }
                // Copying gives downstream a snapshot that later writes to the shared map cannot
                // change.
                resultMap.toMap()
            }
            .flowOn(dispatcherProvider.compute())

        // Only Open events pass, and only once at least one commodity has data.
        val timeEventFlow = marketTimeEventNonFilterRepository
            .getMarketTimeEvent()
            .filter { event -> event is MarketTimeEvent.Open }
            .filter { resultMap.isNotEmpty() }

        // After the open reset, each known id holds the all-zero tick, so putIfAbsent will not
        // replace it, but any non-zero realtime tick passes the change filter and replaces it.
        val finalMergedFlow = merge(
            mergedFlow,
            timeEventFlow.map {
                // 開盤時重置各商品資料
                resultMap.keys.forEach { commodityID -> resultMap[commodityID] = emptyMarketTick() }
                resultMap.toMap()
            }
        )

        return finalMergedFlow
            .map { RepoMarketTickRes(it.mapValues { entry -> entry.value.mapToResponse() }) }
            .flowOn(dispatcherProvider.compute())
    }

    /**
     * Exceptions thrown inside, including one rethrown by awaitAll when a fetch throws, become a
     * failed Result instead of propagating.
     */
    private suspend fun getTargetLatestData(
        commodityIds: List<String>,
        processingSteps: List<ProcessingStep>
    ): Result<Map<String, MarketTick>> = withContext(dispatcherProvider.io()) {
        runCatching {
            val getTargetUseCase = GetTargetUseCase(additionalInformationRepository)
            // Starts one coroutine per commodity in the withContext scope, so fetches run
            // concurrently and the call returns after the last one finishes.
            val resultDeferred = commodityIds.map { commodityId ->
                async {
                    // The fetcher's result destructures into the commodity id and a Result holding
                    // its tick, which the associate step below unpacks.
                    LatestMarketTickFetcher(getTargetUseCase, commodityId, processingSteps, this@MarketTickRepositoryImpl).invoke()
                }
            }
            // A failed fetch, or one holding no MarketTick, becomes an empty tick and is removed, so
            // that commodity is absent rather than zeroed.
            resultDeferred.awaitAll()
                .associate { (commodityId, result) ->
                    commodityId to result.getOrElse { emptyMarketTick() }
                }
                .filter { it.value != emptyMarketTick() }
        }
    }

    /**
     * Copies fields one to one, renaming the totalMarket prefixes to totalBuy, totalSell and
     * totalBuySellOver, without changing any value.
     */
    internal fun MarketTick.mapToResponse() = RepoMarketTickRes.RepoMarketTick(
        timeInMillis = timestamp,
        totalBuyQuality = totalMarketBuyQuality,
        totalBuyCount = totalMarketBuyCount,
        totalBuyAverageQuality = totalMarketBuyAverageQuality,
        totalSellQuality = totalMarketSellQuality,
        totalSellCount = totalMarketSellCount,
        totalSellAverageQuality = totalMarketSellAverageQuality,
        totalBuySellOverQuality = totalMarketBuySellOverQuality,
        totalBuySellOverCount = totalMarketBuySellOverCount,
        totalBuySellOverAverageQuality = totalMarketBuySellOverAverageQuality,
        stockBuyQuality = stockBuyQuality,
        stockBuyCount = stockBuyCount,
        stockBuyAverageQuality = stockBuyAverageQuality,
        stockSellQuality = stockSellQuality,
        stockSellCount = stockSellCount,
        stockSellAverageQuality = stockSellAverageQuality,
        stockBuySellOverQuality = stockBuySellOverQuality,
        stockBuySellOverCount = stockBuySellOverCount,
        stockBuySellOverAverageQuality = stockBuySellOverAverageQuality
    )

    companion object {
        // Used as the key name path for every realtime subscription, with each commodity id passed
        // as the value.
        internal val KEY_NAME_PATH = listOf("Commodity", "CommKey")
    }

    // 依建構子順序，所有欄位皆為 0 的空資料
    internal fun emptyMarketTick() = MarketTick(
        0,
        0,
        0,
        0,
        0.0,
        0,
        0,
        0.0,
        0,
        0,
        0.0,
        0,
        0,
        0.0,
        0,
        0,
        0.0,
        0,
        0,
        0.0,
    )
}
