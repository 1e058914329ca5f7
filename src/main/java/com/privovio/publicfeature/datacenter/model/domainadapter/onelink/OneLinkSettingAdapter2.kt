/*
 * Extends the OneLink setting adapter so its no-argument getDomain resolves through the mutable
 * domainType, forwarding it to getDomain(domainType), which implementers supply.
 */
package com.privovio.publicfeature.datacenter.model.domainadapter.onelink

import com.privovio.backend2.onelink.model.OneLinkSettingAdapter
import com.privovio.publicfeature.datacenter.model.domainadapter.data.DomainType

interface OneLinkSettingAdapter2 : OneLinkSettingAdapter {

    /**
     * Changing this value changes what the inherited no-argument getDomain returns on its next
     * call.
     */
    var domainType: DomainType

    override fun getDomain(): String = getDomain(domainType)

    fun getDomain(domainType: DomainType): String
}
