/*
 * Maps each environment to a hard-coded insight engine base URL. No remote lookup occurs, so the
 * mapping is fixed at compile time.
 */
package com.privovio.publicfeature.datacenter.model.domainadapter.insightengine

import com.privovio.publicfeature.datacenter.model.domainadapter.data.DomainType

class InsightEngineSettingAdapter2Impl(override var domainType: DomainType) :
    InsightEngineSettingAdapter2 {
    override fun getDomain(domainType: DomainType): String {
        // Exhaustive without `else`, so adding a `DomainType` entry breaks compilation here until
        // it is handled.
        return when (domainType) {
            DomainType.Production -> "https://insightengineservice.vendor.example/"
            DomainType.Staging -> "https://staging-www.vendor.example/"
            DomainType.Testing -> {
                "https://development-insightengineservice.vendor.example/"
            }
        }
    }
}
