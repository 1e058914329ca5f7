/*
 * Maps each DomainType to a host: Production comes from remote configuration, while Staging and
 * Testing use fixed literals.
 */
package com.privovio.publicfeature.datacenter.model.domainadapter.chipk

import com.privovio.publicfeature.datacenter.model.domainadapter.data.DomainType
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.RemoteConfigManager
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.getServerUrl

/**
 * [ChipKSettingAdapter2] 實作
 */
class ChipKSettingAdapter2Impl(
    private val remoteConfigManager: RemoteConfigManager,
    override var domainType: DomainType
) : ChipKSettingAdapter2 {

    /**
     * The parameter shadows the domainType property, so domain passes the current property in
     * while callers may query any other type.
     */
    override fun getDomain(domainType: DomainType): String {
        return when (domainType) {
            // Queried on every call; nothing is cached here.
            DomainType.Production -> remoteConfigManager.getServerUrl()
            DomainType.Staging -> "https://staging-www.fintech-portal.example/"
            DomainType.Testing -> "https://outpost.fintech-portal.example/"
        }
    }

}
