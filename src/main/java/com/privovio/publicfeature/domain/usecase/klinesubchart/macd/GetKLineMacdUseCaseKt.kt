@file:JvmName("GetKLineMacdUseCaseKt")

package com.privovio.publicfeature.domain.usecase.klinesubchart.macd

import com.privovio.publicfeature.datacenter.repository.dtno.dtno16805499.data.Dtno16805499
import com.privovio.publicfeature.datacenter.repository.dtno.dtno17469130.data.Dtno17469130
import com.privovio.publicfeature.datacenter.repository.dtno.dtno2220555.data.Dtno2220555
import com.privovio.publicfeature.domain.usecase.klinesubchart.data.KLineSubChartPeriod
import com.privovio.publicfeature.domain.usecase.klinesubchart.macd.data.KLineMacd

/**
 * Default fetch counts per period, used when a Request gives no fetchCount.
 */
private const val DAY_FETCH_COUNT = 720
private const val WEEK_FETCH_COUNT = 400
private const val MONTH_FETCH_COUNT = 120

/**
 * Request evaluates this once at construction, so Request.copy(period = ...) keeps the earlier
 * period's fetchCount.
 */
internal fun KLineSubChartPeriod.defaultFetchCount(): Int = when (this) {
    KLineSubChartPeriod.Day -> DAY_FETCH_COUNT
    KLineSubChartPeriod.Week -> WEEK_FETCH_COUNT
    KLineSubChartPeriod.Month -> MONTH_FETCH_COUNT
}

/**
 * The three mappers copy every field one to one; keep them in step so every period yields the same
 * KLineMacd values.
 */
internal fun Dtno2220555.toDomain(): KLineMacd = KLineMacd(
    date = date,
    dif = dif,
    macd = macd,
    difMinusMacd = difMinusMacd,
    originalDif = originalDif,
    originalMacd = originalMacd,
    originalDifMinusMacd = originalDifMinusMacd
)

internal fun Dtno16805499.toDomain(): KLineMacd = KLineMacd(
    date = date,
    dif = dif,
    macd = macd,
    difMinusMacd = difMinusMacd,
    originalDif = originalDif,
    originalMacd = originalMacd,
    originalDifMinusMacd = originalDifMinusMacd
)

internal fun Dtno17469130.toDomain(): KLineMacd = KLineMacd(
    date = date,
    dif = dif,
    macd = macd,
    difMinusMacd = difMinusMacd,
    originalDif = originalDif,
    originalMacd = originalMacd,
    originalDifMinusMacd = originalDifMinusMacd
)
