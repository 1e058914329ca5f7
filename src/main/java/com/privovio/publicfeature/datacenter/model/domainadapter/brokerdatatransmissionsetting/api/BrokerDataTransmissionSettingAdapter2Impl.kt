/*
 * Supplies broker data transmission hosts per environment with the same mapping as the billing
 * adapter: the remote-config server URL in production, and fixed staging and testing URLs.
 */
package com.privovio.publicfeature.datacenter.model.domainadapter.brokerdatatransmissionsetting.api

import com.privovio.publicfeature.datacenter.model.domainadapter.data.DomainType
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.RemoteConfigManager
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.getServerUrl

class BrokerDataTransmissionSettingAdapter2Impl(
    private val remoteConfigManager: RemoteConfigManager,
    override var domainType: DomainType
) : BrokerDataTransmissionSettingAdapter2 {

    /**
     * Modify by getter for dynamic change domain.
     */
    override fun getDomain(domainType: DomainType): String {
        // Branches on the parameter, not the stored property, so callers can query any environment
        // without changing domainType.
        return when(domainType) {
            DomainType.Production -> remoteConfigManager.getServerUrl()
            DomainType.Staging -> "https://staging-www.vendor.example/"
            DomainType.Testing -> "https://outpost.vendor.example/"
        }
    }
}
