/*
 * Derives the inherited domain from the mutable domainType by handing it to getDomain, so
 * implementers supply only the environment-to-address mapping.
 */
package com.privovio.publicfeature.datacenter.model.domainadapter.investmentnote

import com.privovio.backend2.investmentnotes.model.InvestmentNoteSettingAdapter
import com.privovio.publicfeature.datacenter.model.domainadapter.data.DomainType

interface InvestmentNoteSettingAdapter2: InvestmentNoteSettingAdapter {
    var domainType: DomainType

    fun getDomain(domainType: DomainType): String

    /**
     * Recomputed on every read and never cached, so reassigning domainType changes the result at
     * once.
     */
    override val domain: String
        get() = getDomain(this.domainType)
}
