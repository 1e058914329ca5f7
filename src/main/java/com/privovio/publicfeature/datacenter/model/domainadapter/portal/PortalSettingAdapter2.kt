/*
 * Makes the inherited domain switchable at run time by reading the current domainType and passing
 * it to getDomain.
 */
package com.privovio.publicfeature.datacenter.model.domainadapter.portal

import com.privovio.backend2.portal.model.PortalSettingAdapter
import com.privovio.publicfeature.datacenter.model.domainadapter.data.DomainType

/**
 * 可以動態切換的[PortalSettingAdapter]
 */
interface PortalSettingAdapter2 : PortalSettingAdapter {

    /**
     * 動態指定
     */
    var domainType: DomainType

    /**
     * No caching: every read calls getDomain with the current domainType.
     */
    override val domain: String
        get() = getDomain(domainType = domainType)

    /**
     * 由子類別實作
     */
    fun getDomain(domainType: DomainType): String
}
