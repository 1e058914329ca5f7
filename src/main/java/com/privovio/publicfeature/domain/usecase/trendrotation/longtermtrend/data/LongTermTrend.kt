/*
 * Holds an identified, named record's closing prices, where entries may be null, plus a date
 * string.
 */
package com.privovio.publicfeature.domain.usecase.trendrotation.longtermtrend.data

data class LongTermTrend(
    val id: String,
    val name: String,
    val closingPriceList: List<Double?>,
    val date: String
)
