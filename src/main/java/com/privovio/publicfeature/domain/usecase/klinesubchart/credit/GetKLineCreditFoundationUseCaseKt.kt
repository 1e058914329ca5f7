@file:JvmName("GetKLineCreditFoundationUseCaseKt")

package com.privovio.publicfeature.domain.usecase.klinesubchart.credit

import com.privovio.publicfeature.datacenter.repository.dtno.dtno47401057.data.Dtno47401057
import com.privovio.publicfeature.datacenter.repository.dtno.dtno50702859.data.Dtno50702859
import com.privovio.publicfeature.datacenter.repository.dtno.marginshortsale.data.Dtno9212358
import com.privovio.publicfeature.domain.usecase.klinesubchart.credit.data.KLineCreditFoundation
import com.privovio.publicfeature.domain.usecase.klinesubchart.data.KLineSubChartPeriod
import com.privovio.publicfeature.utils.android.extension.tryToParseToTaiwanTime
import java.util.Calendar

/**
 * Eight-digit year-month-day form; it is used only to parse the month API's yyyyMMddDate string.
 */
private const val DATE_PATTERN = "yyyyMMdd"

/**
 * These are the per-period defaults for Request.fetchCount, which is sent as pageCount. A caller
 * passing fetchCount explicitly bypasses them.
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
    // A date that cannot be parsed rejects the whole row rather than emitting one without a
    // calendar.
    val parsed: Calendar = yyyyMMddDate.tryToParseToTaiwanTime(DATE_PATTERN) ?: return null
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
    // The `when` is exhaustive with no else, so adding a period value fails compilation here until
    // it gets a count.
    KLineSubChartPeriod.Day -> DAY_FETCH_COUNT
    KLineSubChartPeriod.Week -> WEEK_FETCH_COUNT
    KLineSubChartPeriod.Month -> MONTH_FETCH_COUNT
}
