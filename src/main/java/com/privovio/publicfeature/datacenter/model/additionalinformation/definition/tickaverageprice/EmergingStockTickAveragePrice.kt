/*
 * Holds one commodity's nullable average price and time, sorted by serial number.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.tickaverageprice

/**
 * Parameters start with serialNumber, so component1() differs from the futures classes.
 */
data class EmergingStockTickAveragePrice(
    override val serialNumber: Long,
    override val commodityId: String,
    override val index: Int,
    override val averagePrice: Double?,
    override val timeInMillis: Long?
) : TickAveragePriceAdditionalInformation()
