/*
 * Holds just an id as an AdditionalInformation subtype; its TYPE_NAME differs from
 * UsaStockRecentWeak's only by the ETF suffix.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition

import com.privovio.domain_additionalinformation.data.AdditionalInformation

/**
 * 120日收盤價低點次數
 */
data class UsaStockRecentWeakEtf(
    val id: String
): AdditionalInformation() {
    companion object{
        const val TYPE_NAME = "USAStockRecentWeakETF"
    }
}
