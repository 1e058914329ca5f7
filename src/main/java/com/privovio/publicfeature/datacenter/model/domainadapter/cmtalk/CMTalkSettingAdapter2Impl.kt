/*
 * Picks the host for each DomainType: Production from remote configuration, the other two from
 * fixed literals, the same mapping as the common adapter.
 */
package com.privovio.publicfeature.datacenter.model.domainadapter.cmtalk

import com.privovio.publicfeature.datacenter.model.domainadapter.data.DomainType
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.RemoteConfigManager
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.getServerUrl

/**
 * [CMTalkSettingAdapter2] 實作
 */
class CMTalkSettingAdapter2Impl(
    private val remoteConfigManager: RemoteConfigManager,
    override var domainType: DomainType
) : CMTalkSettingAdapter2 {

    /**
     * Exhaustive when over DomainType with no else branch, so adding an entry forces a mapping
     * here.
     */
    override fun getDomain(domainType: DomainType): String {
        return when (domainType) {
            DomainType.Production -> remoteConfigManager.getServerUrl()
            DomainType.Staging -> "https://staging-www.fintech-portal.example/"
            DomainType.Testing -> "https://outpost.fintech-portal.example/"
        }
    }

}
