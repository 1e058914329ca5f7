/*
 * Resolves the profile base URL from the current DomainType. Production comes from the
 * RemoteConfigManager through getProfileDomain, not getServerUrl.
 */
package com.privovio.publicfeature.datacenter.model.domainadapter.profile

import com.privovio.publicfeature.datacenter.model.domainadapter.data.DomainType
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.RemoteConfigManager
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.getProfileDomain

/**
 *  可以動態切換的[ProfileSettingAdapter]實作
 */
class ProfileSettingAdapter2Impl(
    override var domainType: DomainType,
    private val remoteConfigManager: RemoteConfigManager
) : ProfileSettingAdapter2 {

    override fun getDomain(domainType: DomainType): String = when (domainType) {
        // Looked up through the manager on every call and not cached, unlike the constant Staging
        // and Testing hosts below.
        DomainType.Production -> remoteConfigManager.getProfileDomain()
        DomainType.Staging -> "https://staging-auth.example/"
        DomainType.Testing -> "https://development-auth.example/"
    }
}
