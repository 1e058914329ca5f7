/*
 * Same fields as the other subclasses, with the same serial-number ordering.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.tickaverageprice

/**
 * serialNumber comes first, matching EmergingStockTickAveragePrice.
 */
data class SporadicStockTickAveragePrice(
    override val serialNumber: Long,
    override val commodityId: String,
    override val index: Int,
    override val averagePrice: Double?,
    override val timeInMillis: Long?
) : TickAveragePriceAdditionalInformation()
