/*
 * Concrete index tick average price record; it gets its ordering by serial number from the
 * abstract base class it extends.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.indextickaverageprice

data class IndexTickAveragePrice(
    override val commodityId: String,
    override val index: Int,
    override val serialNumber: Long,
    override val timeInMillis: Long?,
    override val averagePrice: Double?
): IndexTickAveragePriceAdditionalInformation()
