package com.privovio.data_additionalinformation.model

import com.privovio.domain_additionalinformation.data.AdditionalInformation

/**
 * The target (e.g. the commodity key) an information item belongs to.
 */
interface TargetFinder {
    fun getTarget(information: AdditionalInformation): String
}
