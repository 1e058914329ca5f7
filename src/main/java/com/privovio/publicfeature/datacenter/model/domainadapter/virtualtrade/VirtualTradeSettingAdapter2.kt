/*
 * Gives the virtual-trade settings adapter a mutable DomainType; implementations resolve it to a
 * base domain through the overload declared below.
 */
package com.privovio.publicfeature.datacenter.model.domainadapter.virtualtrade

import com.privovio.backend2.vtwebapi.model.settingadapter.VirtualTradeSettingAdapter
import com.privovio.publicfeature.datacenter.model.domainadapter.data.DomainType

/**
 * 可變換domain的api服務
 */
interface VirtualTradeSettingAdapter2 : VirtualTradeSettingAdapter {
    /**
     * domain類型
     */
    var domainType: DomainType

    /**
     * Reads domainType on each call, so switching it affects every later no-argument lookup.
     */
    override fun getDomain(): String {
        return getDomain(domainType)
    }

    /**
     * 輸入實際domain
     *
     * @param domainType domain類型
     * @return 實際domain
     */
    fun getDomain(domainType: DomainType): String
}
