/*
 * Carries one US stock's dividend data under a string id: the count of consecutive paying years
 * and the yield, each possibly null.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition

import com.privovio.domain_additionalinformation.data.AdditionalInformation

data class UsaStockDividend(
    val id: String,
    val continuousYearDividends: Int?,
    val dividendYield: Double?,
) : AdditionalInformation() {

    companion object {
        const val TYPE_NAME = "USAStockDividend"
    }
}
