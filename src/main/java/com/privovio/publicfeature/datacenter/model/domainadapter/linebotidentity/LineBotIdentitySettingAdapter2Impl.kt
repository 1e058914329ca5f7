/*
 * Resolves the base address for the bot-identity settings from an environment value. The when
 * lacks an else, so any new DomainType value breaks compilation until it is mapped here.
 */
package com.privovio.publicfeature.datacenter.model.domainadapter.linebotidentity

import com.privovio.publicfeature.datacenter.model.domainadapter.data.DomainType

class LineBotIdentitySettingAdapter2Impl(
    override var domainType: DomainType
) : LineBotIdentitySettingAdapter2 {
    /**
     * Depends only on its parameter, not on the stored domainType, which reaches here through the
     * inherited domain getter.
     */
    override fun getDomain(domainType: DomainType): String {
        return when (domainType) {
            DomainType.Production -> "https://member.finance-portal.example/"
            DomainType.Staging -> "https://staging-executeapi.finance-portal.example/"
            DomainType.Testing -> "https://development-executeapi.finance-portal.example/"
        }
    }
}
