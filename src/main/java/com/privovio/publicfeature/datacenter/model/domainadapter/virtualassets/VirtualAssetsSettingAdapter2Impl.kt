/*
 * Maps DomainType to the virtual-assets adapter's base domain: production asks the remote config
 * manager, and staging and testing return fixed strings. The constructor fixes only the starting
 * type; domainType can change later.
 */
package com.privovio.publicfeature.datacenter.model.domainadapter.virtualassets

import com.privovio.publicfeature.datacenter.model.domainadapter.data.DomainType
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.RemoteConfigManager
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.getServerUrl

/**
 * 可變換domain的api服務
 */
class VirtualAssetsSettingAdapter2Impl(
    override var domainType: DomainType,
    private val remoteConfigManager: RemoteConfigManager
) : VirtualAssetsSettingAdapter2 {
    override fun getDomain(domainType: DomainType): String {
        // The parameter hides the domainType property, so callers can resolve any type without
        // changing the stored one.
        return when (domainType) {
            DomainType.Production -> {
                remoteConfigManager.getServerUrl()
            }
            DomainType.Staging -> {
                "https://staging.app.example/"
            }
            DomainType.Testing -> {
                "https://testing.app.example/"
            }
        }
    }
}
