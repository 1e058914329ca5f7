/*
 * Lets CrmSettingAdapter resolve its domain from a reassignable domainType: the no-argument
 * getDomain forwards the current value to the overload that implementations supply.
 */
package com.privovio.publicfeature.datacenter.model.domainadapter.crm

import com.privovio.backend2.crm.model.CrmSettingAdapter
import com.privovio.publicfeature.datacenter.model.domainadapter.data.DomainType

internal interface CrmSettingAdapter2 : CrmSettingAdapter {

    var domainType: DomainType

    /**
     * Reads domainType at call time, so reassigning it redirects later calls.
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
