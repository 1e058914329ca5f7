package com.privovio.publicfeature.domain.usecase.stockguru.index.defaultresponse.leaderstocks

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.leaderboard.LeaderType
import com.privovio.publicfeature.datacenter.repository.leaderboard.LeaderboardRepository
import com.privovio.publicfeature.domain.usecase.appcommodity.GetAppCommoditiesUseCase
import com.privovio.publicfeature.domain.usecase.appcommodity.data.AppCommodityQueryType
import com.privovio.publicfeature.domain.usecase.calculation.GetStockCalculationUseCase
import com.privovio.publicfeature.utils.extension.toNumberFormat
import java.math.RoundingMode
import kotlin.math.min
import kotlinx.coroutines.withContext

/**
 * Get leader stocks use case
 * @param leaderboardRepository leaderboard repository use to get leader stock
 * @param getAppCommoditiesUseCase get app commodities use case, use to get stock name
 * @param getStockCalculationUseCase get stock quote use case, use to get stock quote
 */
class GetIndexGuruOthersDefaultLeaderStocksUseCase(
    private val leaderboardRepository: LeaderboardRepository,
    private val getAppCommoditiesUseCase: GetAppCommoditiesUseCase,
    private val getStockCalculationUseCase: GetStockCalculationUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * Result list of public feature supported leader stock
     */
    private data class LeaderBoardStatus(
        val growingItemList: List<StockItem> = emptyList(),
    )

    /**
     * Stock item detail info
     * @property stockId stock id
     * @property stockName stock name
     */
    internal data class StockItem(
        val stockId: String,
        val stockName: String,
        val price: Double = 0.0,
        val priceChanged: Double = 0.0,
        val priceChangedPercentage: Double = 0.0,
        val tickTimeInSeconds: Long = 0L,
        val totalVolume: Double = 0.0,
        val totalTransactionAmount: Double = 0.0
    )

    /**
     * Response text use to reply to user question.
     * @property responseText final response text
     */
    data class Response(
        val responseText: String = ""
    )


    /**
     * Builds a response text describing the top leader stocks of the growing leaderboard,
     * using the price change of the first stock in the summary.
     * Returns an empty response when there is no leader stock.
     */
    suspend operator fun invoke(): Result<Response> {
        return withContext(dispatcherProvider.compute()) {
            runCatching {
                val leaderStocks = getLeaderboardStock().getOrThrow()
                // Caps the list at RANK_COUNT, so fewer leaders give a shorter list and an empty
                // leaderboard gives an empty list.
                val must3LeaderStocks =
                    leaderStocks.growingItemList.subList(0, min(RANK_COUNT, leaderStocks.growingItemList.size))

                val response = getStockCalculationUseCase(
                    request = GetStockCalculationUseCase.Request(
                        commodityIds = must3LeaderStocks.map { it.stockId },
                        dataType = GetStockCalculationUseCase.Request.DataType.Today.Normal
                    )
                ).getOrThrow()

                val stockItems = must3LeaderStocks.map { item ->
                    val commodity = response.calculations[item.stockId]

                    if (commodity != null) {
                        item.copy(
                            price = commodity.closePrice ?: 0.0,
                            priceChanged = commodity.priceChanged ?: 0.0,
                            priceChangedPercentage = commodity.priceQuoteChanged ?: 0.0,
                            tickTimeInSeconds = commodity.tradeDate?.timeInMillis ?: 0L,
                            totalVolume = commodity.totalVolume?.toDouble() ?: 0.0,
                            totalTransactionAmount = commodity.accumulationTotalPrice ?: 0.0
                        )
                    } else {
                        // Without a quote the item keeps its defaults, so a percentage of 0.0
                        // selects the falling wording below.
                        item
                    }
                }

                // Only the first stock's change is summarized; with no leader stocks the response
                // text stays empty.
                stockItems.firstOrNull()?.let {
                    val top = it
                    // Strictly greater than zero, so an unchanged price is described with
                    // PRICE_CHANGE_DOWN.
                    val isRise = top.priceChangedPercentage > 0
                    val description = buildString {
                        if (isRise) {
                            append(PRICE_CHANGE_UP)
                        } else {
                            append(PRICE_CHANGE_DOWN)
                        }
                        append("接近【")
                        // With zero fraction digits and RoundingMode.UP the value rounds away from
                        // zero, e.g. 9.2 gives 10 and -3.1 gives -4.
                        append(
                            top.priceChangedPercentage.toNumberFormat(
                                decimalPointPlaceholderCount = 0,
                                roundingMode = RoundingMode.UP
                            )
                        )
                        append("%】。")
                        append("這些股票在市場中表現突出，吸引投資者關注。")
                    }
                    // The names come from the capped list, which holds the same stocks in the same
                    // order as stockItems.
                    val responseText = createLeaderStocksResponse(
                        leaderStocks = must3LeaderStocks.map { it.stockName },
                        summary = description
                    )
                    Response(responseText = responseText)
                } ?: Response()
            }
        }
    }

    /**
     * Get growing leaderboard stock
     * @return result of leader stock status
     */
    private suspend fun getLeaderboardStock(): Result<LeaderBoardStatus> {
        return withContext(dispatcherProvider.compute()) {
            runCatching {
                // A leaderboard failure is rethrown here and returned as a failed Result.
                val targetLeaderboard =
                    leaderboardRepository.getTargetLeaderboard(leaderType = LeaderType.Growing(3)).getOrThrow()

                // A failed name lookup is not fatal; each stock then falls back to its stock id as
                // its name.
                val stock = getAppCommoditiesUseCase(
                    request = GetAppCommoditiesUseCase.Request(
                        commodityIds = targetLeaderboard.map { it.stockId },
                        queryTypes = listOf(AppCommodityQueryType.TwStock),
                    )
                ).getOrNull()
                val commodityMap = stock?.commodityMap ?: emptyMap()
                val mapItem = targetLeaderboard.map {
                    StockItem(
                        stockId = it.stockId,
                        stockName = commodityMap[it.stockId]?.commodityName ?: it.stockId
                    )
                }.sortedByDescending { it.priceChangedPercentage }

                LeaderBoardStatus(growingItemList = mapItem)
            }
        }
    }

    /**
     * Create response text base on leader stocks info
     * @param leaderStocks target leader stocks
     * @param summary text appended after the listed leader stocks
     */
    private fun createLeaderStocksResponse(
        leaderStocks: List<String>,
        summary: String,
    ): String {

        return buildString {

            // An empty list yields an empty string even when a summary is given.
            if (leaderStocks.isEmpty()) {
                return@buildString
            }
            append("今日台股強勢股包括")
            // Names are joined with "、" and the last one ends with "，" before the summary, e.g.
            // [A, B, C] gives 今日台股強勢股包括【A】、【B】、【C】，summary.
            leaderStocks.forEachIndexed { index, s ->
                append("【$s】")
                if (index < leaderStocks.size - 1) {
                    append("、")
                } else {
                    append("，")
                }
            }
            append(summary)
        }
    }

    companion object {
        private const val PRICE_CHANGE_UP = "漲福"
        private const val PRICE_CHANGE_DOWN = "跌福"
        /**
         * Maximum number of leader stocks named in the response.
         */
        private const val RANK_COUNT = 3
    }
}
