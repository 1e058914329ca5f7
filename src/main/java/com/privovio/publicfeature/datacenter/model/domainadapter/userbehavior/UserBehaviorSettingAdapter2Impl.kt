/*
 * Resolves the user-behavior adapter's base domain: production is fetched from the remote config
 * manager, and staging and testing are fixed strings. The instance starts on the constructor's
 * DomainType and can be switched later.
 */
package com.privovio.publicfeature.datacenter.model.domainadapter.userbehavior

import com.privovio.publicfeature.datacenter.model.domainadapter.data.DomainType
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.RemoteConfigManager
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.getServerUrl

/**
 * 可變換domain的api服務
 *
 */
class UserBehaviorSettingAdapter2Impl(
    override var domainType: DomainType,
    private val remoteConfigManager: RemoteConfigManager
) : UserBehaviorSettingAdapter2 {
    override fun getDomain(domainType: DomainType): String {
        // With no else, this when must cover every DomainType case, so a new case needs a branch
        // here before it compiles.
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
