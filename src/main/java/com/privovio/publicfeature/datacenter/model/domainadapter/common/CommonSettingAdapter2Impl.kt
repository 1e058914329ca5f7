/*
 * Returns the common host per DomainType; Production is asked of the remote configuration manager
 * on every call, while Staging and Testing return constant hosts.
 */
package com.privovio.publicfeature.datacenter.model.domainadapter.common

import com.privovio.publicfeature.datacenter.model.domainadapter.data.DomainType
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.RemoteConfigManager
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.getServerUrl

/**
 * [CommonSettingAdapter2] 實作
 */
class CommonSettingAdapter2Impl(
    private val remoteConfigManager: RemoteConfigManager,
    override var domainType: DomainType
) : CommonSettingAdapter2 {

    /**
     * The argument, not the domainType property, decides the result, so callers can look up
     * another type without switching.
     */
    override fun getDomain(domainType: DomainType): String {
        return when (domainType) {
            DomainType.Production -> remoteConfigManager.getServerUrl()
            DomainType.Staging -> "https://staging-www.fintech-portal.example/"
            DomainType.Testing -> "https://outpost.fintech-portal.example/"
        }
    }

}
