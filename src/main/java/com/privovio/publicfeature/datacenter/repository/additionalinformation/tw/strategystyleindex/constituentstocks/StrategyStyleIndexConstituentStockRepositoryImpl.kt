/*
 * Fetches the constituent stocks of one strategy style index through a GetOtherQuery request keyed
 * by the index commodity id, and converts the returned StockCommodity list into a
 * RepoStrategyStyleIndexConstituentStocksRes. getData makes one request and returns it as a
 * Result. getSubscriptionData wraps the same request in a flow that fetches once when collected,
 * then fetches again after each liquidate, open or expire session event for that index. Both paths
 * share getOtherQueryLatestData and mapToResponse and run on the compute dispatcher.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.strategystyleindex.constituentstocks

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import com.privovio.domain_additionalinformation.extension.informationKey
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.domain_additionalinformation.usecase.GetOtherQueryUseCase
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity.StockCommodity
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity.StrategyStyleIndexCommodity
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.MarketTimeEvent
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.strategystyleindex.constituentstocks.data.RepoStrategyStyleIndexConstituentStocksRes
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.transformLatest
import org.json.JSONObject
import java.util.concurrent.TimeUnit

/**
 * Holds no mutable state of its own; the dispatcher provider defaults to DefaultDispatcherProvider
 * but can be passed in.
 */
class StrategyStyleIndexConstituentStockRepositoryImpl(
    private val additionalInformationRepository: AdditionalInformationRepository,
    private val marketTimeEventNonFilterRepository: MarketTimeEventNonFilterRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : StrategyStyleIndexConstituentStockRepository {

    companion object {
        /**
         * GetOtherQuery 所需的 commKey
         */
        private const val COMM_KEY = "CommKey"

        /**
         * GetOtherQuery 所需的 request type
         */
        private const val REQUEST_TYPE = "StrategyStyleIndexRequest"

        /**
         * GetOtherQuery 所需的 response type
         */
        private const val RESPONSE_TYPE = "IEnumerable<StockCommodity>"
    }

    /**
     * A failed Result passes through map unchanged, so the caller receives the original error.
     */
    override suspend fun getData(indexCommodityId: String): Result<RepoStrategyStyleIndexConstituentStocksRes> {
        // Both the query and the mapping to the response model run on the compute dispatcher.
        return withContext(context = dispatcherProvider.compute()) {
            getOtherQueryLatestData(indexCommodityId = indexCommodityId)
                .map { data -> data.mapToResponse() }
        }
    }

    /**
     * A new use case is built on each call from the shared repository. Response items that are not
     * StockCommodity are dropped, and the rest are keyed by commodityId. With duplicate ids,
     * associateBy keeps the last item, so three stocks where two share an id give a map of two
     * entries. mapCatching turns an exception thrown here into a failed Result.
     */
    private suspend fun getOtherQueryLatestData(indexCommodityId: String): Result<Map<String, StockCommodity>> {
        val getOtherQueryUseCase = GetOtherQueryUseCase(
            repository = additionalInformationRepository
        )
        // The request value is a JSON object with a single field, so an id X is sent as
        // {"CommKey":"X"}. The cache strategy is given a ten-minute duration.
        return getOtherQueryUseCase.invoke(
            key = StockCommodity::class.informationKey(),
            requestType = REQUEST_TYPE,
            responseType = RESPONSE_TYPE,
            value = JSONObject().put(COMM_KEY, indexCommodityId).toString(),
            processingSteps = emptyList(),
            strategy = CacheStrategy.Plus(duration = 10, timeUnit = TimeUnit.MINUTES)
        ).mapCatching { data ->
            data.filterIsInstance<StockCommodity>()
                .associateBy { stockCommodity ->
                    stockCommodity.commodityId
                }
        }
    }

    /**
     * A collector gets one response right away if the first query succeeds, then one more after
     * each matching session event. A failed query emits nothing instead of an error.
     */
    override fun getSubscriptionData(indexCommodityId: String): Flow<RepoStrategyStyleIndexConstituentStocksRes> {
        // 非訂閱版本
        val nonSubscriptionFlow = flow {
            // getOrNull turns a failed query into null, which filterNotNull drops. Because this
            // flow is cold, every collection sends a fresh query.
            emit(getOtherQueryLatestData(indexCommodityId = indexCommodityId).getOrNull())
        }.filterNotNull()

        // 市場場次(Session) Flow
        val marketTimeEventFlow = marketTimeEventNonFilterRepository.getMarketTimeEvent()
        // Only events about strategy style index commodities whose commKey equals the requested
        // index id pass; events for other indices or commodity kinds are ignored.
        val validMarketTimeEventMoreSpecificFlow = marketTimeEventFlow.filter { event ->
            event.value == StrategyStyleIndexCommodity::class &&
                    event.commodityValidTime.commKey == indexCommodityId
        }

        // 合併訂閱的條件
        val mergeNonSubscriptionFlow = merge(
            nonSubscriptionFlow,
            validMarketTimeEventMoreSpecificFlow.filter { event ->
                event is MarketTimeEvent.Liquidate ||
                        event is MarketTimeEvent.Open ||
                        event is MarketTimeEvent.Expire
            }.transformLatest {
                // Collects the cold query flow again, which issues a new request. transformLatest
                // cancels a request still in progress when another qualifying event arrives, so
                // only the newest event's result is emitted.
                emitAll(nonSubscriptionFlow)
            }
        )

        // 資料處理和指定Thread (以上並不耗時，因此無指定)
        // 抓及管線處理的資料，皆指定為運算的Thread
        return mergeNonSubscriptionFlow
            .map { it.mapToResponse() }
            .flowOn(dispatcherProvider.compute())
    }

    /**
     * 將`GetOtherQuery`返回的資料結構的 ConstituentStock 轉換為 [RepoStrategyStyleIndexConstituentStocksRes] 資料結構的
     */
    fun Map<String, StockCommodity>.mapToResponse(): RepoStrategyStyleIndexConstituentStocksRes {
        // Each map key, the constituent's commodityId, is copied into commodityId, and the
        // entry order is kept.
        return RepoStrategyStyleIndexConstituentStocksRes(
            constituentStocks = mapValues { (key, value) ->
                RepoStrategyStyleIndexConstituentStocksRes.ConstituentStock(
                    commodityId = key,
                    commodityName = value.commodityName,
                    tradeUnit = value.tradeUnit,
                    openTimeMillis = value.openTimeMillis,
                    closeTimeMillis = value.closeTimeMillis,
                    type = value.type,
                    advancedCategory = value.advancedCategory,
                    marketType = value.marketType,
                    referencePrice = value.referencePrice,
                    tradeDate = value.tradeDate,
                    industryType = value.industryType,
                    limitUp = value.limitUp,
                    limitDown = value.limitDown
                )
            }
        )
    }
}
