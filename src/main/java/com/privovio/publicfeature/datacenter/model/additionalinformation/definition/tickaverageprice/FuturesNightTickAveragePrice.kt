/*
 * Holds one commodity's nullable average price and time, ordered by serial number when compared.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.tickaverageprice

/**
 * Same parameter order as FuturesTickAveragePrice.
 */
data class FuturesNightTickAveragePrice(
    override val commodityId: String,
    override val index: Int,
    override val serialNumber: Long,
    override val timeInMillis: Long?,
    override val averagePrice: Double?
) : TickAveragePriceAdditionalInformation()
