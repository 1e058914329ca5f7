/*
 * Resolves the portal base URL from the current DomainType. Production comes from the injected
 * RemoteConfigManager, while Staging and Testing are fixed strings.
 */
package com.privovio.publicfeature.datacenter.model.domainadapter.portal

import com.privovio.publicfeature.datacenter.model.domainadapter.data.DomainType
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.RemoteConfigManager
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.getServerUrl

/**
 * 可以動態切換的[PortalSettingAdapter]實作
 */
class PortalSettingAdapter2Impl(
    override var domainType: DomainType,
    private val remoteConfigManager: RemoteConfigManager
) : PortalSettingAdapter2 {

    /**
     * 實作取得網址
     */
    override fun getDomain(domainType: DomainType): String = when (domainType) {
        // getServerUrl is called on every read of domain and is not cached here, so whatever the
        // manager currently returns is used.
        DomainType.Production -> remoteConfigManager.getServerUrl()
        DomainType.Staging -> "https://staging-www.example/"
        DomainType.Testing -> "https://outpost.example/"
    }
}
