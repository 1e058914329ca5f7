/*
 * Pairs an integer index with a price; no TYPE_NAME constant is declared here.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition

import com.privovio.domain_additionalinformation.data.AdditionalInformation

data class HistoryAvgPrice(
    val index: Int,
    val price: Double
) : AdditionalInformation()
