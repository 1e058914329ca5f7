/*
 * Carries one US stock's profit data under a string id: its latest EPS and price-earning ratio,
 * each possibly null.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition

import com.privovio.domain_additionalinformation.data.AdditionalInformation

data class UsaStockHighProfitBlueChip(
    val id: String,
    val latestEps: Double?,
    val latestPriceEarningRatio: Double?,
) : AdditionalInformation() {
    companion object {
        const val TYPE_NAME = "USAStockHighProfitBlueChip"
    }
}
