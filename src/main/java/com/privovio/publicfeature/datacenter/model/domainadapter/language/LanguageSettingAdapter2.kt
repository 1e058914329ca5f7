/*
 * Exposes the inherited domain as a live lookup of the current domainType through getDomain, which
 * implementers define.
 */
package com.privovio.publicfeature.datacenter.model.domainadapter.language

import com.privovio.backend2.language.model.LanguageSettingAdapter
import com.privovio.publicfeature.datacenter.model.domainadapter.data.DomainType

interface LanguageSettingAdapter2: LanguageSettingAdapter {
    var domainType: DomainType

    fun getDomain(domainType: DomainType): String

    /**
     * No caching, so mutating domainType redirects the next read of domain.
     */
    override val domain: String
        get() = getDomain(this.domainType)
}
