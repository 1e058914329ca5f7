/*
 * Builds a one-sentence Chinese commentary on today's Taiwan weighted index (TWA00) and names the
 * focus industry that moved most in the same direction. invoke loads the TaiwanIndex product scope
 * and attaches today's calculation to each product. It also loads comprehensive detail focus
 * industries, sorted by change range, with names taken from two other product scopes. The index's
 * point change then picks a mood summary and either the top or bottom industry, and
 * createResponseList formats the sentence. Every step runs on the compute dispatcher, and any
 * failed dependent result is thrown and returned as a failed Result.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.index.defaultresponse.status

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.model.data.MarketProductScope
import com.privovio.publicfeature.domain.usecase.calculation.GetIndexCalculationUseCase
import com.privovio.publicfeature.domain.usecase.focusindustry.data.FocusIndustryType
import com.privovio.publicfeature.domain.usecase.focusindustry.data.IndexCompilationType
import com.privovio.publicfeature.domain.usecase.focusindustry.mark.GetFocusIndustryMarkUseCase
import com.privovio.publicfeature.domain.usecase.product.GetMarketProductsUseCase
import com.privovio.publicfeature.utils.extension.toNumberFormat
import kotlinx.coroutines.withContext
import kotlin.math.abs

/**
 * 取得指數回應用語-現況(default)
 *
 * 台股加權指數(TWA00)
 * 台股焦點產業
 **/
