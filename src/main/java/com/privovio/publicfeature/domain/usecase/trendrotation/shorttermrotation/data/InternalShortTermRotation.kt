/*
 * Holds one item's id, name and a day-by-day series of millisecond timestamps with closing prices;
 * any day's price may be null.
 */
package com.privovio.publicfeature.domain.usecase.trendrotation.shorttermrotation.data

data class InternalShortTermRotation(
    val id: String,
    val name: String,
    val dateTimeMillisAndClosingPriceList: List<DateTimeMillisAndClosingPrice>,
) {
    //一日的資料
    data class DateTimeMillisAndClosingPrice(
        val dateTimeMillis: Long,
        val closingPrice: Double?,
    )
}
