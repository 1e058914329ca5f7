/*
 * Lets ForumOceanSettingAdapter derive both its domain and its path prefix from one mutable
 * domainType, so switching environment changes the host and the path together.
 */
package com.privovio.publicfeature.datacenter.model.domainadapter.forumocean

import com.privovio.backend2.forumocean.model.ForumOceanSettingAdapter
import com.privovio.publicfeature.datacenter.model.domainadapter.data.DomainType

/**
 * [ForumOceanSettingAdapter2]
 *
 * 在進行測試時,可以呼叫以下篩選,來進行測試
 * ```
 *  DataCenter.domainAdapterSetting?.forEach { settingInfo ->
 *      (settingInfo.setting as? ForumOceanSettingAdapter2)?.apply {
 *          domainType = DomainType.Testing
 *      }
 *   }
 * ```
 */
interface ForumOceanSettingAdapter2 : ForumOceanSettingAdapter {

    /**
     * 設定環境變數,根據環境取得對應的url
     */
    var domainType: DomainType

    override val domain: String get() = getDomain(domainType)
    /**
     * Like domain, this is computed on each read. Reading domain and pathName on either side of a
     * domainType change can mix two environments.
     */
    override val pathName: String get() = getPathName(domainType)

    fun getDomain(domainType: DomainType): String
    fun getPathName(domainType: DomainType): String
}
