/*
 * Resolves the authorization server base URL per environment. Production comes from remote config
 * through getAuthorizationServerDomain, while staging and testing use fixed URLs.
 */
package com.privovio.publicfeature.datacenter.model.domainadapter.authorization

import com.privovio.publicfeature.datacenter.model.domainadapter.data.DomainType
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.RemoteConfigManager
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.getAuthorizationServerDomain

/**
 * The remote config manager is called on every Production lookup; this class keeps no copy of its
 * result.
 */
class AuthorizationSettingAdapter2Impl(
    private val remoteConfigManager: RemoteConfigManager,
    override var domainType: DomainType
) : AuthorizationSettingAdapter2 {

    /**
     * 實現 getter 用於動態更換 domain。
     * 根據傳入的 [domainType]，返回相應的服務域名。
     * 若 [domainType] 為 [DomainType.Production]，則從遠程配置中獲取域名。
     */
    override fun getDomain(domainType: DomainType): String {
        // This when has no else branch, so any new DomainType entry needs a branch here before
        // this compiles.
        return when (domainType) {
            // 返回正式環境的授權服務域名，從遠程配置讀取。
            DomainType.Production -> remoteConfigManager.getAuthorizationServerDomain()
            // 返回測試環境的授權服務域名。
            DomainType.Staging -> "https://staging-license.vendor.example/"
            // 返回開發環境的授權服務域名。
            DomainType.Testing -> "https://development-license.vendor.example/"
        }
    }
}
