/*
 * Maps each DomainType to a base URL for the Notification2 adapter. Production is read from
 * RemoteConfigManager and the other types use fixed addresses.
 */
package com.privovio.publicfeature.datacenter.model.domainadapter.notification2

import com.privovio.publicfeature.datacenter.model.domainadapter.data.DomainType
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.RemoteConfigManager
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.getServerUrl

class Notification2SettingAdapter2Impl(
    override var domainType: DomainType,
    private val remoteConfigManager: RemoteConfigManager,
) : Notification2SettingAdapter2 {
    override fun getDomain(domainType: DomainType): String {
        // This when expression has no else, so it must stay exhaustive and a new DomainType value
        // fails to compile until it gets a branch here.
        return when (domainType) {
            // Looked up through getServerUrl on every call rather than stored in this class.
            DomainType.Production -> remoteConfigManager.getServerUrl()
            DomainType.Staging -> "https://staging-web.service.example/"
            DomainType.Testing -> "https://test-web.service.example/"
        }
    }
}
