/*
 * Fills in the inherited domain by looking up the current domainType through getDomain, so
 * concrete classes only declare the address per environment.
 */
package com.privovio.publicfeature.datacenter.model.domainadapter.linebotidentity

import com.privovio.backend2.linebotidentity.model.LineBotIdentitySettingAdapter
import com.privovio.publicfeature.datacenter.model.domainadapter.data.DomainType

interface LineBotIdentitySettingAdapter2: LineBotIdentitySettingAdapter {
    var domainType: DomainType

    fun getDomain(domainType: DomainType): String

    /**
     * Read-through getter: each access re-evaluates domainType, so switching environments needs no
     * other step.
     */
    override val domain: String
        get() = getDomain(this.domainType)
}