class GetIndexGuruOthersDefaultStatusResponseUseCase(
    private val getMarketProductsUseCase: GetMarketProductsUseCase,
    private val getIndexCalculationUseCase: GetIndexCalculationUseCase,
    private val getFocusIndustryMarkUseCase: GetFocusIndustryMarkUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) {
    /**
     * An empty responseText is what invoke returns when TWA00 is not among the loaded index
     * products.
     */
    data class Response(
        val responseText: String = ""
    )

    /**
     * NaN defaults mark a product for which no calculation was returned.
     */
    data class ProductWithPrice(
        val id: String,
        val name: String,
        val price: Double = Double.NaN,
        val priceChange: Double = Double.NaN,
        val quoteChange: Double = Double.NaN,
        val volumePrice: Double = Double.NaN
    )

    /**
     * Industries are fetched before the TWA00 lookup, so an industry failure fails the whole call
     * even when no index text could be built.
     */
    suspend operator fun invoke(): Result<Response> = withContext(dispatcherProvider.compute()) {
        runCatching {
            // 加權指數
            val taiwanIndex = getMarketProductsUseCase(listOf(MarketProductScope.TaiwanIndex))
                .getOrThrow()
                .let { markets ->
                    getIndexStatusFlow(markets).getOrThrow()
                }

            // Top / Bottom 產業
            val focusIndustries = getIndustryByChangeRateFlow().getOrThrow()

            // Lookup is by the fixed id, so other products in the TaiwanIndex scope only serve as
            // calculation inputs.
            val weightedIndex = taiwanIndex.find { it.id == TAIWAN_INDEX_ID }
            if (weightedIndex == null) {
                Response()
            } else {
                // 漲跌摘要
                val summary = when {
                    // Bands are tested top-down, so the first match wins: +150 gives
                    // PRICE_UP_SUMMARY_100, exactly 0 counts as up, -50 gives PRICE_DOWN_SUMMARY_0
                    // and -150 gives PRICE_DOWN_SUMMARY_100. A NaN change fails every comparison
                    // and lands in else.
                    weightedIndex.priceChange >= +200 -> PRICE_UP_SUMMARY_200
                    weightedIndex.priceChange >= +100 -> PRICE_UP_SUMMARY_100
                    weightedIndex.priceChange >= +0 -> PRICE_UP_SUMMARY_0
                    weightedIndex.priceChange >= -100 -> PRICE_DOWN_SUMMARY_0
                    weightedIndex.priceChange >= -200 -> PRICE_DOWN_SUMMARY_100
                    else -> PRICE_DOWN_SUMMARY_200
                }

                // Industries are sorted ascending, so the last entry has the largest gain and the
                // first has the deepest drop. An empty list gives null, which is shown as "-".
                val focusIndustry = if (weightedIndex.priceChange >= +0) {
                    focusIndustries.lastOrNull()
                } else {
                    focusIndustries.firstOrNull()
                }

                val text = createResponseList(weightedIndex, focusIndustry, summary)

                Response(text)
            }
        }
    }

    private suspend fun getIndexStatusFlow(
        markets: List<GetMarketProductsUseCase.Response>
    ): Result<List<ProductWithPrice>> =
        withContext(dispatcherProvider.compute()) {
            runCatching {
                // distinct sends each id only once, while the mapping below still walks markets in
                // its original order, duplicates included.
                val ids = markets.map { it.id }.distinct()
                val calculations = getIndexCalculationUseCase(
                    request = GetIndexCalculationUseCase.Request(
                        commodityIds = ids,
                        dataType = GetIndexCalculationUseCase.Request.DataType.Today.Normal
                    )
                ).getOrThrow()

                markets.map {
                    // Calculations are matched by product id, and a missing entry leaves every
                    // price field as NaN.
                    val calculation = calculations.calculations[it.id]
                    ProductWithPrice(
                        id = it.id,
                        name = it.name,
                        price = calculation?.closePrice ?: Double.NaN,
                        priceChange = calculation?.priceChanged ?: Double.NaN,
                        volumePrice = calculation?.accumulationTotalPrice ?: Double.NaN,
                        quoteChange = calculation?.priceQuoteChanged ?: Double.NaN,
                    )
                }
            }
        }

    data class DetailIndustryWithChangeRate(
        val industryId: String,
        val industryName: String,
        val quoteChange: Double = Double.NaN
    )

    private suspend fun getIndustryByChangeRateFlow(): Result<List<DetailIndustryWithChangeRate>> =
        withContext(dispatcherProvider.compute()) {
            runCatching {
                // This map resolves commKey to a display name. If loading either scope fails, the
                // error propagates to this runCatching.
                val products: Map<String, String> = getProductNameMap()
                val industries: List<GetFocusIndustryMarkUseCase.Response.FocusIndustry> =
                    getFocusIndustryMarkUseCase(
                        request = GetFocusIndustryMarkUseCase.Request(
                            focusIndustryType = FocusIndustryType.Comprehensive,
                            indexCompilationType = IndexCompilationType.Detail
                        )
                    ).getOrThrow().focusIndustryList

                // Industries lacking a commKey or a changeRange are dropped rather than defaulted,
                // and an unknown commKey is used as its own name.
                industries.mapNotNull { industry ->
                    DetailIndustryWithChangeRate(
                        industryId = industry.commKey ?: return@mapNotNull null,
                        industryName = products[industry.commKey] ?: industry.commKey,
                        quoteChange = industry.changeRange ?: return@mapNotNull null
                    )
                }
                    .sortedBy {
                        // The ascending order here is what the first/last choice in invoke relies
                        // on.
                        it.quoteChange
                    }
            }
        }

    private suspend fun getProductNameMap(): Map<String, String> =
        withContext(dispatcherProvider.compute()) {
            // Scopes are loaded in turn. put replaces an existing key, so an id present in both
            // scopes keeps the concept-stock name.
            buildMap {
                arrayOf(
                    MarketProductScope.TaiwanIndexCompilationStocks,
                    MarketProductScope.TaiwanConceptStocks
                ).forEach { scope ->
                    getMarketProductsUseCase(listOf(scope)).getOrThrow().forEach {
                        put(it.id, it.name)
                    }
                }
            }
        }

    private fun createResponseList(
        taiwanIndex: ProductWithPrice,
        focusIndustry: DetailIndustryWithChangeRate?,
        summary: String
    ): String {
        // Absolute values are used because direction is carried by the 上漲/下跌 wording, so -85.3 is
        // written as 下跌 with 85.3 formatted to two decimals.
        val priceFormat = abs(taiwanIndex.priceChange).toNumberFormat(decimalPointPlaceholderCount = 2)
        val quoteFormat = abs(taiwanIndex.quoteChange).toNumberFormat(decimalPointPlaceholderCount = 2)
        // This uses the same >= 0 test as the summary and industry choice, so wording, mood and
        // industry always agree in direction.
        val ending = if (taiwanIndex.priceChange >= 0) {
            "【${summary}】大盤指數上漲【${priceFormat}】點，漲幅【${quoteFormat}】%。其中，「【${focusIndustry?.industryName ?: "-"}】」類股漲幅最多。"
        } else {
            "【${summary}】大盤指數下跌【${priceFormat}】點，跌幅【${quoteFormat}】%。其中，「【${focusIndustry?.industryName ?: "-"}】」類股跌幅最深。"
        }
        return ending
    }

    companion object {
        /**
         * This id selects the weighted index out of the TaiwanIndex product scope.
         */
        private const val TAIWAN_INDEX_ID = "TWA00"
        private const val PRICE_UP_SUMMARY_200 = "今日市場情緒高漲，投資信心強勁!"
        private const val PRICE_UP_SUMMARY_100 = "今日市場情緒樂觀，買氣旺!"
        private const val PRICE_UP_SUMMARY_0 = "今日市場情緒穩定，氣氛謹慎樂觀!"
        private const val PRICE_DOWN_SUMMARY_0 = "今日市場情緒謹慎，觀望氣氛濃..."
        private const val PRICE_DOWN_SUMMARY_100 = "今日市場情緒低迷，投資信心受挫..."
        private const val PRICE_DOWN_SUMMARY_200 = "今日市場情緒悲觀，資金流出..."
    }
}
