package com.privovio.data_additionalinformation.model

import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.Signal

/**
 * The target of a signal is its commodity key.
 */
class SignalTargetFinderImpl : TargetFinder {
    override fun getTarget(information: AdditionalInformation): String = (information as Signal).commKey
}
