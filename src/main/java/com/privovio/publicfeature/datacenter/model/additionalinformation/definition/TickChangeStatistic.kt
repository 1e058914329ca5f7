/*
 * Pairs a clusterId with a count as AdditionalInformation, with TYPE_NAME naming it a statistic
 * over StockTick.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition

import com.privovio.domain_additionalinformation.data.AdditionalInformation

data class TickChangeStatistic(
    val clusterId: Int,
    val count: Int,
) : AdditionalInformation() {


    companion object {
        const val TYPE_NAME = "TickChangeStatistic<StockTick>"
    }
}
