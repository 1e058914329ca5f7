/*
 * Makes the inherited domain switchable at run time by computing it from the mutable domainType.
 */
package com.privovio.publicfeature.datacenter.model.domainadapter.profile

import com.privovio.backend2.profile.model.ProfileSettingAdapter
import com.privovio.publicfeature.datacenter.model.domainadapter.data.DomainType

/**
 * 可以動態切換的[ProfileSettingAdapter]
 */
interface ProfileSettingAdapter2: ProfileSettingAdapter {

    /**
     * 動態指定
     */
    var domainType: DomainType

    /**
     * Not stored: each read calls getDomain with the current domainType.
     */
    override val domain: String
        get() = getDomain(domainType = domainType)

    /**
     * 由子類別實作
     */
    fun getDomain(domainType: DomainType): String
}
