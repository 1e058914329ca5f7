/*
 * Loads the daily candlestick history for one industry and turns it into a list of dated price
 * rows. The caller's industryId and a fixed row count go to Dtno87549508Repository, and each
 * returned entry becomes a DayKDatum once its date parses. The work runs on the compute
 * dispatcher, and failures from the repository call or the mapping come back as a failed Result
 * instead of being thrown.
 */
package com.privovio.publicfeature.domain.usecase.detailindustry

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.dtno.dtno87549508.Dtno87549508Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno87549508.data.DayKDataParam
import com.privovio.publicfeature.domain.usecase.detailindustry.data.KDataParam
import com.privovio.publicfeature.utils.android.extension.tryToParseToTaiwanTime
import java.util.Calendar
import kotlinx.coroutines.withContext

class GetHistoryDetailIndustryDayKUseCase(
    private val dtno87549508Repository: Dtno87549508Repository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    companion object {
        /**
         * Row count sent in DayKDataParam with every request.
         */
        private const val DAY_CANDLE_STICK_DATA_COUNT = 720
    }

    /**
     * 歷史 產業 日K 線圖
     */
    suspend operator fun invoke(kDataParam: KDataParam): Result<Response> {
        return withContext(dispatcherProvider.compute()) {
            return@withContext kotlin.runCatching {
                // getOrThrow turns a failed repository Result into an exception, which the
                // surrounding runCatching catches and returns as a failed Result.
                val computeResult =
                    dtno87549508Repository.getData(
                        DayKDataParam(
                            kDataParam.industryId,
                            DAY_CANDLE_STICK_DATA_COUNT
                        )
                    ).getOrThrow()
                val response = computeResult
                    .mapNotNull { dtno ->
                        // Entries whose date is missing or cannot be parsed are skipped
                        val date = dtno.date
                        if (date == null) null
                        else {
                            // The date string is read with the pattern yyyyMMdd. The price, change
                            // and volume fields are copied unchanged, nulls included.
                            Response.DayKDatum(
                                date = date.tryToParseToTaiwanTime("yyyyMMdd") ?: return@mapNotNull null,
                                openPrice = dtno.openPrice,
                                highestPrice = dtno.highestPrice,
                                lowestPrice = dtno.lowestPrice,
                                closingPrice = dtno.closingPrice,
                                priceChange = dtno.priceChange,
                                quoteChange = dtno.quoteChange,
                                totalVolume = dtno.totalVolume
                            )
                        }
                    }
                // Rows keep the repository's order. If no entry survives, the response holds an
                // empty list rather than failing.
                Response(dayKDatumList = response)
            }
        }
    }

    data class Response(
        val dayKDatumList: List<DayKDatum>
    ) {
        data class DayKDatum(
            val date: Calendar,
            val openPrice: Double?,
            val highestPrice: Double?,
            val lowestPrice: Double?,
            val closingPrice: Double?,
            val priceChange: Double?,
            val quoteChange: Double?,
            val totalVolume: Double?
        )
    }
}
