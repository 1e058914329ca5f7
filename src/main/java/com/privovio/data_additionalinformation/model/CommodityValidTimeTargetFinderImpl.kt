package com.privovio.data_additionalinformation.model

import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.CommodityValidTime

/**
 * The target of a valid time is its commodity key.
 */
open class CommodityValidTimeTargetFinderImpl : TargetFinder {
    override fun getTarget(information: AdditionalInformation): String = (information as CommodityValidTime).commKey
}
