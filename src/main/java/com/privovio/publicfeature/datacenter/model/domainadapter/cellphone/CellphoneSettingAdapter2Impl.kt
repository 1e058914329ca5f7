/*
 * Supplies the Cellphone API base address. The inherited domain getter passes the current
 * domainType to getDomain on every read, so reassigning domainType changes what domain returns
 * next.
 */
package com.privovio.publicfeature.datacenter.model.domainadapter.cellphone

import com.privovio.publicfeature.datacenter.model.domainadapter.data.DomainType
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.RemoteConfigManager
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.getServerUrl

class CellphoneSettingAdapter2Impl(
    private val remoteConfigManager: RemoteConfigManager,
    override var domainType: DomainType
) : CellphoneSettingAdapter2 {

    /**
     * Reads only its parameter, not the domainType property, so callers can look up any
     * environment's address without changing adapter state.
     */
    override fun getDomain(domainType: DomainType): String {
        return when (domainType) {
            // Production asks remoteConfigManager on every call instead of using a fixed string.
            DomainType.Production -> remoteConfigManager.getServerUrl()
            DomainType.Staging -> "https://staging-www.market.example/"
            DomainType.Testing -> "https://outpost.market.example/"
        }
    }

}
