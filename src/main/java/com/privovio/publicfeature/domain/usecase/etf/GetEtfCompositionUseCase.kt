/*
 * Builds an ETF's holdings list for the latest trade date and compares each holding's weight with
 * its weight about ninety days earlier. The latest date string comes from the fund-date
 * repository. The composition for that date is fetched in an async block while the earlier date is
 * worked out and, if that succeeds, the earlier composition is fetched. Both lists then go through
 * mapToResponse. Any thrown error, including first() on an empty date list, becomes a failed
 * Result.
 */
package com.privovio.publicfeature.domain.usecase.etf

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.dtno.dtno20376941.Dtno20376941Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno20376941.data.Dtno20376941
import com.privovio.publicfeature.datacenter.repository.dtno.dtno20376941.data.Dtno20376941Request
import com.privovio.publicfeature.datacenter.repository.fundid.fundid190.FundId190Repository
import com.privovio.publicfeature.utils.android.extension.formatToString
import com.privovio.publicfeature.utils.android.extension.taiwanTime
import com.privovio.publicfeature.utils.android.extension.tryToParseToDate
import java.util.Calendar
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

class GetEtfCompositionUseCase(
    private val fundId190Repository: FundId190Repository,
    private val dtno20376941Repository: Dtno20376941Repository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    companion object {
        private const val DATE_STRING_PATTERN = "yyyyMMdd"
        private const val LAST_SEASON_DAY_RANGE = -90

        /**
         * mapToResponse keeps only rows whose productType equals one of these strings, so rows
         * with a null or other type are dropped.
         */
        val filterProductType = listOf("股票", "期貨", "ETF", "債券")
    }

    suspend operator fun invoke(
        stockId: String
    ): Result<List<Response>> {

        return withContext(dispatcherProvider.compute()) {
            runCatching { coroutineScope {
                val latestTradeDateString = fundId190Repository.getData(1).getOrThrow().first()
                val latestCompositionDeferred = async {
                    dtno20376941Repository.getData(
                        Dtno20376941Request(stockId, latestTradeDateString)
                    ).getOrThrow()
                }
                val lastSeasonDateString = getLastSeasonDateString(latestTradeDateString)

                var lastSeasonCompositionData: List<Dtno20376941> = emptyList()
                // If the latest date string does not parse, the earlier list stays empty. Every
                // holding is then marked new, and its change equals its own weight.
                if (lastSeasonDateString != null) {
                    lastSeasonCompositionData = async {
                        dtno20376941Repository.getData(
                            Dtno20376941Request(stockId, lastSeasonDateString)
                        ).getOrThrow()
                    }.await()
                }
                val latestCompositionData = latestCompositionDeferred.await()

                mapToResponse(latestCompositionData, lastSeasonCompositionData)
            } }
        }
    }

    /**
     * Parses the yyyyMMdd string, steps back 90 days in the calendar from taiwanTime and formats
     * it again. For example, "20240331" gives "20240101". An unparseable input returns null.
     */
    private fun getLastSeasonDateString(latestTradeDateString: String): String? {
        val latestTradeDate = latestTradeDateString.tryToParseToDate(DATE_STRING_PATTERN) ?: return null
        val lastSeasonTradeCalendar = latestTradeDate.taiwanTime
        lastSeasonTradeCalendar.add(Calendar.DAY_OF_YEAR, LAST_SEASON_DAY_RANGE)
        return lastSeasonTradeCalendar.time.formatToString(DATE_STRING_PATTERN)
    }

    private fun mapToResponse(latestCompositionData: List<Dtno20376941>, lastSeasonCompositionData: List<Dtno20376941>): List<Response> {
        // If a commodityId appears twice in the earlier list, associate keeps the later row's
        // weight.
        val map = lastSeasonCompositionData.associate { it.commodityId to it.weightRatio }

        // The result is filtered after mapping and sorted by weight from high to low. Null weights
        // sort last.
        return latestCompositionData.map { latestItem ->
            val lastSeasonWeightRatio = map[latestItem.commodityId]
            val latestWeightRatio = latestItem.weightRatio
            // For example, 5.2 now and 4.0 earlier gives 1.2. With no earlier row the change is
            // the whole current weight, and a null current weight gives null.
            val quarterlyWeightRatioChange = latestWeightRatio?.minus(lastSeasonWeightRatio ?: 0.0)
            Response(
                date = latestItem.date,
                commodityId = latestItem.commodityId,
                commodityName = latestItem.commodityName,
                productType = latestItem.productType,
                weightRatio = latestItem.weightRatio,
                quarterlyWeightRatioChange = quarterlyWeightRatioChange,
                isTwStock = latestItem.isTwStock,
                isNewCommodity = lastSeasonWeightRatio == null
            )
        }.filter { response ->
            response.productType in filterProductType
        }.sortedByDescending { it.weightRatio }
    }

    data class Response(
        val date: Calendar,
        val commodityId: String,
        val commodityName: String?,
        val productType: String?,
        val weightRatio: Double?,
        val quarterlyWeightRatioChange: Double?,
        val isTwStock: Boolean?,
        val isNewCommodity: Boolean
    )
}
