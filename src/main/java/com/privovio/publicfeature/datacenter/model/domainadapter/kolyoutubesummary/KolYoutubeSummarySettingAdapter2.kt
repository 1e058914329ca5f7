/*
 * Satisfies the inherited domain property by passing the current domainType to getDomain, leaving
 * only the per-environment address choice to implementers.
 */
package com.privovio.publicfeature.datacenter.model.domainadapter.kolyoutubesummary

import com.privovio.backend2.kolyoutubesummary.model.KolYoutubeSummarySettingAdapter
import com.privovio.publicfeature.datacenter.model.domainadapter.data.DomainType

interface KolYoutubeSummarySettingAdapter2: KolYoutubeSummarySettingAdapter {
    var domainType: DomainType

    fun getDomain(domainType: DomainType): String

    /**
     * Evaluated on each access, so a later change to domainType is seen by the next read.
     */
    override val domain: String
        get() = getDomain(this.domainType)
}
