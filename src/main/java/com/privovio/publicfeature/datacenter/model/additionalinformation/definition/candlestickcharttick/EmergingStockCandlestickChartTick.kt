package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.candlestickcharttick

/**
 * Emerging stock - An additional information about one tick of candlestick chart.
 *
 * @property commodityId The unique ID of commodity.
 * @property serialNumber The serial number of time interval.
 * @property index The index of time interval which is relative to serial number.
 * @property minuteInterval The minute interval between every time interval.
 * @property openPrice The opening price for the time interval.
 * @property highestPrice The highest price for the time interval.
 * @property lowestPrice The lowest price for the time interval.
 * @property closePrice The closing price for the time interval.
 * @property intervalTotalVolume A volume information of the time interval.
 * @property accumulationTotalVolume An accumulation of total volume for every time interval.
 * @property timeInMillis The timestamp in milliseconds of the time interval.
 * @property averagePrice The average price for the time interval.
 * @property priceQuoteChanged The price quote change.
 * @property intervalLatestTickTimeInMillis The timestamp in milliseconds of the latest tick data in the time interval.
 * @property intervalTotalPrice The total price of the time interval.
 * @property accumulationTotalPrice An accumulation of total price for every time interval.
 * @property timeMarkInMillis An additional timestamp to mark a time reference.
 */
data class EmergingStockCandlestickChartTick(
    override val commodityId: String,
    override val serialNumber: Long,
    override val index: Int,
    override val minuteInterval: Int,
    override val openPrice: Double?,
    override val highestPrice: Double?,
    override val lowestPrice: Double?,
    override val closePrice: Double?,
    override val intervalTotalVolume: Long?,
    override val accumulationTotalVolume: Long?,
    override val timeInMillis: Long?,
    override val averagePrice: Double?,
    override val priceQuoteChanged: Double?,
    override val intervalLatestTickTimeInMillis: Long?,
    override val intervalTotalPrice: Double?,
    override val accumulationTotalPrice: Double?,
    override val timeMarkInMillis: Long?
): CandlestickChartTickAdditionalInformation()
