package com.privovio.data_additionalinformation.model

import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.MarketDataCacheValidTime

/**
 * The target of a market data valid time is its commodity type.
 */
class MarketDataCacheValidTimeTargetFinderImpl : TargetFinder {
    override fun getTarget(information: AdditionalInformation): String =
        (information as MarketDataCacheValidTime).commodityType
}
