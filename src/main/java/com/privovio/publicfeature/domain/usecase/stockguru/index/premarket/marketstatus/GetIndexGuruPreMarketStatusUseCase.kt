/*
 * Builds a pre-market summary of four Taiwan market indexes as one text message. It fetches index
 * rows from two repositories in turn and maps each to an IndexTypeData. It drops NONE rows and
 * groups the rest by type. generateConclusion picks one advice sentence from the signs of the four
 * price changes. buildResponseList puts that sentence first, adds one formatted line per index,
 * and the lines are joined with newlines into a Response.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.index.premarket.marketstatus

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.dtno.dtno90723684.Dtno90723684Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno90723684.data.RepoIndexType
import com.privovio.publicfeature.datacenter.repository.dtno.dtno90723697.Dtno90723697Repository
import com.privovio.publicfeature.domain.usecase.stockguru.index.premarket.marketstatus.data.IndexType
import com.privovio.publicfeature.utils.extension.toNumberFormat
import kotlinx.coroutines.withContext
import kotlin.math.absoluteValue

/**
 * 描述：取得盤前大盤指數狀況
 */
class GetIndexGuruPreMarketStatusUseCase(
    private val dtno90723684Repository: Dtno90723684Repository,
    private val dtno90723697Repository: Dtno90723697Repository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * Holds the full multi-line message: the conclusion sentence, then one line per index that has
     * complete data.
     */
    data class Response(val responseText: String)

    /**
     * One index row from either repository; any of the three numbers may be null, which affects
     * both the conclusion and whether the index gets a line.
     */
    data class IndexTypeData(
        val type: IndexType,
        val closePrice: Double?,
        val priceChange: Double?,
        val quoteChange: Double?
    )

    /**
     * Any exception thrown inside runCatching, including a repository failure rethrown by
     * getOrThrow, is returned as a failed Result instead of being thrown to the caller.
     */
    suspend operator fun invoke(): Result<Response> {
        return withContext(dispatcherProvider.compute()) {
            runCatching {
                // getOrThrow means a failure from the first repository ends the call before the
                // second repository is queried.
                val euMeWorldIndexResponse = dtno90723684Repository.getDtnoData().getOrThrow()

                val euMeWorldIndexTypeDataList = euMeWorldIndexResponse.map { response ->
                    IndexTypeData(
                        type = response.repoIndexType.toUseCaseType(),
                        closePrice = response.closePrice,
                        priceChange = response.priceChange,
                        quoteChange = response.quoteChange
                    )
                }

                // Runs only after the first fetch has succeeded; the calls are sequential, not
                // parallel.
                val taiwanIndexTightResponse = dtno90723697Repository.getDtnoData().getOrThrow()
                val taiwanIndexTightTypeDataList = taiwanIndexTightResponse.map { response ->
                    IndexTypeData(
                        type = response.repoIndexType.toUseCaseType(),
                        closePrice = response.closePrice,
                        priceChange = response.priceChange,
                        quoteChange = response.quoteChange
                    )
                }

                //將兩個api查出來的數據合併並將Type=NONE的過濾掉
                val combineMap = (euMeWorldIndexTypeDataList + taiwanIndexTightTypeDataList)
                    .filter { it.type != IndexType.NONE }
                    .groupBy { it.type }

                //整理提示文字
                val responseContent = generateConclusion(combineMap).let { conclusionText ->
                    buildResponseList(combineMap, conclusionText).joinToString("\n")
                }

                // The Response is built only if both fetches and all formatting steps succeed.
                Response(
                    responseText = responseContent
                )
            }
        }
    }

    /**
     * 產生結論文字
     */
    private fun generateConclusion(combineMap: Map<IndexType, List<IndexTypeData>>): String {
        // Only the first row of each type is read, so any duplicate rows of the same type are
        // ignored here and in the per-index lines.
        val stockIndexPriceChange = combineMap[IndexType.STOCK_INDEX]?.firstOrNull()?.priceChange
        val stockOtcPriceChange = combineMap[IndexType.STOCK_OTC]?.firstOrNull()?.priceChange
        val txf1PriceChange = combineMap[IndexType.TXF1]?.firstOrNull()?.priceChange
        val txf1pmPriceChange = combineMap[IndexType.TXF1PM]?.firstOrNull()?.priceChange

        // A missing index type or a null price change for any of the four indexes always gives the
        // mixed-market conclusion.
        if (stockIndexPriceChange == null || stockOtcPriceChange == null || txf1PriceChange == null || txf1pmPriceChange == null) {
            return OTHER_CONCLUSION
        }

        // Order matters: the four-index patterns are checked before the two-index ones. A zero
        // change is neither > 0 nor < 0, so it sends the case to a later branch. Example: index
        // +10, OTC -3, TXF1 +5, TXF1PM +2 is not all up and fits no futures pattern, so it falls
        // through to the index-up, OTC-down conclusion.
        return when {
            // 全面上漲
            stockIndexPriceChange > 0 &&
                    stockOtcPriceChange > 0 &&
                    txf1PriceChange > 0 &&
                    txf1pmPriceChange > 0 -> ALL_INDEX_PRICE_UP_CONCLUSION
            // 全面下跌
            stockIndexPriceChange < 0 &&
                    stockOtcPriceChange < 0 &&
                    txf1PriceChange < 0 &&
                    txf1pmPriceChange < 0 -> ALL_INDEX_PRICE_DOWN_CONCLUSION
            // 大盤與櫃買上漲，但台指期/電子盤下跌
            stockIndexPriceChange > 0 &&
                    stockOtcPriceChange > 0 &&
                    txf1PriceChange < 0 &&
                    txf1pmPriceChange < 0 -> STOCK_PRICE_UP_CONCLUSION
            // 大盤與櫃買下跌，但台指期/電子盤上漲
            stockIndexPriceChange < 0 &&
                    stockOtcPriceChange < 0 &&
                    txf1PriceChange > 0 &&
                    txf1pmPriceChange > 0 -> TX_PRICE_UP_CONCLUSION
            // 大盤上漲，但櫃買下跌
            stockIndexPriceChange > 0 && stockOtcPriceChange < 0 -> STOCK_INDEX_UP_AND_STOCK_OTC_DOWN_CONCLUSION
            // 大盤下跌，但櫃買上漲
            stockIndexPriceChange < 0 && stockOtcPriceChange > 0 -> STOCK_INDEX_DOWN_AND_STOCK_OTC_UP_CONCLUSION

            else -> OTHER_CONCLUSION
        }
    }

    /**
     * 整理提示文字
     */
    private fun buildResponseList(
        combineMap: Map<IndexType, List<IndexTypeData>>,
        conclusion: String
    ): List<String> {
        // The conclusion is always the first line, even when no index line can be built.
        return buildList {
            add(conclusion)

            // Lines follow groupBy insertion order, which is the order in which each type first
            // appears. Types from the first repository therefore come before types found only in
            // the second.
            combineMap.forEach { (key, value) ->
                val first = value.firstOrNull() ?: return@forEach

                // An index with any null value is skipped silently, but its type still counts
                // toward the conclusion if its price change is set.
                val closePrice = first.closePrice ?: return@forEach
                val priceChange = first.priceChange ?: return@forEach
                val quoteChange = first.quoteChange ?: return@forEach
                // A zero change is labelled as a rise, both here and for the percentage below.
                val risingOrDropsText = if (priceChange >= 0) PRICE_UP_TITLE else PRICE_DOWN_TITLE
                val riseAndFallText = if (quoteChange >= 0) QUOTE_UP_TITLE else QUOTE_DOWN_TITLE

                val closePriceText = closePrice.toNumberFormat(decimalPointPlaceholderCount = 2)
                // The sign is shown by the title word, so only the magnitude is formatted. For
                // example, -12.5 is printed as the down title followed by the formatted value
                // 12.5.
                val priceChangeText = priceChange.absoluteValue.toNumberFormat(decimalPointPlaceholderCount = 2)
                val quoteChangeText = quoteChange.absoluteValue.toNumberFormat(decimalPointPlaceholderCount = 2)

                val str = "▪ ${key.indexName} " +
                        "【$closePriceText】，" +
                        risingOrDropsText +
                        "【$priceChangeText】，" +
                        riseAndFallText +
                        "【$quoteChangeText】%"

                add(str)
            }
        }
    }

    /**
     * The when has no else branch, so a new RepoIndexType value will not compile until it is
     * mapped here.
     */
    private fun RepoIndexType.toUseCaseType(): IndexType {
        return when (this) {
            RepoIndexType.STOCK_INDEX -> IndexType.STOCK_INDEX
            RepoIndexType.STOCK_OTC -> IndexType.STOCK_OTC
            RepoIndexType.TXF1 -> IndexType.TXF1
            RepoIndexType.TXF1PM -> IndexType.TXF1PM
            RepoIndexType.NONE -> IndexType.NONE
        }
    }

    /**
     * These fixed user-facing strings are the conclusion sentences and the rise and fall words
     * used in each index line.
     */
    companion object {
        private const val ALL_INDEX_PRICE_DOWN_CONCLUSION = "四大指數全面下跌，市場氣氛低迷，投資信心疲軟...請記得嚴守紀律操作並抱持觀望心態。"
        private const val ALL_INDEX_PRICE_UP_CONCLUSION = "四大指數全面上揚，市場氣氛積極，投資信心強勁！但仍須保持警惕，留意高檔修正。"
        private const val OTHER_CONCLUSION = "市場表現分歧，各指數漲跌互見，請隨時留意市場變化，保持彈性以即時調整投資策略。"
        private const val PRICE_DOWN_TITLE = "下跌"
        private const val PRICE_UP_TITLE = "上漲"
        private const val QUOTE_DOWN_TITLE = "跌幅"
        private const val QUOTE_UP_TITLE = "漲幅"
        private const val STOCK_INDEX_DOWN_AND_STOCK_OTC_UP_CONCLUSION = "大盤跌，但櫃買漲，須留意大型股壓力，注意短期下修風險，操作需更加謹慎和靈活應變。"
        private const val STOCK_INDEX_UP_AND_STOCK_OTC_DOWN_CONCLUSION = "大盤漲，但櫃買跌，須留意中小型股的操作，切勿急躁，可觀察是否將資金移往大型股。"
        private const val STOCK_PRICE_UP_CONCLUSION = "大盤與櫃買指數上漲，但台指期貨/電子盤下跌，須留意市場反轉風險。"
        private const val TX_PRICE_UP_CONCLUSION = "大盤與櫃買指數下跌，可能有中大型股壓力，操作請遵循紀律，勿慌亂交易。"
    }
}
