/*
 * Maps each environment to an activity base URL. Production reads it from the remote config
 * manager, and the other two environments use fixed addresses.
 */
package com.privovio.publicfeature.datacenter.model.domainadapter.activity

import com.privovio.publicfeature.datacenter.model.domainadapter.data.DomainType
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.RemoteConfigManager
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.getServerUrl

/**
 * 根據環境，取得 activity 網址實作
 */
class ActivitySettingAdapter2Impl(
    private val remoteConfigManager: RemoteConfigManager,
    override var domainType: DomainType,
) : ActivitySettingAdapter2 {
    /**
     * Uses the argument rather than the stored domainType. The when has no else branch, so a new
     * DomainType value needs a branch added here.
     */
    override fun getDomain(domainType: DomainType): String {
        return when (domainType) {
            DomainType.Production -> remoteConfigManager.getServerUrl()
            DomainType.Staging -> "https://staging-datateam.example/"
            DomainType.Testing -> "https://outpost.example/"
        }
    }
}
