/*
 * Supplies CRM backend base URLs. Production is requested from remoteConfigManager on each call,
 * while Staging and Testing return constant addresses, the same ones the other adapters use.
 */
package com.privovio.publicfeature.datacenter.model.domainadapter.crm

import com.privovio.publicfeature.datacenter.model.domainadapter.data.DomainType
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.RemoteConfigManager
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.getServerUrl

internal class CrmSettingAdapter2Impl(
    private val remoteConfigManager: RemoteConfigManager,
    override var domainType: DomainType
) : CrmSettingAdapter2 {

    /**
     * An exhaustive when over the sealed DomainType, so a new environment must get a branch here
     * before this compiles. Callers can query any environment without changing domainType.
     */
    override fun getDomain(domainType: DomainType): String {
        return when (domainType) {
            DomainType.Production -> {
                remoteConfigManager.getServerUrl()
            }

            DomainType.Staging -> {
                "https://staging-www.backend.example/"
            }

            DomainType.Testing -> {
                "https://outpost.backend.example/"
            }
        }
    }
}
