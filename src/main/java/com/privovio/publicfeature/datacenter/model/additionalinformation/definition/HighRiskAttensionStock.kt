/*
 * Holds one stock's fourteen figures as an AdditionalInformation record; only nextDisposition may
 * be null, so building one requires every other value.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition

import com.privovio.domain_additionalinformation.data.AdditionalInformation

data class HighRiskAttensionStock(
    val commKey: String,
    val attention: Int,
    val disposition: Int,
    val nextDisposition: Int?,
    val incomeUrl: String,
    val changeRange5Day: Double,
    val outstandingShares: Double,
    val close5Day: Double,
    val volume59Day: Double,
    val brokerVolumeMax: Double,
    val dayTradeVolume6Day: Double,
    val longShort: Double,
    val borrowedSecurityVolume6Day: Double,
    val priceBookRatio: Double

) : AdditionalInformation() {

    companion object {
        /**
         * A compile-time constant equal to the class's simple name, readable without an instance.
         */
        const val TYPE_NAME = "HighRiskAttensionStock"
    }
}
