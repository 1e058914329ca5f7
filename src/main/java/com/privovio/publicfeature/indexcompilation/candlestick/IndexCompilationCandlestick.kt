package com.privovio.publicfeature.indexcompilation.candlestick

/**
 * Candlestick data for each time interval.
 *
 * @property average The average price of the period.
 * @property index The index of data in this duration.
 * @property id The identifier for the commodity.
 * @property minuteInterval The minute interval.
 * @property open The opening price of the interval.
 * @property high The highest price of the interval.
 * @property low The lowest price of the interval.
 * @property close The closing price of the interval.
 * @property changeRatio The price change ratio.
 * @property timeInMillis The timestamp in milliseconds.
 * @property totalVolume The trading volume for the interval.
 * @property intervalTotalPrice The transaction amount for the interval.
 * @property totalPrice Total price of the trade.
 */
data class IndexCompilationCandlestick(
    val average: Double?,
    val index: Int,
    val id: String,
    val minuteInterval: Int,
    val open: Double,
    val high: Double,
    val low: Double,
    val close: Double,
    val changeRatio: Double,
    val timeInMillis: Long,
    val totalVolume: Long,
    val intervalTotalPrice: Long,
    val totalPrice: Double,
)
