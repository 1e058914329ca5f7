/*
 * Builds a one-sentence pre-market summary of the market index on the compute dispatcher. It first
 * takes the index row whose commodityId equals TAIWAN_INDEX. It then takes the category with the
 * largest or smallest quoteChange, following the sign of the index's priceChange, and
 * createResponse formats the text. A missing field yields an empty Response, while repository
 * errors become a failed Result.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.index.defaultresponse.status

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.dtno.dtno91195257.Dtno91195257Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno91202587.Dtno91202587Repository
import com.privovio.publicfeature.utils.extension.toNumberFormat
import kotlinx.coroutines.withContext
import kotlin.math.abs

/**
 * 取得指數guru盤前的預設狀態回答
 */
class GetIndexGuruPreMarketDefaultStatusResponseUseCase constructor(
    private val dtno91195257Repository: Dtno91195257Repository,
    private val dtno91202587Repository: Dtno91202587Repository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    companion object {
        /**
         * Matched exactly against commodityId to pick the single index row.
         */
        private const val TAIWAN_INDEX = "TWA00"
    }

    /**
     * Invoke.
     * 正常流程：
     * 1.Get Dto No.91195257(大盤指數資訊)
     * 2.Get Dto No.91202587(類股總表)
     * 3.create response
     *
     * 回傳透過result wrapper包裝的resource result。
     * success: When the use case has run successfully, the use case returns the resulting data in
     * a success state
     * error: any of operation发生exception，the use case returns error with exception
     */
    suspend operator fun invoke(): Result<Response> =
        withContext(dispatcherProvider.compute()) {
            // Early returns inside this block still produce a successful Result, only with empty
            // text.
            return@withContext runCatching {
                val indexInfo = dtno91195257Repository.getDtnoData().getOrThrow().firstOrNull { dtno91195257 ->
                    dtno91195257.commodityId == TAIWAN_INDEX
                } ?: return@runCatching Response()
                // Checked before the category fetch, so a row without priceChange skips the second
                // repository call.
                val priceChanged = indexInfo.priceChange ?: return@runCatching Response()
                val categories = dtno91202587Repository.getDtnoData().getOrThrow()

                /**
                 * 依照大盤漲跌是否大於等於0，判斷要取漲幅最多還是跌幅最深的類股
                 */
                val maxOrMin = when {
                    // Null quoteChange maps to the losing extreme (negative infinity for max, NaN,
                    // which sorts above every number, for min), so a null category is picked only
                    // when all are null.
                    priceChanged >= 0 -> categories.maxByOrNull { it.quoteChange ?: Double.NEGATIVE_INFINITY }
                    else -> categories.minByOrNull { it.quoteChange ?: Double.NaN }
                } ?: return@runCatching Response()

                // Any null among these three fields gives an empty Response, not a failure.
                val quoteChanged = indexInfo.quoteChange ?: return@runCatching Response()
                val summary = indexInfo.summary ?: return@runCatching Response()
                val commodityName = maxOrMin.commodityName ?: return@runCatching Response()
                Response(
                    createResponse(
                        summary = summary,
                        priceChanged = priceChanged,
                        quoteChanged = quoteChanged,
                        commodityName = commodityName
                    )
                )
            }
        }

    /**
     * 組合response字串
     */
    private fun createResponse(
        summary: String,
        priceChanged: Double,
        quoteChanged: Double,
        commodityName: String
    ): String {
        // Removes every occurrence of 今日 from the summary before it is wrapped as the title.
        val replacedTitle = summary.replace("今日", "")
        // Absolute values with two decimals, because the rise or fall wording already carries the
        // sign.
        val absPriceChanged = abs(priceChanged).toNumberFormat(decimalPointPlaceholderCount = 2)
        val absQuoteChanged = abs(quoteChanged).toNumberFormat(decimalPointPlaceholderCount = 2)
        return when {
            // Zero counts as a rise, matching the max-category branch chosen in invoke.
            priceChanged >= 0 -> {
                "【$replacedTitle】大盤指數上漲【$absPriceChanged】點，漲幅【$absQuoteChanged】%。其中，「【$commodityName】」類股漲幅最多。"
            }

            else -> {
                "【$replacedTitle】大盤指數下跌【$absPriceChanged】點，跌幅【$absQuoteChanged】%。其中，「【$commodityName】」類股跌幅最深。"
            }
        }
    }

    /**
     * Empty responseText marks the no-data case.
     */
    data class Response(
        val responseText: String = "",
    )
}
