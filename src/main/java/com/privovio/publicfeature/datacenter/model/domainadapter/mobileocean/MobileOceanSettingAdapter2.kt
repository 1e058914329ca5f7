/*
 * Lets the mobile ocean domain follow a mutable domainType; unlike the other adapters, the
 * inherited member here is a no-argument getDomain function.
 */
package com.privovio.publicfeature.datacenter.model.domainadapter.mobileocean

import com.privovio.backend2.mobileocean.model.MobileOceanSettingAdapter
import com.privovio.publicfeature.datacenter.model.domainadapter.data.DomainType

/**
 * 支援動態變更MobileOceanSettingAdapter
 */
internal interface MobileOceanSettingAdapter2 : MobileOceanSettingAdapter {

    /**
     * 設定 Domain Type
     */
    var domainType: DomainType

    /**
     * Overrides the no-argument version by passing the current domainType to the one-argument
     * overload.
     */
    override fun getDomain(): String = getDomain(domainType)

    /**
     * 根據[DomainType]取得對應Domain
     */
    fun getDomain(domainType: DomainType): String
}
