package com.privovio.data_additionalinformation.model

import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.AdditionalInformationValueMap

/**
 * The target of a row is its value in the [primaryKey] column.
 */
class AdditionalInformationValueMapTargetFinderImpl(private val primaryKey: String) : TargetFinder {
    override fun getTarget(information: AdditionalInformation): String =
        (information as AdditionalInformationValueMap).getPrimaryKeyValue(primaryKey).orEmpty()
}
