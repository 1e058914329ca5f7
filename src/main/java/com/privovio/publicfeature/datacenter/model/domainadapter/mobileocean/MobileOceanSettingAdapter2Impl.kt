/*
 * Resolves mobile ocean base URLs per DomainType, reading production from remote config and using
 * fixed strings for staging and testing; domainType is set at construction and can change later.
 */
package com.privovio.publicfeature.datacenter.model.domainadapter.mobileocean

import com.privovio.publicfeature.datacenter.model.domainadapter.data.DomainType
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.RemoteConfigManager
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.getServerUrl

/**
 * 支援DomainType切換的 MobileOceanSettingAdapter2
 */
internal class MobileOceanSettingAdapter2Impl(
    override var domainType: DomainType,
    private val remoteConfigManager: RemoteConfigManager
) : MobileOceanSettingAdapter2 {

    /**
     * Resolution depends solely on the argument, so callers can query any environment without
     * touching the stored domainType.
     */
    override fun getDomain(domainType: DomainType): String {
        // There is no else branch, so every DomainType value must have a case here.
        return when (domainType) {
            DomainType.Production -> {
                // Fetched from remoteConfigManager on every call and never cached, so it tracks
                // the current config.
                remoteConfigManager.getServerUrl()
            }
            DomainType.Staging -> "https://staging-www.company.example/"
            DomainType.Testing -> "https://outpost.company.example/"
        }
    }
}
