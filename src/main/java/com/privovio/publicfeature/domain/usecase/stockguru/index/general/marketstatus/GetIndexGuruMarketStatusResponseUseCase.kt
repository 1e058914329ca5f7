/*
 * Builds a multi-line Traditional Chinese market-status reply about the Taiwan index for a
 * stock-guru topic. invoke loads the Taiwan index products. It then gathers, in order, per-product
 * prices with advance/decline counts (getIndexStatusFlow), the TWA00 volume estimate
 * (getEstimateInformation) and the hot-stock leaderboards (getLeaderboardStock).
 * createResponseList turns these into lines, which are joined with newlines. Products,
 * calculations and leaderboards are required, so a failure in any of them makes the whole Result a
 * failure, while a missing estimate only prints dashes. All work runs on the compute dispatcher
 * from dispatcherProvider.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.index.general.marketstatus

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.leaderboard.LeaderType
import com.privovio.publicfeature.datacenter.repository.leaderboard.LeaderboardRepository
import com.privovio.publicfeature.domain.model.data.MarketProductScope
import com.privovio.publicfeature.domain.model.stockguru.topic.Topic
import com.privovio.publicfeature.domain.model.stockguru.topic.TopicType
import com.privovio.publicfeature.domain.usecase.appcommodity.GetAppCommoditiesUseCase
import com.privovio.publicfeature.domain.usecase.appcommodity.data.AppCommodityQueryType
import com.privovio.publicfeature.domain.usecase.calculation.GetFuturesCalculationUseCase
import com.privovio.publicfeature.domain.usecase.calculation.GetFuturesNightCalculationUseCase
import com.privovio.publicfeature.domain.usecase.calculation.GetIndexCalculationUseCase
import com.privovio.publicfeature.domain.usecase.indexestimate.GetIndexEstimateInformationUseCase
import com.privovio.publicfeature.domain.usecase.product.GetMarketProductsUseCase
import com.privovio.publicfeature.utils.extension.orDefault
import com.privovio.publicfeature.utils.extension.toNumberFormat
import kotlinx.coroutines.withContext
import kotlin.math.absoluteValue

/**
 * Collaborators are injected through the constructor; the dispatcher defaults to
 * DefaultDispatcherProvider and can be replaced by passing another DispatcherProvider.
 */
