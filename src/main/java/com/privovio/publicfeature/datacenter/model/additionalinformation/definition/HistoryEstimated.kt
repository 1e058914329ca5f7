/*
 * Pairs an integer index with a volume and volumeRate, both non-null doubles.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition

import com.privovio.domain_additionalinformation.data.AdditionalInformation

data class HistoryEstimated(
    val index: Int,
    val volume: Double,
    val volumeRate: Double
) : AdditionalInformation()
