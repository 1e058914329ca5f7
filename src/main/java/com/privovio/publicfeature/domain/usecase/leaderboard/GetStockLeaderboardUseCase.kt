/*
 * Turns a stream of leaderboard data for the requested leader type into lists of ranked stock
 * rows, combining one-time lookups with a realtime price feed. For each leaderboard emission it
 * fetches commodity names, index data and price limits once, builds the initial rows, then folds
 * throttled realtime calculation updates into them. Because transformLatest is used, a new
 * leaderboard emission cancels the previous block's work and realtime subscription. Failed lookups
 * become empty maps rather than failing the flow, so rows still appear with empty names or null
 * fields.
 */
package com.privovio.publicfeature.domain.usecase.leaderboard

import com.privovio.publicfeature.datacenter.repository.dtno.dtno47075535.Dtno47075535Repository
import com.privovio.publicfeature.datacenter.repository.leaderboard.LeaderType
import com.privovio.publicfeature.datacenter.repository.leaderboard.LeaderboardRepository
import com.privovio.publicfeature.domain.usecase.appcommodity.GetAppCommoditiesUseCase
import com.privovio.publicfeature.domain.usecase.appcommodity.data.AppCommodityQueryType
import com.privovio.publicfeature.domain.usecase.calculation.GetStockCalculationRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.commodity.stock.GetStockCommodityUseCase
import com.privovio.publicfeature.utils.extension.throttleLatest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.runningFold
import kotlinx.coroutines.flow.transformLatest

/**
 * 取得股票排行榜 UseCase
 * */
