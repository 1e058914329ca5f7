/*
 * Holds one commodity's nullable average price and time; compareTo looks only at serialNumber.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.tickaverageprice

/**
 * Generated equals still checks every field, unlike compareTo.
 */
data class FuturesTickAveragePrice(
    override val commodityId: String,
    override val index: Int,
    override val serialNumber: Long,
    override val timeInMillis: Long?,
    override val averagePrice: Double?
) : TickAveragePriceAdditionalInformation()
