/*
 * Maps each DomainType to a base domain for trial requests: production defers to the remote config
 * manager, while staging and testing use fixed strings. The constructor sets the initial type,
 * which stays reassignable.
 */
package com.privovio.publicfeature.datacenter.model.domainadapter.trial

import com.privovio.publicfeature.datacenter.model.domainadapter.data.DomainType
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.RemoteConfigManager
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.getServerUrl

class TrialSettingAdapter2Impl constructor(
    override var domainType: DomainType,
    private val remoteConfigManager: RemoteConfigManager
) : TrialSettingAdapter2 {
    /**
     * 輸入實際domain
     *
     * @param domainType domain類型
     * @return 實際domain
     */
    override fun getDomain(domainType: DomainType): String {
        // The argument shadows the domainType property, so this resolves the passed type, not the
        // stored one.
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
