/*
 * Maps each environment type to the tick data base domain. Production comes from the remote config
 * server URL, and staging and testing use fixed strings.
 */
package com.privovio.publicfeature.datacenter.model.domainadapter.tickdata

import com.privovio.publicfeature.datacenter.model.domainadapter.data.DomainType
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.RemoteConfigManager
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.getServerUrl

class TickDataSettingAdapter2Impl constructor(
    override var domainType: DomainType,
    private val remoteConfigManager: RemoteConfigManager
) : TickDataSettingAdapter2 {

    override fun getDomain(domainType: DomainType): String {
        // These branches match RealtimeAfterMarketSettingAdapter2Impl line for line, so both
        // services resolve their domains the same way for each DomainType.
        return when (domainType) {
            // Read from remoteConfigManager on every call rather than stored in this adapter.
            DomainType.Production -> remoteConfigManager.getServerUrl()
            DomainType.Staging -> "https://staging-www.example/"
            DomainType.Testing -> "https://outpost.example/"
        }
    }
}
