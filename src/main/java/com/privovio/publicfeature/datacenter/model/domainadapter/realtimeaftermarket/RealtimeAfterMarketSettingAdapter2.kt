/*
 * Lets the realtime after-market adapter pick its domain from an environment type that can be
 * switched.
 */
package com.privovio.publicfeature.datacenter.model.domainadapter.realtimeaftermarket

import com.privovio.backend2.realtimeaftermarket.model.RealtimeAfterMarketSettingAdapter
import com.privovio.publicfeature.datacenter.model.domainadapter.data.DomainType

interface RealtimeAfterMarketSettingAdapter2 : RealtimeAfterMarketSettingAdapter {
    var domainType: DomainType

    fun getDomain(domainType: DomainType): String

    /**
     * Delegates using the current domainType, so a reassignment applies from the next call onward.
     */
    override fun getDomain(): String {
        return getDomain(
            domainType = domainType
        )
    }
}
