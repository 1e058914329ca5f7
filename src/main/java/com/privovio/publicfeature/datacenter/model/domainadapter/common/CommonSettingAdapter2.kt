/*
 * Makes the common base adapter's domain follow a mutable domainType, recomputing it through
 * getDomain on each read rather than storing it.
 */
package com.privovio.publicfeature.datacenter.model.domainadapter.common

import com.privovio.backend2.common.model.CommonSettingAdapter
import com.privovio.publicfeature.datacenter.model.domainadapter.data.DomainType

/**
 * 共用 twSetting
 */
interface CommonSettingAdapter2 : CommonSettingAdapter {

    override val domain: String
        get() = getDomain(domainType)

    var domainType: DomainType

    fun getDomain(domainType: DomainType): String
}
