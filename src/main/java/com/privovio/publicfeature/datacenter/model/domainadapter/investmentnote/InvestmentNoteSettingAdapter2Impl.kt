/*
 * Maps each environment value to the investment-note service's base address. The when is used as
 * an expression with no else branch, so a new environment value fails compilation until it gets a
 * branch here.
 */
package com.privovio.publicfeature.datacenter.model.domainadapter.investmentnote

import com.privovio.publicfeature.datacenter.model.domainadapter.data.DomainType

class InvestmentNoteSettingAdapter2Impl(
    override var domainType: DomainType
) : InvestmentNoteSettingAdapter2 {
    /**
     * Reads only its argument, not the stored domainType; the inherited domain getter is what
     * passes the stored value.
     */
    override fun getDomain(domainType: DomainType): String {
        return when (domainType) {
            DomainType.Production -> "https://investmentnote.finance-portal.example/"
            DomainType.Staging -> "https://development-investmentnote.finance-portal.example/"
            DomainType.Testing -> "https://development-investmentnote.finance-portal.example/"
        }
    }
}
