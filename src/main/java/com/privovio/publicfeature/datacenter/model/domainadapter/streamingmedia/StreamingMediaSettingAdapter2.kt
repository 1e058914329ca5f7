/*
 * Lets the streaming media adapter pick its domain from an environment type that can be switched.
 */
package com.privovio.publicfeature.datacenter.model.domainadapter.streamingmedia

import com.privovio.backend2.streamingmedia.model.StreamingMediaSettingAdapter
import com.privovio.publicfeature.datacenter.model.domainadapter.data.DomainType

interface StreamingMediaSettingAdapter2 : StreamingMediaSettingAdapter {
    var domainType: DomainType

    fun getDomain(domainType: DomainType): String

    /**
     * Forwards the current domainType, so changing it redirects later calls.
     */
    override val domain: String get() {
        return getDomain(
            domainType = domainType
        )
    }
}
