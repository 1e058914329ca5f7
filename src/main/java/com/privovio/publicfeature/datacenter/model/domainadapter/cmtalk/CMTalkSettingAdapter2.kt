/*
 * Ties the base adapter's domain to a mutable domainType.
 */
package com.privovio.publicfeature.datacenter.model.domainadapter.cmtalk

import com.privovio.backend2.cmtalk.model.CMTalkSettingAdapter
import com.privovio.publicfeature.datacenter.model.domainadapter.data.DomainType

/**
 * CMTalk twSetting
 */
interface CMTalkSettingAdapter2 : CMTalkSettingAdapter {

    /**
     * Not stored: each read calls getDomain with the current domainType.
     */
    override val domain: String
        get() = getDomain(domainType = domainType)

    var domainType: DomainType

    fun getDomain(domainType: DomainType): String
}
