/*
 * Fetches the major, retail and employee holding-rate series for a K-line sub chart as one domain
 * list. The invoke operator picks a repository by period: day and week rows map over directly,
 * while month rows carry a yyyyMM string that is parsed to Taiwan time. The work runs on the
 * compute dispatcher, and any thrown error, including a repository failure, comes back as a failed
 * Result. When the caller gives no fetch count, Request takes a default from the period.
 */
package com.privovio.publicfeature.domain.usecase.klinesubchart.holdingrate

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.dtno.dtno50701815.Dtno50701815Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno50701815.data.Dtno50701815
import com.privovio.publicfeature.datacenter.repository.dtno.dtno50701815.data.Dtno50701815Request
import com.privovio.publicfeature.datacenter.repository.dtno.dtno528886.Dtno528886Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno528886.data.Dtno528886
import com.privovio.publicfeature.datacenter.repository.dtno.dtno528886.data.Dtno528886Request
import com.privovio.publicfeature.domain.usecase.klinesubchart.data.KLineSubChartPeriod
import com.privovio.publicfeature.domain.usecase.klinesubchart.holdingrate.data.KLineHoldingRate
import com.privovio.publicfeature.utils.android.extension.tryToParseToTaiwanTime
import kotlinx.coroutines.withContext

/**
 * 取得K線副圖的持股比資料
 * @param dtno528886Repository 日、週持股比資料來源
 * @param dtno50701815Repository 月持股比資料來源
 */
class GetKLineHoldingRateUseCase(
    private val dtno528886Repository: Dtno528886Repository,
    private val dtno50701815Repository: Dtno50701815Repository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) {

    /**
     * 主力以及散戶持股比
     */
    suspend operator fun invoke(
        request: Request
    ): Result<Response> {
        return withContext(dispatcherProvider.compute()) {
            try {
                // The when has no else branch, so its three branches cover every period the result
                // can take.
                val data = when (request.period) {
                    KLineSubChartPeriod.Day, KLineSubChartPeriod.Week -> {
                        // getOrThrow rethrows the repository's failure so the catch below wraps
                        // it, and since every row maps, the list is as long as what the repository
                        // returned.
                        dtno528886Repository
                            .getData(
                                param = Dtno528886Request(
                                    stockId = request.commodityId,
                                    fetchCount = request.fetchCount
                                )
                            )
                            .getOrThrow()
                            .map { it.toDomain() }
                    }
                    // Month dates need parsing, so mapNotNull drops rows whose date fails to
                    // parse, and the list can be shorter than the rows fetched.
                    KLineSubChartPeriod.Month -> {
                        dtno50701815Repository
                            .getData(
                                param = Dtno50701815Request(
                                    stockId = request.commodityId,
                                    fetchCount = request.fetchCount
                                )
                            )
                            .getOrThrow()
                            .mapNotNull { it.toDomainOrNull() }
                    }
                }
                Result.success(
                    Response(
                        holdingRates = data
                    )
                )
            } catch (error: Throwable) {
                Result.failure(error)
            }
        }
    }

    /**
     * The fetchCount default is computed from period when the Request is built, so
     * Request(commodityId, KLineSubChartPeriod.Month) asks for 120 rows.
     */
    data class Request(
        val commodityId: String,
        val period: KLineSubChartPeriod,
        val fetchCount: Int = period.defaultFetchCount(),
    )

    data class Response(
        val holdingRates: List<KLineHoldingRate>
    )
}

/**
 * Four-digit year then two-digit month, used only to parse monthly dates.
 */
private const val MONTH_PATTERN = "yyyyMM"
/**
 * Default row counts per period, read only through defaultFetchCount.
 */
private const val DAY_FETCH_COUNT = 720
private const val WEEK_FETCH_COUNT = 400
private const val MONTH_FETCH_COUNT = 120

private fun Dtno528886.toDomain(): KLineHoldingRate {
    return KLineHoldingRate(
        date = date,
        majorHoldingRate = majorHoldingRate,
        retailHoldingRate = retailHoldingRate,
        employeeHoldingRate = employeeHoldingRate
    )
}

private fun Dtno50701815.toDomainOrNull(): KLineHoldingRate? {
    // A date that does not parse returns null at once, and the caller's mapNotNull then skips that
    // row.
    val taiwanTime = yyyyMMDate.tryToParseToTaiwanTime(MONTH_PATTERN) ?: return null
    return KLineHoldingRate(
        date = taiwanTime,
        majorHoldingRate = majorHoldingRate,
        retailHoldingRate = retailHoldingRate,
        employeeHoldingRate = employeeHoldingRate
    )
}

/**
 * Day gives 720, Week 400 and Month 120.
 */
private fun KLineSubChartPeriod.defaultFetchCount(): Int {
    return when (this) {
        KLineSubChartPeriod.Day -> DAY_FETCH_COUNT
        KLineSubChartPeriod.Week -> WEEK_FETCH_COUNT
        KLineSubChartPeriod.Month -> MONTH_FETCH_COUNT
    }
}
