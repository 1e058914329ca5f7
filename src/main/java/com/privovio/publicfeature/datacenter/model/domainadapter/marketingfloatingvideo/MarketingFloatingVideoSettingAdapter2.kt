/*
 * Meets the parent's no-argument getDomain by forwarding the current domainType to a one-argument
 * overload that implementers provide; the two share a name and differ only by parameter list.
 */
package com.privovio.publicfeature.datacenter.model.domainadapter.marketingfloatingvideo

import com.privovio.backend2.marketingfloatingvideo.model.MarketingFloatingVideoSettingAdapter
import com.privovio.publicfeature.datacenter.model.domainadapter.data.DomainType

interface MarketingFloatingVideoSettingAdapter2: MarketingFloatingVideoSettingAdapter {
    var domainType: DomainType

    fun getDomain(domainType: DomainType): String

    /**
     * Runs the lookup on every call, so a changed domainType applies to the next call.
     */
    override fun getDomain(): String = getDomain(this.domainType)
}
