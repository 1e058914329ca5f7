/*
 * Holds one dated record with two parallel groups of figures, each with its own label, N-day buy
 * and lot counts, and a five-day total and ratio; only the investment group also carries a
 * five-day volume.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno72783706.data

data class Dtno72783706(
    val date: String,
    val foreignLabel: String,
    val investmentLabel: String,
    val foreignNDayBuy: Long,
    val foreignNDayLot: Long,
    val foreign5Day: Long,
    val foreign5DayRatio: Double,
    val investmentNDayBuy: Long,
    val investmentNDayLot: Long,
    val investment5Day: Long,
    val investment5DayRatio: Double,
    val investment5DayVolume: Long,
)
