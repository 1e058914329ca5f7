/*
 * Loads an industry's monthly candlesticks as dated entries. invoke requests a fixed number of
 * months from the repository and turns each record's month string into a Calendar. It keeps only
 * records whose month is present and parses. It runs on the compute dispatcher and reports any
 * failure as a failed Result.
 */
package com.privovio.publicfeature.domain.usecase.detailindustry

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.dtno.dtno91545898.Dtno91545898Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno91545898.data.MonthKDataParam
import com.privovio.publicfeature.domain.usecase.detailindustry.data.KDataParam
import com.privovio.publicfeature.utils.android.extension.tryToParseToTaiwanTime
import kotlinx.coroutines.withContext
import java.util.Calendar

/**
 * 取得產業月 K
 *
 */
internal class GetHistoryDetailIndustryMonthKUseCase(
    private val dtno91545898Repository: Dtno91545898Repository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    companion object {
        /**
         * This is the requested count, but the final list can be shorter because records with a
         * missing or unparsable month are dropped.
         */
        private const val MONTH_CANDLE_STICK_DATA_COUNT = 120
    }

    suspend operator fun invoke(kDataParam: KDataParam) = withContext(dispatcherProvider.compute()) {
        runCatching {
            // getOrThrow rethrows a repository failure, so the enclosing runCatching reports it as
            // a failed Result.
            val monthKDatumList = dtno91545898Repository.getData(
                MonthKDataParam(
                    kDataParam.industryId,
                    MONTH_CANDLE_STICK_DATA_COUNT
                )
            ).getOrThrow().map { daily ->
                daily.month?.run {
                    // A null month, or one that fails to parse with the yyyyMMdd pattern, gives
                    // null, so filterNotNull below removes that record.
                    tryToParseToTaiwanTime(
                        "yyyyMMdd"
                    )
                }?.run {
                    // Price and volume values are copied as they are and may stay null, because
                    // only the date is required.
                    Response.MonthKDatum(
                        date = this,
                        openPrice = daily.openPrice,
                        highestPrice = daily.highestPrice,
                        lowestPrice = daily.lowestPrice,
                        closingPrice = daily.closingPrice,
                        priceChange = daily.priceChange,
                        quoteChange = daily.quoteChange,
                        totalVolume = daily.totalVolume
                    )
                }
            }.filterNotNull()

            Response(
                monthKDatumList = monthKDatumList
            )
        }
    }

    data class Response(
        val monthKDatumList: List<MonthKDatum>
    ) {
        data class MonthKDatum(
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
