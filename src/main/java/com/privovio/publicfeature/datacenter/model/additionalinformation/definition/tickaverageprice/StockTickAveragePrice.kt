/*
 * Stock variant of the average-price record; averagePrice and timeInMillis may be null.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.tickaverageprice

/**
 * Leads with commodityId, so component1() is the commodity.
 */
data class StockTickAveragePrice(
    override val commodityId: String,
    override val index: Int,
    override val serialNumber: Long,
    override val timeInMillis: Long?,
    override val averagePrice: Double?
) : TickAveragePriceAdditionalInformation()
