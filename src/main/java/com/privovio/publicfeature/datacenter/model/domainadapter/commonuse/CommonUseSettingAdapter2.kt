/*
 * Bridges CommonUseSettingAdapter to a switchable environment: implementations map a DomainType to
 * a base URL, and domain forwards the current domainType to that mapping.
 */
package com.privovio.publicfeature.datacenter.model.domainadapter.commonuse

import com.privovio.backend2.commonuse.model.CommonUseSettingAdapter
import com.privovio.publicfeature.datacenter.model.domainadapter.data.DomainType

internal interface CommonUseSettingAdapter2 : CommonUseSettingAdapter {

    var domainType: DomainType

    /**
     * This getter has no backing field, so domain is re-resolved on every read and follows any
     * reassignment of domainType.
     */
    override val domain: String get() {
        return getDomain(domainType)
    }

    /**
     * Get backend domain
     *
     * @param domainType [DomainType]
     */
    fun getDomain(domainType: DomainType): String
}
