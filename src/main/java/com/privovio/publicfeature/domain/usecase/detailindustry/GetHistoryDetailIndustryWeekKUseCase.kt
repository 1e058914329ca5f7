/*
 * Fetches weekly candlestick rows for one industry from the repository and turns them into dated
 * records, running on the dispatcher provider's compute context. The call builds a request from
 * the industry id, unwraps the repository result, then maps rows whose week time parses with the
 * yyyyMMdd pattern, copying price and volume fields unchanged. Any failure comes back as a failed
 * Result instead of being thrown.
 */
package com.privovio.publicfeature.domain.usecase.detailindustry

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.dtno.dtno91544343.Dtno91544343Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno91544343.data.WeekKDataParam
import com.privovio.publicfeature.domain.usecase.detailindustry.data.KDataParam
import com.privovio.publicfeature.utils.android.extension.tryToParseToTaiwanTime
import kotlinx.coroutines.withContext
import java.util.Calendar

/**
 * Get history week K data
 */
class GetHistoryDetailIndustryWeekKUseCase(
    private val dtno91544343Repository: Dtno91544343Repository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    companion object {
        /**
         * Sent as the requested row count each time; the returned list can still be shorter,
         * because rows whose week time cannot be parsed are dropped.
         */
        private const val WEEK_CANDLE_STICK_DATA_COUNT = 400
    }

    data class Response(
        val weekKDatumList: List<WeekKDatum>
    ) {
        /**
         * Price and volume fields stay nullable, so a missing value in the source row stays null
         * here.
         */
        data class WeekKDatum(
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

    suspend operator fun invoke(kDataParam: KDataParam) =
        withContext(dispatcherProvider.compute()) {
            runCatching {
                // A failed repository Result is rethrown by getOrThrow and then caught by the
                // enclosing runCatching.
                val dtnoList = dtno91544343Repository.getData(
                    WeekKDataParam(
                        industryId = kDataParam.industryId,
                        dataCount = WEEK_CANDLE_STICK_DATA_COUNT
                    )
                ).getOrThrow()
                Response(
                    weekKDatumList = dtnoList.mapNotNull { dtno ->
                        val calendar = dtno.weekTime?.tryToParseToTaiwanTime("yyyyMMdd")
                        // A null weekTime or a null parse result yields null here, and mapNotNull
                        // drops that row while keeping the others in source order.
                        calendar?.let {
                            Response.WeekKDatum(
                                date = it,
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
                )
            }
        }
}
