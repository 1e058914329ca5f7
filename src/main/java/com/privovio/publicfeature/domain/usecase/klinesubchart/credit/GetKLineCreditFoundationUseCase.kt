/*
 * Loads margin and short-sale credit rows for one commodity and turns them into one list of
 * KLineCreditFoundation. The K-line period picks the repository: daily, weekly or monthly. invoke
 * runs on the compute dispatcher, unwraps each repository Result with getOrThrow and maps every
 * row with the matching extension, and runCatching turns any thrown error into a failed Result.
 * The day mapping fills only balances and diffs, while the week and month mappings also copy the
 * day-trading fields. When a Request omits fetchCount, defaultFetchCount supplies a size for its
 * period.
 */
package com.privovio.publicfeature.domain.usecase.klinesubchart.credit

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.dtno.dtno47401057.Dtno47401057Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno47401057.data.Dtno47401057
import com.privovio.publicfeature.datacenter.repository.dtno.dtno47401057.data.Dtno47401057Request
import com.privovio.publicfeature.datacenter.repository.dtno.dtno50702859.Dtno50702859Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno50702859.data.Dtno50702859
import com.privovio.publicfeature.datacenter.repository.dtno.dtno50702859.data.Dtno50702859Request
import com.privovio.publicfeature.datacenter.repository.dtno.dtno9212358.Dtno9212358Repository
import com.privovio.publicfeature.datacenter.repository.dtno.marginshortsale.data.Dtno9212358
import com.privovio.publicfeature.datacenter.repository.dtno.marginshortsale.data.Dtno9212358Request
import com.privovio.publicfeature.domain.usecase.klinesubchart.credit.data.KLineCreditFoundation
import com.privovio.publicfeature.domain.usecase.klinesubchart.data.KLineSubChartPeriod
import com.privovio.publicfeature.utils.android.extension.tryToParseToTaiwanTime
import java.util.Calendar
import kotlinx.coroutines.withContext

/**
 * 取得 K 線融資券資料組
 *
 * @property dtno9212358Repository DTNO9212358 日 API（信用交易餘額）
 * @property dtno47401057Repository DTNO47401057 週 API（信用交易＋當沖）
 * @property dtno50702859Repository DTNO50702859 月 API（信用交易＋當沖）
 * @property dispatcherProvider 協程調度器
 */
class GetKLineCreditFoundationUseCase(
    private val dtno9212358Repository: Dtno9212358Repository,
    private val dtno47401057Repository: Dtno47401057Repository,
    private val dtno50702859Repository: Dtno50702859Repository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) {
    /**
     * @property commodityId 商品代號
     * @property period K 線期別
     * @property fetchCount 要取得的資料數量
     */
    data class Request(
        val commodityId: String,
        val period: KLineSubChartPeriod,
        val fetchCount: Int = defaultFetchCount(period)
    )

    /**
     * The list keeps the order the repository returned. For Month it can hold fewer items than
     * fetchCount, because rows whose date fails to parse are dropped.
     */
    data class Response(
        val foundations: List<KLineCreditFoundation>,
    )

    /**
     * Repository calls and row mapping run on the compute dispatcher, not the caller's context.
     */
    suspend operator fun invoke(request: Request): Result<Response> = withContext(dispatcherProvider.compute()) {
        /**
         * getOrThrow rethrows a repository failure, and runCatching wraps it again. Callers
         * therefore get a single Result whichever branch failed.
         */
        runCatching {
            // This when has no else, so it compiles only while these three cases cover every
            // period. A new period needs a branch here and in defaultFetchCount.
            val foundations: List<KLineCreditFoundation> = when (request.period) {
                KLineSubChartPeriod.Day -> dtno9212358Repository.getData(
                    param = Dtno9212358Request(
                        stockId = request.commodityId,
                        fetchCount = request.fetchCount,
                    ),
                ).getOrThrow().map { it.toFoundation() }

                KLineSubChartPeriod.Week -> dtno47401057Repository.getData(
                    param = Dtno47401057Request(
                        stockId = request.commodityId,
                        fetchCount = request.fetchCount,
                    ),
                ).getOrThrow().map { it.toFoundation() }

                // mapNotNull drops rows whose conversion returns null. For example, 120 fetched
                // rows with one unparseable date yield 119 foundations, and the call still
                // succeeds.
                KLineSubChartPeriod.Month -> dtno50702859Repository.getData(
                    param = Dtno50702859Request(
                        stockId = request.commodityId,
                        fetchCount = request.fetchCount,
                    ),
                ).getOrThrow().mapNotNull { it.toFoundationOrNull() }
            }
            Response(foundations = foundations)
        }
    }
}

/**
 * This is the only pattern used to parse the monthly string dates. Day and week rows already carry
 * a parsed date.
 */
private const val DATE_PATTERN = "yyyyMMdd"

/**
 * These are default row counts per period, read only through defaultFetchCount.
 */
private const val DAY_FETCH_COUNT = 720
private const val WEEK_FETCH_COUNT = 400
private const val MONTH_FETCH_COUNT = 120

/**
 * 日 API response 轉 [KLineCreditFoundation]
 */
internal fun Dtno9212358.toFoundation(): KLineCreditFoundation = KLineCreditFoundation(
    date = date,
    financingBalance = financingBalance,
    financingDiff = financingDiff,
    shortSaleBalance = shortSaleBalance,
    shortSaleDiff = shortSaleDiff,
)

/**
 * 週 API response 轉 [KLineCreditFoundation]
 */
internal fun Dtno47401057.toFoundation(): KLineCreditFoundation = KLineCreditFoundation(
    date = date,
    financingBalance = financingBalance,
    financingDiff = financingDiff,
    shortSaleBalance = shortSaleBalance,
    shortSaleDiff = shortSaleDiff,
    dayTradingVolume = dayTradingVolume,
    dayTradingRatio = dayTradingRatio,
    creditDayTrade = creditDayTrade,
    creditDayTradeRatio = creditDayTradeRatio,
)

/**
 * 月 API response 轉 [KLineCreditFoundation]
 *
 * [Dtno50702859.yyyyMMddDate] 採 `yyyyMMdd` 格式，
 * 解析失敗時回傳 null 由呼叫端濾除。
 */
internal fun Dtno50702859.toFoundationOrNull(): KLineCreditFoundation? {
    val parsed: Calendar = yyyyMMddDate.tryToParseToTaiwanTime(DATE_PATTERN) ?: return null
    // The date comes from the parsed Calendar, not a field copied from the row as in the day and
    // week mappings. All other fields match the week mapping.
    return KLineCreditFoundation(
        date = parsed,
        financingBalance = financingBalance,
        financingDiff = financingDiff,
        shortSaleBalance = shortSaleBalance,
        shortSaleDiff = shortSaleDiff,
        dayTradingVolume = dayTradingVolume,
        dayTradingRatio = dayTradingRatio,
        creditDayTrade = creditDayTrade,
        creditDayTradeRatio = creditDayTradeRatio,
    )
}

/**
 * 各期別預設要取得的資料數量
 */
internal fun defaultFetchCount(period: KLineSubChartPeriod): Int = when (period) {
    // With no explicit fetchCount, a Day request asks for 720 rows, a Week request for 400 and a
    // Month request for 120.
    KLineSubChartPeriod.Day -> DAY_FETCH_COUNT
    KLineSubChartPeriod.Week -> WEEK_FETCH_COUNT
    KLineSubChartPeriod.Month -> MONTH_FETCH_COUNT
}
