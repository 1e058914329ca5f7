/*
 * Maps each environment to an identity provider base URL. `setDomain` changes the stored
 * environment, which the inherited `domain` getter reads on its next call.
 */
package com.privovio.publicfeature.datacenter.model.domainadapter.identityprovider

import com.privovio.publicfeature.datacenter.model.domainadapter.data.DomainType
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.RemoteConfigManager
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.getIdentityDomain

class IdentityProviderSettingAdapter2Impl(
    private val remoteConfigManager: RemoteConfigManager,
    override var domainType: DomainType,
) : IdentityProviderSettingAdapter2 {
    override fun setDomain(domainType: DomainType) {
        this.domainType = domainType
    }

    /**
     * Uses its parameter rather than the stored `domainType`, so any environment can be resolved
     * without switching it.
     */
    override fun getDomain(domainType: DomainType): String {
        return when (domainType) {
            DomainType.Production -> {
                // Fetched from remote configuration per call.
                return remoteConfigManager.getIdentityDomain()
            }

            DomainType.Staging -> {
                return "https://staging-auth.vendor.example/"
            }

            DomainType.Testing -> {
                return "https://development-auth.vendor.example/"
            }
        }
    }
}