class GetIndexGuruMarketStatusResponseUseCase(
    private val getMarketProductsUseCase: GetMarketProductsUseCase,
    private val getIndexCalculationUseCase: GetIndexCalculationUseCase,
    private val getIndexEstimateInformationUseCase: GetIndexEstimateInformationUseCase,
    private val getFuturesCalculationUseCase: GetFuturesCalculationUseCase,
    private val getFuturesNightCalculationUseCase: GetFuturesNightCalculationUseCase,
    private val leaderboardRepository: LeaderboardRepository,
    private val getAppCommoditiesUseCase: GetAppCommoditiesUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * Intermediate result of getIndexStatusFlow: one priced row per pinned product, plus
     * advance/decline counts summed over the index products.
     */
    data class TaiwanIndexStatus(
        val commodityWithPriceList: List<ProductWithPrice> = listOf(),
        val taiwanIndexQuoteChangedStatus: TaiwanIndexQuoteChangedStatus = TaiwanIndexQuoteChangedStatus()
    ) {
        /**
         * NaN defaults mark a missing value; formatVolumeText prints DASH for a NaN volume, while
         * the other fields go straight into toNumberFormat.
         */
        data class ProductWithPrice(
            val id: String,
            val name: String,
            val price: Double = Double.NaN,
            val priceChange: Double = Double.NaN,
            val quoteChange: Double = Double.NaN,
            val totalVolumePrice: Double = Double.NaN
        )

        data class TaiwanIndexVolume(
            val afterMarketTaiwanIndexAccumulatePrice: Double = 0.0,
            val estimateValue: Double = 0.0,
            val estimateRatio: Double = 0.0
        )

        /**
         * Each count is the sum over the TWA00 and TWC00 calculations, e.g. 500 rising issues in
         * one and 300 in the other give priceUpAmount 800.
         */
        data class TaiwanIndexQuoteChangedStatus(
            val priceUpAmount: Int = 0,
            val priceUpHitLimitAmount: Int = 0,
            val priceDownAmount: Int = 0,
            val priceDownHitLimitAmount: Int = 0
        )
    }

    suspend operator fun invoke(
        topic: Topic
    ): Result<String> = withContext(dispatcherProvider.compute()) {
        runCatching {
            // Only the TaiwanIndex scope is requested, and getIndexStatusFlow later keeps just the
            // PINNED_INDEX ids from it, so a pinned id absent from this list produces no row.
            val products = getMarketProductsUseCase(
                listOf(MarketProductScope.TaiwanIndex)
            ).getOrThrow()
            val taiwanIndexStatus = getIndexStatusFlow(products).getOrThrow()
            // Not unwrapped with getOrThrow, because getEstimateInformation never fails; it
            // reports missing data as nulls.
            val estimateInformation = getEstimateInformation()
            val leaderBoardStatus = getLeaderboardStock().getOrThrow()

            createResponseList(topic, taiwanIndexStatus, estimateInformation, leaderBoardStatus)
                .joinToString("\n")
        }
    }

    private data class EstimateInformation(
        val twa00EstimateValue: Double?,
        val twa00EstimatedPercentage: Double?
    )

    /**
     * getOrNull turns any failure of the estimate request into a null response, so both fields
     * become null and createEstimateReplyContent prints dashes.
     */
    private suspend fun getEstimateInformation() = run {
        val response = getIndexEstimateInformationUseCase.invoke(
            request = GetIndexEstimateInformationUseCase.Request(
                commodityId = "TWA00"
            )
        ).getOrNull()

        EstimateInformation(
            twa00EstimateValue = response?.estimatedValue,
            twa00EstimatedPercentage = response?.estimatedPercentage
        )
    }

    private suspend fun getIndexStatusFlow(
        products: List<GetMarketProductsUseCase.Response>
    ): Result<TaiwanIndexStatus> = withContext(dispatcherProvider.compute()) {
        runCatching {
            // The same three ids go to the index, futures and night-futures calculation requests,
            // and each response is then looked up by product id; a failure in any of the three
            // requests fails the whole status.
            val list = PINNED_INDEX
            val getIndexCalculationResponse = getIndexCalculationUseCase.invoke(
                GetIndexCalculationUseCase.Request(
                    list,
                    GetIndexCalculationUseCase.Request.DataType.Today.Normal
                )
            ).getOrThrow()

            val getFuturesCalculationResponse = getFuturesCalculationUseCase.invoke(
                GetFuturesCalculationUseCase.Request(
                    list,
                    GetFuturesCalculationUseCase.Request.DataType.Today.Normal
                )
            ).getOrThrow()

            val getFuturesNightCalculationResponse = getFuturesNightCalculationUseCase.invoke(
                GetFuturesNightCalculationUseCase.Request(
                    list,
                    GetFuturesNightCalculationUseCase.Request.DataType.Today.Normal
                )
            ).getOrThrow()

            // A var because the index branch below replaces it with an updated copy for each index
            // product it meets, accumulating counts across the map.
            var taiwanIndexQuoteChangedStatus =
                TaiwanIndexStatus.TaiwanIndexQuoteChangedStatus()

            // Row order follows the products list, not PINNED_INDEX, and the reply prints rows in
            // this order.
            val commoditiesWithPriceList = products
                .filter { list.contains(it.id) }
                .map { product ->
                    when (toType(product.id)) {
                        // Futures volume is a contract count converted to Double; formatVolumeText
                        // later labels it 口.
                        ProductType.Futures -> {
                            val calculation = getFuturesCalculationResponse.calculations[product.id]
                            TaiwanIndexStatus.ProductWithPrice(
                                id = product.id,
                                name = product.name,
                                price = calculation?.closePrice ?: Double.NaN,
                                priceChange = calculation?.priceChanged ?: Double.NaN,
                                quoteChange = calculation?.priceQuoteChanged ?: Double.NaN,
                                totalVolumePrice = calculation?.totalVolume?.toDouble() ?: Double.NaN
                            )
                        }

                        // Index products use accumulationTotalPrice as their volume, which is
                        // later divided by ONE_HUNDRED_MILLION to give 億. A missing calculation
                        // gives NaN fields and adds 0 to each count.
                        ProductType.TaiwanIndex, ProductType.StockOTC -> {
                            val calculation = getIndexCalculationResponse.calculations[product.id]

                            taiwanIndexQuoteChangedStatus = taiwanIndexQuoteChangedStatus.copy(
                                priceUpAmount = taiwanIndexQuoteChangedStatus.priceUpAmount + (calculation?.upQuantity ?: 0),
                                priceUpHitLimitAmount = taiwanIndexQuoteChangedStatus.priceUpHitLimitAmount + (calculation?.ceilQuantity ?: 0),
                                priceDownAmount = taiwanIndexQuoteChangedStatus.priceDownAmount + (calculation?.downQuantity ?: 0),
                                priceDownHitLimitAmount = taiwanIndexQuoteChangedStatus.priceDownHitLimitAmount + (calculation?.floorQuantity ?: 0)
                            )

                            TaiwanIndexStatus.ProductWithPrice(
                                id = product.id,
                                name = product.name,
                                price = calculation?.closePrice ?: Double.NaN,
                                priceChange = calculation?.priceChanged ?: Double.NaN,
                                quoteChange = calculation?.priceQuoteChanged ?: Double.NaN,
                                totalVolumePrice = calculation?.accumulationTotalPrice ?: Double.NaN
                            )
                        }

                        ProductType.FuturesNight -> {
                            val calculation = getFuturesNightCalculationResponse.calculations[product.id]
                            TaiwanIndexStatus.ProductWithPrice(
                                id = product.id,
                                name = product.name,
                                price = calculation?.closePrice ?: Double.NaN,
                                priceChange = calculation?.priceChanged ?: Double.NaN,
                                quoteChange = calculation?.priceQuoteChanged ?: Double.NaN,
                                totalVolumePrice = calculation?.totalVolume?.toDouble() ?: Double.NaN
                            )
                        }
                    }
                }
            //整體狀況

            TaiwanIndexStatus(
                commodityWithPriceList = commoditiesWithPriceList,
                taiwanIndexQuoteChangedStatus = taiwanIndexQuoteChangedStatus
            )
        }
    }

    private data class StockRankingItem(
        val stockId: String,
        val stockName: String
    )

    /**
     * Both lists keep the leaderboard's own order.
     */
    private data class LeaderBoardStatus(
        val volumeItemList: List<StockRankingItem> = listOf(),
        val valueItemList: List<StockRankingItem> = listOf()
    )

    private suspend fun getLeaderboardStock(): Result<LeaderBoardStatus> = withContext(dispatcherProvider.compute()) {
        runCatching {
            // Both leaderboard requests must succeed; a failure surfaces as a failed Result from
            // invoke.
            val volumeLeaderboard = leaderboardRepository.getTargetLeaderboard(LeaderType.Volume(3)).getOrThrow()
            val valueLeaderboard = leaderboardRepository.getTargetLeaderboard(LeaderType.Value(3)).getOrThrow()

            // Merging and de-duplicating the ids lets a single commodity query name every stock,
            // so an id that appears on both boards is queried once.
            val allLeaderboardStockIdList = (volumeLeaderboard + valueLeaderboard)
                .map { it.stockId }
                .distinct()

            // The name lookup is optional: a failed query leaves an empty map, and each item then
            // uses its stock id as its name, printing e.g. "2330(2330)".
            val commodities = getAppCommoditiesUseCase.invoke(
                GetAppCommoditiesUseCase.Request(
                    allLeaderboardStockIdList,
                    listOf(AppCommodityQueryType.TwStock)
                )
            ).getOrNull()?.commodityMap ?: mapOf()

            LeaderBoardStatus(
                volumeItemList = volumeLeaderboard.map { leaderboard ->
                    StockRankingItem(
                        stockId = leaderboard.stockId,
                        stockName = commodities[leaderboard.stockId]?.commodityName ?: leaderboard.stockId
                    )
                },
                valueItemList = valueLeaderboard.map { leaderboard ->
                    StockRankingItem(
                        stockId = leaderboard.stockId,
                        stockName = commodities[leaderboard.stockId]?.commodityName ?: leaderboard.stockId
                    )
                }
            )
        }
    }

    /**
     * Assembles the lines in a fixed order: header, one line per pinned product, estimate
     * sentence, blank line, advance/decline section, blank line, hot-stock section. An empty
     * string from createEstimateReplyContent still takes up a line.
     */
    private fun createResponseList(topic: Topic, taiwanIndexStatus: TaiwanIndexStatus, estimateInformation: EstimateInformation, leaderBoardStatus: LeaderBoardStatus): List<String> {
        val responseList = mutableListOf<String>()
        // Re-applies the PINNED_INDEX filter while keeping the order of commodityWithPriceList.
        val templateList = taiwanIndexStatus.commodityWithPriceList.filter {
            it.id in PINNED_INDEX
        }
        val taiwanIndexQuoteChangedStatus = taiwanIndexStatus.taiwanIndexQuoteChangedStatus

        //盤勢資訊
        responseList.add(
            "目前盤勢"
        )

        // Each product line reads name, close, direction word, change, percentage and volume;
        // prices show two decimals through toNumberFormat.
        templateList.forEach { it ->
            val volume = formatVolumeText(it)
            val closePrice = it.price.toNumberFormat(decimalPointPlaceholderCount = 2)
            val change = it.priceChange.toNumberFormat(decimalPointPlaceholderCount = 2)
            val quoteChange = it.quoteChange.toNumberFormat(decimalPointPlaceholderCount = 2)
            // Only a priceChange above zero is worded 上漲; every other value takes 下跌.
            val priceCondition = if (it.priceChange > 0) "上漲" else "下跌"
            responseList.add(
                "- ${it.name} $closePrice，$priceCondition$change ($quoteChange%)，成交量 $volume"
            )
        }

        //預估量
        responseList.add(createEstimateReplyContent(topic.type, estimateInformation))

        //盤勢資訊
        responseList.add("")
        responseList.add("大盤漲跌狀況")
        // Both lines read the counts summed in getIndexStatusFlow.
        responseList.add("- 上漲${taiwanIndexQuoteChangedStatus.priceUpAmount}家、漲停${taiwanIndexQuoteChangedStatus.priceUpHitLimitAmount}家")
        responseList.add("- 下跌${taiwanIndexQuoteChangedStatus.priceDownAmount}家、跌停${taiwanIndexQuoteChangedStatus.priceDownHitLimitAmount}家")

        //個股排行
        responseList.add("")
        responseList.add("熱門股排行")
        // Items print as id(name) joined by "、"; an empty leaderboard leaves only the label.
        responseList.add("- 成交量： ${leaderBoardStatus.volumeItemList.joinToString("、") {
            "${it.stockId}(${it.stockName})"
        }}")
        responseList.add("- 成交額： ${leaderBoardStatus.valueItemList.joinToString("、") {
            "${it.stockId}(${it.stockName})"
        }}")

        return responseList
    }

    companion object {
        /**
         * Decides both which products get priced and which rows get printed, and its ids are also
         * the ones sent to every calculation request.
         */
        private val PINNED_INDEX = listOf("TWA00", "TWC00", "TXF1")
        private val DASH = "-"
        private val PRICE_UP = "上漲"
        private val PRICE_DOWN = "下跌"
        private val ESTIMATE_PRICE_UP = "增"
        private val ESTIMATE_PRICE_DOWN = "縮"
        /**
         * Divisor that turns a raw amount into 億 units, e.g. 250,000,000,000 / 100,000,000 =
         * 2500.0, printed with one decimal.
         */
        private val ONE_HUNDRED_MILLION = 100000000.0
    }

    /**
     * Category chosen by toType; it selects which calculation response and which volume unit
     * apply.
     */
    private enum class ProductType {
        TaiwanIndex, //台股加權指數
        Futures, //期貨
        FuturesNight,
        StockOTC //櫃買
    }

    /**
     * Only TWA00 and TXF1 are matched by id; every other id, TWC00 included, is treated as
     * StockOTC, so its data comes from the index calculation.
     */
    private fun toType(id: String): ProductType {
        return when {
            id == "TWA00" -> ProductType.TaiwanIndex
            id == "TXF1" -> ProductType.Futures
            else -> ProductType.StockOTC
        }
    }

    /**
     * A NaN volume prints DASH before the unit, e.g. "- 億". Index amounts are divided by
     * ONE_HUNDRED_MILLION, so 123,450,000,000 becomes 1234.5 億, while futures counts keep their
     * raw value with one decimal followed by 口.
     */
    private fun formatVolumeText(
        product: TaiwanIndexStatus.ProductWithPrice
    ): String {
        val volume = product.totalVolumePrice
        return when (toType(product.id)) {
            ProductType.StockOTC, ProductType.TaiwanIndex -> {
                "${(if (volume.isNaN()) DASH else (volume / ONE_HUNDRED_MILLION).toNumberFormat(decimalPointPlaceholderCount = 1))} 億"
            }

            ProductType.Futures, ProductType.FuturesNight -> {
                "${(if (volume.isNaN()) DASH else volume.toNumberFormat(decimalPointPlaceholderCount = 1))} 口"
            }
        }
    }

    /**
     * 產生預估量內容
     */
    private fun createEstimateReplyContent(
        topicType: TopicType,
        estimateInformation: EstimateInformation
    ): String {
        // Both strings are built before the null check but are used only when both values are
        // present. The percentage drops its sign, and the 增/縮 word carries it instead.
        val estimateValue = estimateInformation.twa00EstimateValue?.div(ONE_HUNDRED_MILLION)?.toNumberFormat(decimalPointPlaceholderCount = 1).orDefault()
        val estimatedPercentage = estimateInformation.twa00EstimatedPercentage?.absoluteValue?.toNumberFormat(decimalPointPlaceholderCount = 1).orDefault()
        // In-market and post-market topics get different sentences; any other topic type yields an
        // empty string.
        return when (topicType) {
            TopicType.IndexInMarket.InMarketStatus -> {
            // If either value is missing, dashes replace both. Otherwise the sign picks the word:
            // -8.26 prints 縮 followed by its absolute value, and zero counts as 增.
            if (estimateInformation.twa00EstimateValue == null || estimateInformation.twa00EstimatedPercentage == null) {
                "今日預估量${DASH}%，預估總量為${DASH}億元。"
            } else {
                "今日預估量${if (estimateInformation.twa00EstimatedPercentage >= 0) "${ESTIMATE_PRICE_UP}" else "${ESTIMATE_PRICE_DOWN}"}${estimatedPercentage}%，預估總量為${estimateValue}億元。"
            }
        }
            // Uses the same inputs as the in-market case, but the total value comes first and the
            // signed percentage follows 量.
            TopicType.IndexPostMarket.PostMarketStatus -> {
                if (estimateInformation.twa00EstimateValue == null || estimateInformation.twa00EstimatedPercentage == null) {
                    "加權指數成交總量${DASH}億元，量${DASH}%"
                } else {
                    "加權指數成交總量${estimateValue}億元，量${if (estimateInformation.twa00EstimatedPercentage >= 0) "${ESTIMATE_PRICE_UP}" else "${ESTIMATE_PRICE_DOWN}"} ${estimatedPercentage}%"
                }
            }
            else -> ""
        }
    }
}
