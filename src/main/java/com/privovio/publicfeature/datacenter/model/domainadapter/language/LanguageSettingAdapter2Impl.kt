/*
 * Turns an environment value into the base address used for language settings. Because the when
 * has no else branch, every DomainType value must be listed or the code will not compile.
 */
package com.privovio.publicfeature.datacenter.model.domainadapter.language

import com.privovio.publicfeature.datacenter.model.domainadapter.data.DomainType

class LanguageSettingAdapter2Impl(override var domainType: DomainType) : LanguageSettingAdapter2 {
    /**
     * Takes the environment as an argument and ignores the stored property; domain supplies that
     * property when it calls here.
     */
    override fun getDomain(domainType: DomainType): String {
        return when (domainType) {
            DomainType.Production -> "https://common.finance-portal.example/"
            DomainType.Staging -> "https://staging-executeapi.finance-portal.example/"
            DomainType.Testing -> "https://development-executeapi.finance-portal.example/"
        }
    }
}
