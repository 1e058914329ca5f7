/*
 * Holds one set of dividend and price figures; each one is nullable, so a missing value stays
 * null.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno85497843.data

data class Dtno85497843(
    // (TTM)現金股利
    val ttmCashDividend: Double?,
    // 5年平均股利
    val cashDividendAverage: Double?,
    // 5年平均殖利率
    val yieldAverage: Double?,
    // 股價
    val closePrice: Double?
)
