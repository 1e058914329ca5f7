/*
 * Connects CustomGroupSettingAdapter to a mutable domainType by having the inherited no-argument
 * getDomain delegate to an environment-specific overload.
 */
package com.privovio.publicfeature.datacenter.model.domainadapter.customgroup

import com.privovio.backend2.customgroup.model.CustomGroupSettingAdapter
import com.privovio.publicfeature.datacenter.model.domainadapter.data.DomainType

internal interface CustomGroupSettingAdapter2 : CustomGroupSettingAdapter {

    var domainType: DomainType

    /**
     * Looks up domainType on each call, so a change applies immediately.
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
