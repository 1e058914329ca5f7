/*
 * Lets the authorization settings switch server environment at runtime by computing domain from
 * domainType through getDomain.
 */
package com.privovio.publicfeature.datacenter.model.domainadapter.authorization

import com.privovio.backend2.authorization.model.AuthorizationSettingAdapter
import com.privovio.publicfeature.datacenter.model.domainadapter.data.DomainType

interface AuthorizationSettingAdapter2: AuthorizationSettingAdapter {

    var domainType: DomainType

    override val domain: String get() {
        return getDomain(domainType)
    }

    /**
     * Implementers supply the mapping from environment to base URL.
     */
    fun getDomain(domainType: DomainType): String
}
