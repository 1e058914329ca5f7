/*
 * Picks the floating-video service's base address for an environment value. The when expression
 * has no else, so adding a DomainType value stops compilation until this mapping covers it.
 */
package com.privovio.publicfeature.datacenter.model.domainadapter.marketingfloatingvideo

import com.privovio.publicfeature.datacenter.model.domainadapter.data.DomainType

class MarketingFloatingVideoSettingAdapter2Impl(
    override var domainType: DomainType
) : MarketingFloatingVideoSettingAdapter2 {
    /**
     * Implements the one-argument overload; the no-argument getDomain from the interface passes
     * the stored domainType into it.
     */
    override fun getDomain(domainType: DomainType): String {
        return when (domainType) {
            DomainType.Production -> "https://video-prod.finance-portal-dev.example/"
            DomainType.Staging -> "https://video-prod.finance-portal-dev.example/"
            DomainType.Testing -> "https://video-test.finance-portal-dev.example/"
        }
    }
}
