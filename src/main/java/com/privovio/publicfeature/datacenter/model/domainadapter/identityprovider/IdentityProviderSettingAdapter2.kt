/*
 * Extends the backend identity provider settings so `domain` is derived from `domainType` on each
 * read. Writes to `domain` go through `setDomain` instead of storing text.
 */
package com.privovio.publicfeature.datacenter.model.domainadapter.identityprovider

import com.privovio.backend2.identityprovider.model.IdentityProviderSettingAdapter
import com.privovio.publicfeature.datacenter.model.domainadapter.data.DomainType

interface IdentityProviderSettingAdapter2 : IdentityProviderSettingAdapter {

    var domainType: DomainType

    fun getDomain(domainType: DomainType): String

    override var domain: String
        get() = getDomain(domainType)
        // The domain is derived from domainType; the given value is ignored.
        set(value) {
            setDomain(domainType)
        }

    fun setDomain(domainType: DomainType)
}
