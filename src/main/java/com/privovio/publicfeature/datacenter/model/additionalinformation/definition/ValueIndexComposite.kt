package com.privovio.publicfeature.datacenter.model.additionalinformation.definition

import com.privovio.domain_additionalinformation.data.AdditionalInformation

/**
 * 個股價值指標
 */
data class ValueIndexComposite(
    val stockId: String,
    val openPrice: Double,
) : AdditionalInformation()
