/*
 * Builds a reply sentence naming up to three leader stocks with the highest quote change from the
 * repository, followed by a remark on the top stock's change. invoke loads the data on the compute
 * dispatcher, keeps complete rows, ranks them by change, and hands the top names and a summary
 * string to createLeaderStocksResponse. Repository or formatting failures end up as a failed
 * Result instead of being thrown, and empty data gives a successful empty reply.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.index.defaultresponse.leaderstocks

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.dtno.dtno91394388.Dtno91394388Repository
import com.privovio.publicfeature.utils.extension.toNumberFormat
import java.math.RoundingMode
import kotlinx.coroutines.withContext

/**
 * 取得指數小幫手話題三支強勢股預設回覆
 *
 * @property dispatcherProvider 執行緒調度器
 */
class GetIndexGuruPreMarketDefaultLeaderStocksUseCase(
    private val dtno91394388Repository: Dtno91394388Repository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * RANK_COUNT caps both the listed names and the rows the summary is taken from.
     */
    companion object {
        /**
         * 前幾名
         */
        private const val RANK_COUNT = 3

        /**
         * 漲福
         */
        private const val PRICE_CHANGE_UP = "漲福"

        /**
         * 跌福
         */
        private const val PRICE_CHANGE_DOWN = "跌福"
    }

    data class Response(
        val responseText: String = ""
    )

    suspend operator fun invoke(): Result<Response> {
        return withContext(dispatcherProvider.compute()) {
            // getOrThrow inside runCatching turns a repository failure into a failed Result for
            // the caller.
            kotlin.runCatching {
                /**
                 * 強勢股資料
                 */
                val leaderStocks = dtno91394388Repository.getDtnoData()
                    .getOrThrow()
                    .filter {
                        // Rows missing any of these three fields are dropped before ranking, so
                        // the descending sort and the later name lookup never meet null.
                        it.stockId != null &&
                            it.stockName != null &&
                            it.quoteChange != null
                    }
                    .sortedByDescending { it.quoteChange }

                // No usable rows is a success with empty text, not a failure.
                if (leaderStocks.isEmpty()) {
                    return@runCatching Response(
                        ""
                    )
                }

                /**
                 * 產生強勢股回覆文字
                 */
                val response = createLeaderStocksResponse(
                    leaderStocks = leaderStocks
                        .take(RANK_COUNT)
                        .mapNotNull { data ->
                            data.stockName
                        },
                    summary = leaderStocks
                        .take(RANK_COUNT)
                        .let { data ->
                            buildString {
                                // Only the first, highest-ranked row feeds the summary, so the
                                // percentage describes that single stock, not the group.
                                data
                                    .take(1)
                                    .forEachIndexed { _, dataSimple ->
                                        dataSimple.quoteChange?.let { change ->
                                            val changeStatus = when {
                                                // A change of zero or below takes the down label.
                                                change > 0 -> PRICE_CHANGE_UP
                                                else -> PRICE_CHANGE_DOWN
                                            }
                                            // The call asks for zero decimals rounded away from
                                            // zero, so a change of 4.2 would appear as 5.
                                            append("${changeStatus}接近【${change.toNumberFormat(decimalPointPlaceholderCount = 0, roundingMode = RoundingMode.UP)}%】。這些股票在市場中表現突出，吸引投資者關注。")
                                        }
                                    }
                            }
                        }
                )
                // The reply text is wrapped in Response as a successful Result.
                return@runCatching Response(
                    response
                )
            }
        }
    }

    /**
     * 產生強勢股回覆文字
     *
     * @param leaderStocks 強勢股排名
     * @param summary 概述
     */
    private fun createLeaderStocksResponse(
        leaderStocks: List<String>,
        summary: String
    ): String {
        return buildString {
            // This return leaves the whole function, not just the buildString block, so an empty
            // list yields an empty string.
            if (leaderStocks.isEmpty()) return ""
            append("台股強勢股包括")
            // Names are separated by "、" and the last one is followed by "，", so A, B, C become
            // 【A】、【B】、【C】，.
            leaderStocks.forEachIndexed { index, s ->
                append("【${s}】")
                append(
                    if (index < leaderStocks.size - 1) {
                        "、"
                    } else {
                        "，"
                    }
                )
            }
            append("${summary}")
        }
    }
}
