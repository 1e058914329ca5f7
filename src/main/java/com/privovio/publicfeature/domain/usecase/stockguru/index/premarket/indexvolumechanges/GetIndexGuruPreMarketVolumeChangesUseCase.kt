/*
 * Builds a short Chinese-language trading-volume report for the OTC index and the TAIEX from two
 * repositories, and returns it as one text response. Each repository's first row is checked field
 * by field. A complete row is turned into a dated headline plus a summary sentence. The summary is
 * the server's own text when present, otherwise one of five fixed messages chosen by comparing
 * today's amount with yesterday's and with the five-day average. The OTC block is always placed
 * before the TAIEX block, and a blank line separates them.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.index.premarket.indexvolumechanges

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.dtno.dtno90862927.Dtno90862927Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno90882517.Dtno90882517Repository
import com.privovio.publicfeature.utils.android.extension.formatToString
import com.privovio.publicfeature.utils.android.extension.tryToParseToTaiwanTime
import com.privovio.publicfeature.utils.extension.toNumberFormat
import kotlinx.coroutines.withContext
import java.util.Calendar
import kotlin.math.abs

/**
 * Holds no mutable state between calls: each invoke builds a fresh list, so concurrent calls don't
 * share output.
 */
class GetIndexGuruPreMarketVolumeChangesUseCase(
    private val dtno90882517Repository: Dtno90882517Repository,
    private val dtno90862927Repository: Dtno90862927Repository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    companion object {
        /**
         * The five fallback summaries below are used only when a row's own summary field is null.
         */
        private const val BALANCE_TEXT =
            "成交量穩定，處於合理波動範圍內，可以放心執行自己的交易節奏和紀律!"
        private const val VOLUME_UP_TEXT =
            "成交量增加，市場氣氛活躍，可以持續關注未來幾日的動態!"
        private const val VOLUME_DOWN_TEXT =
            "成交量縮減，市場氣氛觀望，請持續關注未來幾日的方向!"
        private const val VOLUME_DOUBLE_UP_TEXT = "成交量爆大量，市場熱度高，在追逐獲利時，請注意風險!"
        private const val VOLUME_DOUBLE_DOWN_TEXT =
            "成交量大幅縮減，建議抱持冷靜心態，並持續觀察是否出現進場時機!"
    }

    /**
     * Carries the finished report; lines inside responseText are separated by "\n".
     */
    data class Response(val responseText: String)

    /**
     * Failures from either repository surface through getOrThrow and are caught by runCatching, so
     * callers receive a failed Result instead of an exception.
     */
    suspend operator fun invoke() = withContext(dispatcherProvider.compute()) {
        runCatching {
            // Collects report blocks in order: OTC first, then TAIEX; joined at the end.
            val response = mutableListOf<String>()

            // 櫃買行情統計(只會有一筆資料)
            val otcDataFromServer = dtno90862927Repository.getDtnoData().getOrThrow()

            // Only the first row is read; any null required field returns from this let only, so
            // the TAIEX block is still attempted.
            otcDataFromServer.firstOrNull()
                ?.let { dtno90862927 ->
                    // 日期
                    val date =
                        dtno90862927.date?.tryToParseToTaiwanTime("yyyyMMdd")
                            ?: return@let

                    // 指數名稱 (這邊要對應到我們 usecase 的指數名稱, 要把 OTC指數 變成櫃買指數)
                    val indexName = toUseCaseName(
                        dtno90862927.commodityName
                            ?: return@let
                    )

                    // 今日成交量: 單位 億元
                    val todayAmount = dtno90862927.dealPrice
                        ?: return@let

                    // 今日漲跌幅: 單位 %
                    val todayQuoteChange = dtno90862927.dealPriceQuoteChanged
                        ?: return@let

                    // 昨日成交量
                    val yesterdayAmount = dtno90862927.dealPriceForYesterday
                        ?: return@let

                    // 最新五日的平均成交量
                    val latestFiveDaysAmount =
                        dtno90862927.averageDealPriceInLatestFiveDays
                            ?: return@let

                    // Checks run in order and the first match wins. With yesterday 1000 and today
                    // 1150, 150 > 100 gives VOLUME_UP_TEXT. With today 1050 and a five-day average
                    // of 500, the first two checks fail (50 ≤ 100), and 1050 > 1000 gives
                    // VOLUME_DOUBLE_UP_TEXT. The double rules are therefore reached only when
                    // today is within 10% of yesterday. If yesterday is 0, any positive today
                    // counts as an increase.
                    val summary = dtno90862927.summary
                        ?: if (todayAmount - yesterdayAmount > yesterdayAmount * 0.1) {
                            VOLUME_UP_TEXT
                        } else if (yesterdayAmount - todayAmount > yesterdayAmount * 0.1) {
                            VOLUME_DOWN_TEXT
                        } else if (todayAmount > latestFiveDaysAmount * 2) {
                            VOLUME_DOUBLE_UP_TEXT
                        } else if (todayAmount < latestFiveDaysAmount * 0.5) {
                            VOLUME_DOUBLE_DOWN_TEXT
                        } else {
                            BALANCE_TEXT
                        }


                    val responseMessage = createResponseMessage(
                        indexName,
                        date,
                        todayAmount,
                        todayQuoteChange,
                        summary
                    )

                    // After joining, the empty entry becomes an extra "\n", leaving a blank line
                    // between the OTC block and the TAIEX block.
                    response.add(responseMessage)
                    // 加一行空字元告訴 UI 要換一行
                    response.add("")
                }

            // 台股行情統計(只會有一筆資料)
            val taiexDataFromServer = dtno90882517Repository.getDtnoData().getOrThrow()

            // Same extraction and summary rules as the OTC block. No blank entry is appended, so
            // the report does not end with an empty line.
            taiexDataFromServer.firstOrNull()
                ?.let { dtno90882517 ->
                    // 日期
                    val date =
                        dtno90882517.date?.tryToParseToTaiwanTime("yyyyMMdd")
                            ?: return@let

                    // 指數名稱 (這邊要對應到我們 usecase 的指數名稱, 要把 OTC指數 變成櫃買指數)
                    val indexName = toUseCaseName(
                        dtno90882517.commodityName
                            ?: return@let
                    )

                    // 今日成交量: 單位 億元
                    val todayAmount = dtno90882517.dealPrice
                        ?: return@let

                    // 今日漲跌幅: 單位 %
                    val todayQuoteChange = dtno90882517.dealPriceQuoteChanged
                        ?: return@let

                    // 昨日成交量
                    val yesterdayAmount = dtno90882517.dealPriceForYesterday
                        ?: return@let

                    // 最新五日的平均成交量
                    val latestFiveDaysAmount =
                        dtno90882517.averageDealPriceInLatestFiveDays
                            ?: return@let

                    val summary = dtno90882517.summary
                        ?: if (todayAmount - yesterdayAmount > yesterdayAmount * 0.1) {
                            VOLUME_UP_TEXT
                        } else if (yesterdayAmount - todayAmount > yesterdayAmount * 0.1) {
                            VOLUME_DOWN_TEXT
                        } else if (todayAmount > latestFiveDaysAmount * 2) {
                            VOLUME_DOUBLE_UP_TEXT
                        } else if (todayAmount < latestFiveDaysAmount * 0.5) {
                            VOLUME_DOUBLE_DOWN_TEXT
                        } else {
                            BALANCE_TEXT
                        }


                    val responseMessage = createResponseMessage(
                        indexName,
                        date,
                        todayAmount,
                        todayQuoteChange,
                        summary
                    )

                    response.add(responseMessage)
                }

            // If both blocks were skipped, the result is an empty string rather than a failure;
            // with both present it reads "otc…\n\ntaiex…".
            val result = response.joinToString("\n")
            Response(result)
        }
    }


    /**
     * 產生回應訊息
     * @param indexName 指數名稱
     * @param date 日期
     * @param todayAmount 今日成交量
     * @param todayQuoteChange 今日漲跌幅
     * @param summary 摘要
     */
    private fun createResponseMessage(
        indexName: String,
        date: Calendar,
        todayAmount: Double,
        todayQuoteChange: Double,
        summary: String
    ): String {
        // The amount is shown with two decimal places, in the unit the row provides (億).
        val amountNumberFormatText = todayAmount.toNumberFormat(decimalPointPlaceholderCount = 2)
        val todayQuoteChangeNumberFormatText =
            abs(todayQuoteChange).toNumberFormat(decimalPointPlaceholderCount = 2)
        // A change of exactly 0 is labelled 跌, because only a strictly positive value gives 增.
        val todayQuoteChangeStatus = when {
            todayQuoteChange > 0 -> "增"
            else -> "跌"
        }
        // For example, 04/15, OTC, 1234.5 and -0.8 render as "【04/15】櫃買指數
        // 成交量【1,234.50】億，跌幅【0.80】%" followed by the summary on the next line, since the sign has
        // moved into the label.
        return "【${date.time.formatToString("MM/dd")}】${indexName} 成交量【$amountNumberFormatText】億，${todayQuoteChangeStatus}幅【$todayQuoteChangeNumberFormatText】%\n$summary"
    }

    /**
     * 把指數名稱轉成 AI 名稱
     * @param name 指數名稱
     */
    private fun toUseCaseName(name: String): String {
        // Only the exact string "OTC指數" is renamed; every other name, including the TAIEX name,
        // passes through unchanged.
        return when (name) {
            // 要對應我們 AI 的指數名稱
            "OTC指數" -> "櫃買指數"

            else -> name
        }
    }
}
