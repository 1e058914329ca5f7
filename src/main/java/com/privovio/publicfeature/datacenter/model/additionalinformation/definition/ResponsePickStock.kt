/*
 * Carries one stock tagged with a strategy, three name-value pairs whose first value alone can't
 * be null, and a new-on-list flag.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition

import com.privovio.domain_additionalinformation.data.AdditionalInformation

data class ResponsePickStock(
    val stockId: String,
    val strategy: String,
    val fieldName1: String,
    val fieldValue1: Double,
    val fieldName2: String,
    val fieldValue2: Double?,
    val fieldName3: String,
    val fieldValue3: Double?,
    val isNewOnList: Boolean,
) : AdditionalInformation()
