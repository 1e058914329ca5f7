/*
 * Holds one emerging-stock order-book snapshot as a data class: five bid and five ask levels, each
 * with a nullable price and volume, plus an optional timestamp and a required serial number, all
 * overriding the abstract properties it inherits.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.entrust

/**
 * As a data class, its equality covers every field, but ordering comes from the inherited
 * compareTo using only serialNumber, so two unequal snapshots can still compare as 0.
 */
data class EmergingStockEntrust(
    override val commodityId: String,
    override val bid1Price: Double?,
    override val bid1Volume: Long?,
    override val bid2Price: Double?,
    override val bid2Volume: Long?,
    override val bid3Price: Double?,
    override val bid3Volume: Long?,
    override val bid4Price: Double?,
    override val bid4Volume: Long?,
    override val bid5Price: Double?,
    override val bid5Volume: Long?,
    override val ask1Price: Double?,
    override val ask1Volume: Long?,
    override val ask2Price: Double?,
    override val ask2Volume: Long?,
    override val ask3Price: Double?,
    override val ask3Volume: Long?,
    override val ask4Price: Double?,
    override val ask4Volume: Long?,
    override val ask5Price: Double?,
    override val ask5Volume: Long?,
    override val timeInMillis: Long?,
    override val serialNumber: Long,
) : EntrustAdditionalInformation()
