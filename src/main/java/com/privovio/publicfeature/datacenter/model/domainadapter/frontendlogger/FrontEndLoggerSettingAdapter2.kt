/*
 * Makes the backend logger settings follow a selectable environment: `domain` is recomputed from
 * `domainType` on every read, so changing `domainType` redirects later reads.
 */
package com.privovio.publicfeature.datacenter.model.domainadapter.frontendlogger

import com.privovio.backend2.frontendlogger.model.FrontEndLoggerSettingAdapter
import com.privovio.publicfeature.datacenter.model.domainadapter.data.DomainType

interface FrontEndLoggerSettingAdapter2 : FrontEndLoggerSettingAdapter {

    var domainType: DomainType

    fun getDomain(domainType: DomainType): String

    override val domain: String get() {
        return getDomain(domainType)
    }
}
