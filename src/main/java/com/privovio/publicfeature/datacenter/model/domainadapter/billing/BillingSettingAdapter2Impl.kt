/*
 * Maps billing environments to base URLs. The production URL is read from remote config via
 * getServerUrl, and the staging and testing hosts are fixed.
 */
package com.privovio.publicfeature.datacenter.model.domainadapter.billing

import com.privovio.publicfeature.datacenter.model.domainadapter.data.DomainType
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.RemoteConfigManager
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.getServerUrl

class BillingSettingAdapter2Impl(
    private val remoteConfigManager: RemoteConfigManager,
    override var domainType: DomainType
) : BillingSettingAdapter2 {

    override fun getDomain(domainType: DomainType): String {
        return when(domainType) {
            // Called on every lookup; this class stores no copy of the result.
            DomainType.Production -> remoteConfigManager.getServerUrl()
            DomainType.Staging -> "https://staging-www.vendor.example/"
            // Testing uses a different host than staging.
            DomainType.Testing -> "https://outpost.vendor.example/"
        }
    }
}
