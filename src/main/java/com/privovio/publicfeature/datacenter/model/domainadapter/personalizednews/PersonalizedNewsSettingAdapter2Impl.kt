/*
 * Maps each DomainType to a fixed base URL for personalized news settings. The domainType passed
 * to the constructor can be reassigned later, and domain follows it.
 */
package com.privovio.publicfeature.datacenter.model.domainadapter.personalizednews

import com.privovio.publicfeature.datacenter.model.domainadapter.data.DomainType

/**
 * 可以動態切換的[PersonalizedNewsSettingAdapter]實作
 */
class PersonalizedNewsSettingAdapter2Impl(override var domainType: DomainType) :
    PersonalizedNewsSettingAdapter2 {

    /**
     * Because this when is exhaustive over the enum, a new DomainType value fails compilation
     * until a URL is added here.
     */
    override fun getDomain(domainType: DomainType): String = when (domainType) {
        DomainType.Production -> "https://personalizednews.example/"
        DomainType.Staging -> "https://staging-executeapi.example/"
        DomainType.Testing -> "https://webteam-gateway.example/"
    }
}
