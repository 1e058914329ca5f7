/*
 * Defines the shared shape of entrust snapshots (commodity, five bid and five ask levels, optional
 * time, serial number) and orders them inside the AdditionalInformation hierarchy by serial number
 * alone.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.entrust

import com.privovio.domain_additionalinformation.data.AdditionalInformation

abstract class EntrustAdditionalInformation : AdditionalInformation() {

    abstract val commodityId: String
    abstract val bid1Price: Double?
    abstract val bid1Volume: Long?
    abstract val bid2Price: Double?
    abstract val bid2Volume: Long?
    abstract val bid3Price: Double?
    abstract val bid3Volume: Long?
    abstract val bid4Price: Double?
    abstract val bid4Volume: Long?
    abstract val bid5Price: Double?
    abstract val bid5Volume: Long?
    abstract val ask1Price: Double?
    abstract val ask1Volume: Long?
    abstract val ask2Price: Double?
    abstract val ask2Volume: Long?
    abstract val ask3Price: Double?
    abstract val ask3Volume: Long?
    abstract val ask4Price: Double?
    abstract val ask4Volume: Long?
    abstract val ask5Price: Double?
    abstract val ask5Volume: Long?
    abstract val timeInMillis: Long?
    abstract val serialNumber: Long

    /**
     * Only serialNumber decides between two entrust snapshots: serial 7 against 5 gives 1, and 5
     * against 5 gives 0 whatever the prices or time; any other AdditionalInformation falls back to
     * the superclass comparison.
     */
    override fun compareTo(other: AdditionalInformation): Int {
        return if (other is EntrustAdditionalInformation) {
            when {
                serialNumber > other.serialNumber -> 1
                serialNumber < other.serialNumber -> -1
                else -> 0
            }
        } else super.compareTo(other)
    }
}
