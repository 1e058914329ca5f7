/*
 * Supplies the CentralizedImage API base address. The interface's domain getter sends the current
 * domainType here on every read. Production resolves through remote config, while Staging and
 * Testing share the Cellphone adapter's fixed addresses.
 */
package com.privovio.publicfeature.datacenter.model.domainadapter.centralizedimage

import com.privovio.publicfeature.datacenter.model.domainadapter.data.DomainType
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.RemoteConfigManager
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.getServerUrl

/**
 * Centralized image setting adapter impl
 *
 * @property remoteConfigManager
 * @property domainType
 */
class CentralizedImageSettingAdapter2Impl(
    private val remoteConfigManager: RemoteConfigManager,
    override var domainType: DomainType
) : CentralizedImageSettingAdapter2 {

    /**
     * Branches on the argument rather than the stored domainType, so passing another DomainType
     * gives that environment's address without changing state.
     */
    override fun getDomain(domainType: DomainType): String {
        return when (domainType) {
            // getServerUrl() is called each time, so a changed remote value shows up on the next
            // read of domain.
            DomainType.Production -> remoteConfigManager.getServerUrl()
            DomainType.Staging -> "https://staging-www.market.example/"
            DomainType.Testing -> "https://outpost.market.example/"
        }
    }
}
