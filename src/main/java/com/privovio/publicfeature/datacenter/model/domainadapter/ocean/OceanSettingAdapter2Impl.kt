/*
 * Maps each DomainType to a base URL for the ocean adapter. Production is read from
 * RemoteConfigManager and the other types use fixed addresses.
 */
package com.privovio.publicfeature.datacenter.model.domainadapter.ocean

import com.privovio.publicfeature.datacenter.model.domainadapter.data.DomainType
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.RemoteConfigManager
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.getServerUrl

class OceanSettingAdapter2Impl(
    override var domainType: DomainType,
    private val remoteConfigManager: RemoteConfigManager,
) : OceanSettingAdapter2 {
    override fun getDomain(domainType: DomainType): String {
        // As a when expression without else, this must stay exhaustive, so a new DomainType value
        // fails to compile until it gets a branch here.
        return when (domainType) {
            // Looked up through getServerUrl on every call rather than stored in this class.
            DomainType.Production -> remoteConfigManager.getServerUrl()
            DomainType.Staging -> "https://staging-web.service.example/"
            DomainType.Testing -> "https://test-web.service.example/"
        }
    }
}
