/*
 * Adapts the configuration adapter's no-argument getDomain to a switchable domainType by
 * forwarding the current value to the one-argument overload.
 */
package com.privovio.publicfeature.datacenter.model.domainadapter.clientconfiguration

import com.privovio.backend2.clientconfiguration.model.ClientConfigurationSettingAdapter
import com.privovio.publicfeature.datacenter.model.domainadapter.data.DomainType

/**
 * 資料中心 配置檔
 */
interface ClientConfigurationSettingAdapter2 : ClientConfigurationSettingAdapter {

    /**
     * Evaluated per call, so reassigning domainType redirects later requests.
     */
    override fun getDomain(): String = getDomain(domainType = domainType)

    var domainType: DomainType

    /**
     * 取得特定 host
     * @param domainType 要取得哪個租戶的 host
     */
    fun getDomain(domainType: DomainType): String
}
