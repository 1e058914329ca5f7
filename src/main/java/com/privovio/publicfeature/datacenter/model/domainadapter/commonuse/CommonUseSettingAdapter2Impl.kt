/*
 * Resolves the common-use backend base URL for each environment. Production defers to remote
 * configuration through remoteConfigManager, while Staging and Testing use fixed addresses.
 */
package com.privovio.publicfeature.datacenter.model.domainadapter.commonuse

import com.privovio.publicfeature.datacenter.model.domainadapter.data.DomainType
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.RemoteConfigManager
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.getServerUrl

internal class CommonUseSettingAdapter2Impl(
    private val remoteConfigManager: RemoteConfigManager,
    override var domainType: DomainType
) : CommonUseSettingAdapter2 {

    /**
     * Branches on the argument, not the domainType property. The when has no else branch, so
     * adding a DomainType subtype fails compilation here until it is handled.
     */
    override fun getDomain(domainType: DomainType): String {
        return when (domainType) {
            DomainType.Production -> {
                remoteConfigManager.getServerUrl()
            }

            DomainType.Staging -> "https://staging-www.backend.example/"
            DomainType.Testing -> "https://outpost.backend.example/"
        }
    }
}
