/*
 * Maps each DomainType to a media base URL, taking production from remote config and the two
 * others from fixed strings; domainType is set by the constructor and may be reassigned
 * afterwards.
 */
package com.privovio.publicfeature.datacenter.model.domainadapter.media

import com.privovio.publicfeature.datacenter.model.domainadapter.data.DomainType
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.RemoteConfigManager
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.getServerUrl

/**
 * 支援DomainType切換的 MediaSettingAdapter
 */
internal class MediaSettingAdapter2Impl(
    private val remoteConfigManager: RemoteConfigManager,
    override var domainType: DomainType
) : MediaSettingAdapter2 {

    /**
     * Works from the argument, not the stored domainType, so another environment's URL can be
     * looked up without switching.
     */
    override fun getDomain(domainType: DomainType): String {
        // There is no else branch, so any new DomainType value needs its own case here before this
        // compiles.
        return when (domainType) {
            DomainType.Production -> {
                // Asked of remoteConfigManager on each call, so the production domain follows
                // whatever the config currently holds.
                remoteConfigManager.getServerUrl()
            }
            DomainType.Staging -> "https://staging-www.company.example/"
            DomainType.Testing -> "https://outpost.company.example/"
        }
    }
}
