/*
 * Second concrete index tick average price record with the same fields, so it compares as 0 with
 * an IndexTickAveragePrice of equal serial number.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.indextickaverageprice

data class StrategyStyleIndexTickAveragePrice(
    override val commodityId: String,
    override val index: Int,
    override val serialNumber: Long,
    override val timeInMillis: Long?,
    override val averagePrice: Double?
): IndexTickAveragePriceAdditionalInformation()
