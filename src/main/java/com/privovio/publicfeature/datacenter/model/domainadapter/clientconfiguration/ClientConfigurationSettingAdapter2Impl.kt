/*
 * Resolves the configuration host per DomainType, reading Production from remote configuration on
 * every call and returning fixed hosts otherwise.
 */
package com.privovio.publicfeature.datacenter.model.domainadapter.clientconfiguration

import com.privovio.publicfeature.datacenter.model.domainadapter.data.DomainType
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.RemoteConfigManager
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.getServerUrl

class ClientConfigurationSettingAdapter2Impl(
    private val remoteConfigManager: RemoteConfigManager,
    override var domainType: DomainType
) : ClientConfigurationSettingAdapter2 {
    /**
     * when is used as an expression, so it must cover every DomainType; a new entry fails
     * compilation here until it is mapped.
     */
    override fun getDomain(domainType: DomainType): String {
        return when (domainType) {
            // Not cached; the result is whatever getServerUrl returns at call time.
            DomainType.Production -> {
                remoteConfigManager.getServerUrl()
            }

            DomainType.Staging -> {
                "https://staging-www.fintech-portal.example/"
            }

            DomainType.Testing -> {
                "https://outpost.fintech-portal.example/"
            }
        }
    }
}
