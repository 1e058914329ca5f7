/*
 * Makes the domain required by FirebaseManagementSettingAdapter depend on the mutable domainType,
 * so switching environment at runtime changes the host. Implementers provide only getDomain.
 */
package com.privovio.publicfeature.datacenter.model.domainadapter.firebasemanagement

import com.privovio.backend2.firebasemanagement.model.settingadapter.FirebaseManagementSettingAdapter
import com.privovio.publicfeature.datacenter.model.domainadapter.data.DomainType

/**
 * [FirebaseManagementSettingAdapter2]
 *
 * 在進行測試時,可以呼叫以下篩選,來進行測試
 * ```
 *  DataCenter.domainAdapterSetting?.forEach { settingInfo ->
 *      (settingInfo.setting as? FirebaseManagementSettingAdapter2)?.apply {
 *          domainType = DomainType.Testing
 *      }
 *   }
 * ```
 */
interface FirebaseManagementSettingAdapter2 : FirebaseManagementSettingAdapter {

    /**
     * 設定環境變數,根據環境取得對應的url
     */
    var domainType: DomainType

    /**
     * Evaluated on each access, so a runtime change to domainType is picked up immediately.
     */
    override val domain: String get() = getDomain(domainType)

    fun getDomain(domainType: DomainType): String
}
