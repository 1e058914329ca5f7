/*
 * Fetches each commodity's stock trade status from the additional-information repository and keeps
 * it current as market time events arrive. Both getData and getSubscriptionData go through
 * getLatestData, which sends the commodity ids as a JSON array string, keeps only StockTradeStatus
 * values, maps them to RepoStockTradeStatusRes and keys them by commodity id. The subscription
 * flow first emits one fetch for every requested id. It then refetches only the ids named by
 * Liquidate or Expire events, merges each result into a shared map and emits a full snapshot of
 * that map each time.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.stocktradestatus

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import com.privovio.domain_additionalinformation.extension.informationKey
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.domain_additionalinformation.usecase.GetTargetUseCase
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.StockTradeStatus
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.MarketTimeEvent
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.stocktradestatus.data.RepoStockTradeStatus
import com.privovio.publicfeature.datacenter.repository.additionalinformation.stocktradestatus.data.RepoStockTradeStatusRes
import com.privovio.publicfeature.utils.extension.windowed
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import org.json.JSONArray

/**
 * [StockTradeStatusRepository]實作
 *
 * @param additionalInformationRepository 揪科補充資料Repository
 * @param marketTimeEventNonFilterRepository 市場時間事件Repository
 * @param dispatcherProvider 執行緒調度器提供者
 */
class StockTradeStatusRepositoryImpl(
    private val additionalInformationRepository: AdditionalInformationRepository,
    private val marketTimeEventNonFilterRepository: MarketTimeEventNonFilterRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : StockTradeStatusRepository {
    companion object {
        /**
         * Names the JSON path used to look up each requested commodity id in the data.
         */
        private val KEY_NAME_PATH: List<String> = listOf("Commodity", "CommKey")
    }

    /**
     * Makes one request on the compute dispatcher and returns its Result unchanged, so callers see
     * failures as Result failures and not as thrown exceptions.
     */
    override suspend fun getData(commodityIds: List<String>): Result<Map<String, RepoStockTradeStatusRes>> =
        withContext(dispatcherProvider.compute()) {
            getLatestData(commodityIds)
        }

    /**
     * The ids are sent as a JSON array string: for ids A and B the value is ["A","B"]. mapCatching
     * turns any exception in the mapping step into a failure. If two items share a commodity id,
     * associateBy keeps the last one.
     */
    private suspend fun getLatestData(commodityIds: List<String>): Result<Map<String, RepoStockTradeStatusRes>> =
        GetTargetUseCase(
            additionalInformationRepository
        ).invoke(
            key = StockTradeStatus::class.informationKey(),
            keyNamePath = KEY_NAME_PATH,
            value = JSONArray(commodityIds).toString(),
            processingSteps = emptyList(),
            strategy = CacheStrategy.Plus(10L, TimeUnit.MINUTES)
        ).mapCatching { values ->
            values.filterIsInstance<StockTradeStatus>()
                .mapToStockTradeStatusItem()
                .associateBy { stockTradeStatus ->
                    stockTradeStatus.commodityId
                }
        }

    override fun getSubscriptionData(commodityIds: List<String>): Flow<Map<String, RepoStockTradeStatusRes>> {
        // Created once per call and shared by every collection of the returned flow, so the
        // snapshots add up across all fetches.
        val tempCommodities = ConcurrentHashMap<String, RepoStockTradeStatusRes>()
        // getOrNull with filterNotNull means a failed initial fetch emits nothing and does not end
        // the flow.
        val nonSubscriptionFlow = flow {
            emit(
                getLatestData(commodityIds).getOrNull()
            )
        }.filterNotNull()

        // Only events for this type, of the two listed kinds and for requested ids, can trigger a
        // refetch. The windowed call groups events into lists, so a burst of events leads to one
        // request for the distinct ids. For example, events for A, A and B become one request for
        // [A, B].
        val marketTimeEventFlow = marketTimeEventNonFilterRepository
            .getMarketTimeEvent()
            .filter { event ->
                event.value == StockTradeStatus::class
            }
            .filter { event ->
                event is MarketTimeEvent.Liquidate || event is MarketTimeEvent.Expire
            }
            .filter { event ->
                event.commodityValidTime.commKey in commodityIds
            }
            .windowed(
                1L,
                TimeUnit.SECONDS
            )
            .flatMapMerge { events ->
                val triggerCommodityIds = events
                    .map { event ->
                        event.commodityValidTime.commKey
                    }
                    .distinct()

                // A failed refetch is dropped. Later events can still trigger new requests.
                flowOf(
                    getLatestData(triggerCommodityIds).getOrNull()
                )
                    .filterNotNull()
            }

        // merge collects the initial fetch and the event-driven refetches at the same time, so
        // their results can arrive in either order.
        return merge(
            nonSubscriptionFlow,
            marketTimeEventFlow
        )
            .onEach { result: Map<String, RepoStockTradeStatusRes> ->
                for (entry in result) {
                    // Overwrites any earlier entry for the same id. Entries are never removed, so
                    // an id missing from a partial refetch keeps its last known status.
                    tempCommodities[entry.key] = entry.value
                }
            }
            .map { tempCommodities.toMap() }
            .flowOn(dispatcherProvider.compute())
    }

    /**
     * 把揪科API回來的Json的集合，抓取到我們想要的資料
     *
     * @receiver 揪科API回來的資料
     * @return 抓取到的資料
     */
    private fun List<StockTradeStatus>.mapToStockTradeStatusItem(): List<RepoStockTradeStatusRes> = map { item ->
        RepoStockTradeStatusRes(
            commodityId = item.commKey,
            dealTimeInMillis = item.dealTimeInMillis,
            tradeStatus = RepoStockTradeStatus.fromValue(item.tradeStatus)
        )
    }
}