class GetStockLeaderboardUseCase(
    private val leaderboardRepository: LeaderboardRepository,
    private val getStockCalculationRealtimeUseCase: GetStockCalculationRealtimeUseCase,
    private val getStockCommodityUseCase: GetStockCommodityUseCase,
    private val getAppCommoditiesUseCase: GetAppCommoditiesUseCase,
    private val dtno47075535Repository: Dtno47075535Repository
) {

    /**
     * Each leaderboard emission restarts the whole pipeline below, and no realtime state from an
     * earlier emission carries over.
     */
    operator fun invoke(request: Request): Flow<Response> =
        leaderboardRepository.getLeaderboard(
            leaderType = request.leaderType
        ).transformLatest { leaderboardData ->
            // 股票 id
            val stockIds = leaderboardData.map {
                it.stockId
            }
            // An empty leaderboard yields a single empty response and ends this block without
            // subscribing to realtime calculations.
            if (stockIds.isEmpty()) {
                emit(Response(items = emptyList()))
                return@transformLatest
            }
            // If a stock id appears twice, associateBy keeps the last entry while stockIds still
            // holds both, so both rows get their own rank but share that last entry's quote data.
            val leaderboardMap = leaderboardData.associateBy {
                it.stockId
            }
            // 取得商品， key: stockId
            val commodityMap = getAppCommoditiesUseCase(
                request = GetAppCommoditiesUseCase.Request(
                    commodityIds = stockIds,
                    queryTypes = listOf(
                        AppCommodityQueryType.TwStock
                    )
                )
            ).getOrNull()
                ?.commodityMap
                ?: emptyMap()
            // 取得指數
            val dtnoMap = dtno47075535Repository
                .getData()
                .getOrNull()
                ?.associateBy {
                    // Index data is keyed by commodity id but looked up with the stock id below,
                    // so the lookup only finds entries where the two ids are equal.
                    it.commodityId
                } ?: emptyMap()
            // 取得股票靜態資料
            val commodities = getStockCommodityUseCase(
                request = GetStockCommodityUseCase.Request(
                    commodityIds = stockIds
                )
            )
                .getOrNull()
                ?.commodities ?: emptyMap()

            // 建構靜態資料
            val stockLeaderboards = stockIds.mapIndexed { index: Int, id: String ->
                val leaderboardItem = leaderboardMap[id]
                // Each lookup may be null when its source failed or lacks the id. Names then fall
                // back to empty strings and numeric fields to null.
                val commodity = commodityMap[id]
                val indexData = dtnoMap[id]
                val stockCommodity = commodities[id]
                // Rank follows leaderboard order, so the third id gets rank 3.
                Response.StockLeaderboard(
                    rank = index + 1,
                    stockId = id,
                    stockName = commodity?.commodityName.orEmpty(),
                    indexId = indexData?.indexId.orEmpty(),
                    indexName = indexData?.indexName.orEmpty(),

                    price = leaderboardItem?.closePrice,
                    priceChanged = leaderboardItem?.priceChanged,
                    priceChangedPercentage = leaderboardItem?.priceQuoteChanged,
                    tickTimeInMillis = leaderboardItem?.timeInMillis,

                    limitUp = stockCommodity?.limitUp?.toDouble(),
                    limitDown = stockCommodity?.limitDown?.toDouble(),

                    totalVolume = leaderboardItem?.totalVolume?.toDouble(),
                    totalTransactionAmount = leaderboardItem?.accumulationTotalPrice
                )
            }

            // 動態資料
            val calculationFlow = getStockCalculationRealtimeUseCase(
                request = GetStockCalculationRealtimeUseCase.Request(
                    commodityIds = stockIds
                )
            )
            // runningFold emits stockLeaderboards first, so the static rows appear before any
            // realtime data. Each later update is applied to the previous result, so stocks
            // missing from an update keep their last values.
            val stockLeaderboardFlow = calculationFlow.throttleLatest(THROTTLE_MILLIS)
                .runningFold(stockLeaderboards) { acc, calculationResponse ->
                    acc.map { stockLeaderboard ->
                        val calculation = calculationResponse.calculations[stockLeaderboard.stockId]
                        // A calculation without a trade date leaves that stock's row unchanged.
                        val tickTimeInMillis = calculation?.tradeDate?.timeInMillis
                        // Older ticks are skipped. With a stored tick of 1000 ms, an update at 900
                        // ms leaves the row as it is, while one at 1000 ms or later replaces it. A
                        // row with no stored tick accepts any dated update.
                        if (
                            calculation != null
                            && tickTimeInMillis != null
                            && (stockLeaderboard.tickTimeInMillis == null || tickTimeInMillis >= stockLeaderboard.tickTimeInMillis!!)
                        ) {
                            // copy keeps rank, names, index and limit prices, and replaces only
                            // the quote, volume and amount fields with the calculation's values.
                            stockLeaderboard.copy(
                                price = calculation.closePrice,
                                priceChanged = calculation.priceChanged,
                                priceChangedPercentage = calculation.priceQuoteChanged,
                                tickTimeInMillis = tickTimeInMillis,
                                totalVolume = calculation.totalVolume?.toDouble(),
                                totalTransactionAmount = calculation.accumulationTotalPrice
                            )
                        } else {
                            stockLeaderboard
                        }
                    }

                }

            // emitAll suspends here for as long as the realtime flow runs, until a new leaderboard
            // emission cancels it.
            emitAll(stockLeaderboardFlow.map { Response(items = it) })
        }

    /**
     * Selects which leaderboard the repository streams.
     */
    data class Request(
        val leaderType: LeaderType
    )

    /**
     * Each response carries the full list in rank order, not just the rows that changed.
     */
    data class Response(
        val items: List<StockLeaderboard>
    ) {

        /**
         * 排行榜中的個股資訊
         *
         * @property rank 股票排名
         * @property stockId 股票代號
         * @property stockName 股票名稱
         * @property indexId 指數代號
         * @property indexName 指數名稱
         *
         * @property price 現價
         * @property priceChanged 漲幅
         * @property priceChangedPercentage 漲跌幅
         * @property tickTimeInMillis 報價時間
         *
         * @property limitUp 漲停
         * @property limitDown 跌停
         * @property totalVolume 單量
         * @property totalTransactionAmount 單額
         * */
        data class StockLeaderboard(
            val rank: Int,
            val stockId: String,
            val stockName: String,
            val indexId: String,
            val indexName: String,

            val price: Double?,
            val priceChanged: Double?,
            val priceChangedPercentage: Double?,
            val tickTimeInMillis: Long?,

            val limitUp: Double?,
            val limitDown: Double?,

            val totalVolume: Double?,
            val totalTransactionAmount: Double?
        )
    }

    private companion object {
        /**
         * Interval in milliseconds passed to throttleLatest for the realtime calculation updates.
         */
        const val THROTTLE_MILLIS = 250L
    }

}
