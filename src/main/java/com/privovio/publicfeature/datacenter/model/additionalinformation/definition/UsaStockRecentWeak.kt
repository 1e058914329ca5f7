/*
 * Declares an AdditionalInformation subtype that carries only an id and is tagged by its TYPE_NAME
 * string.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition

import com.privovio.domain_additionalinformation.data.AdditionalInformation

/**
 * 120日收盤價低點次數
 */
data class UsaStockRecentWeak(
    val id: String
): AdditionalInformation() {
    companion object{
        const val TYPE_NAME = "USAStockRecentWeak"
    }
}
