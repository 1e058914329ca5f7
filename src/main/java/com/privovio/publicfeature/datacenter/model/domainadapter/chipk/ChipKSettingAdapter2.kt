/*
 * Lets the base adapter's host follow a mutable domainType chosen at runtime.
 */
package com.privovio.publicfeature.datacenter.model.domainadapter.chipk

import com.privovio.backend2.chipk.model.ChipKSettingAdapter
import com.privovio.publicfeature.datacenter.model.domainadapter.data.DomainType

/**
 * 籌碼K twSetting
 */
interface ChipKSettingAdapter2 : ChipKSettingAdapter {
    /**
     * Recomputed on every read, so reassigning domainType affects later reads.
     */
    override val domain: String
        get() = getDomain(domainType = domainType)

    var domainType: DomainType

    fun getDomain(domainType: DomainType): String
}
