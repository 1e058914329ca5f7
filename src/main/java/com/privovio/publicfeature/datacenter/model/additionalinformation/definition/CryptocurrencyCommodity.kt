/*
 * Describes a cryptocurrency's id, open and close times and reference price as additional
 * information; instances order by openTime, e.g. 100 before 200, while other types use the base
 * comparison.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition

import com.privovio.domain_additionalinformation.data.AdditionalInformation

/**
 * 幣別資訊
 */
data class CryptocurrencyCommodity(
    val id: String,
    val openTime: Long,
    val closeTime: Long,
    val refPrice: Double //參考價
): AdditionalInformation() {
    override fun compareTo(other: AdditionalInformation): Int {
        return when (other) {
            is CryptocurrencyCommodity -> {
                openTime.compareTo(other.openTime)
            }
            else -> super.compareTo(other)
        }
    }
    companion object {
        const val TYPE_NAME = "CryptocurrencyCommodity"
    }
}
