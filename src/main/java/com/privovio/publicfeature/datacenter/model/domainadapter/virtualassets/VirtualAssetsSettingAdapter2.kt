/*
 * Lets the virtual-assets settings adapter pick its base domain via a reassignable DomainType,
 * which an overload supplied by implementations maps to an address.
 */
package com.privovio.publicfeature.datacenter.model.domainadapter.virtualassets

import com.privovio.backend2.virtualassets.model.VirtualAssetsSettingAdapter
import com.privovio.publicfeature.datacenter.model.domainadapter.data.DomainType

/**
 * 可變換domain的api服務
 */
interface VirtualAssetsSettingAdapter2 : VirtualAssetsSettingAdapter {
    /**
     * domain類型
     */
    var domainType: DomainType

    /**
     * Delegates with the current property value, so reassigning domainType redirects subsequent
     * calls.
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
