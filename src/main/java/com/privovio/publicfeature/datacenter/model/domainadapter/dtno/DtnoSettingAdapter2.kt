/*
 * Makes the Dtno setting's domain follow a switchable environment, so callers holding a
 * DtnoSettingAdapter get a domain chosen by domainType.
 */
package com.privovio.publicfeature.datacenter.model.domainadapter.dtno

import com.privovio.backend2.dtno.model.DtnoSettingAdapter
import com.privovio.publicfeature.datacenter.model.domainadapter.data.DomainType

/**
 * 在進行測試時,可以呼叫以下篩選,來進行測試
 * ```
 * DataCenter.domainAdapterSetting?.filter { it.setting is DtnoSettingAdapter }
 *      ?.forEach { settingInfo ->
 *          (settingInfo.setting as? DtnoSettingAdapter2)?.domainType = DomainType.YOUR_DOMAIN_TYPE
 *      }
 * ```
 */
interface DtnoSettingAdapter2 : DtnoSettingAdapter {

    /**
     * 設定環境變數,根據環境取得對應的url
     */
    var domainType: DomainType

    /**
     * Recomputed from the current domainType on every read, so no value is stored.
     */
    override val domain: String get() = getDomain(domainType)

    fun getDomain(domainType: DomainType): String
}
