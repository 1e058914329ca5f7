/*
 * Adds a mutable domainType to the AI chat service settings and derives domain from it.
 */
package com.privovio.publicfeature.datacenter.model.domainadapter.aichatservice

import com.privovio.backend2.aichatservice.model.AiChatServiceSettingAdapter
import com.privovio.publicfeature.datacenter.model.domainadapter.data.DomainType

interface AiChatServiceSettingAdapter2 : AiChatServiceSettingAdapter {

    var domainType: DomainType

    /**
     * Recomputed on each read, so reassigning domainType switches the host for later reads.
     */
    override val domain: String get() {
        return getDomain(domainType)
    }

    fun getDomain(domainType: DomainType): String
}
