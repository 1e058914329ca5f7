/*
 * Wraps CustomGroup2SettingAdapter so its domain depends on a settable domainType. Implementers
 * only provide the per-environment getDomain overload, which the inherited getDomain() calls.
 */
package com.privovio.publicfeature.datacenter.model.domainadapter.customgroup2

import com.privovio.backend2.customgroup2.model.CustomGroup2SettingAdapter
import com.privovio.publicfeature.datacenter.model.domainadapter.data.DomainType

internal interface CustomGroup2SettingAdapter2 : CustomGroup2SettingAdapter {

    var domainType: DomainType

    /**
     * Evaluated per call, so it reflects the latest domainType.
     */
    override fun getDomain(): String {
        return getDomain(domainType)
    }

    /**
     * Get backend domain
     *
     * @param domainType [DomainType]
     */
    fun getDomain(domainType: DomainType): String
}
