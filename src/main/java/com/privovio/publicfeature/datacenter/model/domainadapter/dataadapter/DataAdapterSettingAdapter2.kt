/*
 * Makes the data adapter's domain follow a switchable environment wherever a
 * DataAdapterSettingAdapter is expected, and implementers supply only the per-environment lookup.
 */
package com.privovio.publicfeature.datacenter.model.domainadapter.dataadapter

import com.privovio.backend2.dataadapter.model.DataAdapterSettingAdapter
import com.privovio.publicfeature.datacenter.model.domainadapter.data.DomainType

/**
 * 在進行測試時,可以呼叫以下篩選,來進行測試
 * ```
 * DataCenter.domainAdapterSetting?.filter { it.setting is DataAdapterSettingAdapter }
 *      ?.forEach { settingInfo ->
 *          (settingInfo.setting as? DataAdapterSettingAdapter2)?.domainType = DomainType.YOUR_DOMAIN_TYPE
 *      }
 * ```
 */
interface DataAdapterSettingAdapter2 : DataAdapterSettingAdapter {

    /**
     * 設定環境變數,根據環境取得對應的url
     */
    var domainType: DomainType

    /**
     * Computed on each read and never stored, so assigning domainType takes effect on the next
     * access.
     */
    override val domain: String get() = getDomain(domainType)

    fun getDomain(domainType: DomainType): String
}
