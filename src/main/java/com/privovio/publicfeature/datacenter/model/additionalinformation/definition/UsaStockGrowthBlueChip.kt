/*
 * Carries one US stock's growth data under a string id, with yoY and qoQ values that may each be
 * null.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition

import com.privovio.domain_additionalinformation.data.AdditionalInformation

data class UsaStockGrowthBlueChip(
    val id: String,
    val yoY: Double?,
    val qoQ: Double?,
) : AdditionalInformation() {
    companion object {
        const val TYPE_NAME = "USAStockGrowthBlueChip"
    }
}
