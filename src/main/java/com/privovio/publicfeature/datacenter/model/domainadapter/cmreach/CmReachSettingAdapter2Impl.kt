/*
 * Maps DomainType to hosts using literals only, with no remote configuration dependency.
 */
package com.privovio.publicfeature.datacenter.model.domainadapter.cmreach

import com.privovio.publicfeature.datacenter.model.domainadapter.data.DomainType

/**
 * [CmReachSettingAdapter2] 實作
 */
class CmReachSettingAdapter2Impl(
    override var domainType: DomainType
) : CmReachSettingAdapter2 {
    override fun getDomain(domainType: DomainType): String {
        return when (domainType) {
            // Production and Staging share one host; only Testing returns a different one, so
            // switching between the first two has no effect.
            DomainType.Production,
            DomainType.Staging -> {
                "https://reachservice.fintech-portal.example/"
            }

            DomainType.Testing -> {
                "https://development-reachservice.fintech-portal.example/"
            }
        }
    }

}
