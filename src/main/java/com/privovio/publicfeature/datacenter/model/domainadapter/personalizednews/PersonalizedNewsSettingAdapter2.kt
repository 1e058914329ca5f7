/*
 * Makes the inherited domain switchable at run time: it is resolved from a mutable domainType, and
 * implementations map each type to a base URL.
 */
package com.privovio.publicfeature.datacenter.model.domainadapter.personalizednews

import com.privovio.backend2.personalizednews.model.PersonalizedNewsSettingAdapter
import com.privovio.publicfeature.datacenter.model.domainadapter.data.DomainType

/**
 * 可以動態切換的[PersonalizedNewsSettingAdapter]
 */
interface PersonalizedNewsSettingAdapter2 : PersonalizedNewsSettingAdapter {

    /**
     * 動態指定
     */
    var domainType: DomainType

    /**
     * Recomputed on every read, so assigning domainType changes the next result without creating a
     * new adapter.
     */
    override val domain: String
        get() = getDomain(domainType = domainType)

    /**
     * 由子類別實作
     */
    fun getDomain(domainType: DomainType): String
}
