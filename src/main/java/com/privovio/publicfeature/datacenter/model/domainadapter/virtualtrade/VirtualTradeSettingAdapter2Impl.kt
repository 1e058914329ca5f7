/*
 * Resolves the virtual-trade adapter's base domain from a DomainType: production is obtained from
 * the remote config manager, and staging and testing are fixed strings. The starting type comes
 * from the constructor and may be reassigned.
 */
package com.privovio.publicfeature.datacenter.model.domainadapter.virtualtrade

import com.privovio.publicfeature.datacenter.model.domainadapter.data.DomainType
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.RemoteConfigManager
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.getServerUrl

class VirtualTradeSettingAdapter2Impl constructor(
    override var domainType: DomainType,
    private val remoteConfigManager: RemoteConfigManager
) : VirtualTradeSettingAdapter2 {
    /**
     * 輸入實際domain
     *
     * @param domainType domain類型
     * @return 實際domain
     */
    override fun getDomain(domainType: DomainType): String {
        // Without an else, this when must cover every DomainType case, so adding a case requires a
        // branch here.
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
