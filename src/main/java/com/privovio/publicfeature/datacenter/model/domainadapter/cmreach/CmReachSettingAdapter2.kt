/*
 * Exposes the base adapter's domain as a value recomputed from the mutable domainType through
 * getDomain on every read.
 */
package com.privovio.publicfeature.datacenter.model.domainadapter.cmreach

import com.privovio.backend2.cmreach.model.CmReachSettingAdapter
import com.privovio.publicfeature.datacenter.model.domainadapter.data.DomainType

/**
 * Cmreach twSetting
 */
interface CmReachSettingAdapter2 : CmReachSettingAdapter {

    override val domain: String
        get() = getDomain(domainType)

    var domainType: DomainType

    fun getDomain(domainType: DomainType): String
}
