/*
 * Maps each DomainType to a fixed OneLink base URL. Unlike the other adapters, it takes no
 * RemoteConfigManager, so production is constant too.
 */
package com.privovio.publicfeature.datacenter.model.domainadapter.onelink

import com.privovio.publicfeature.datacenter.model.domainadapter.data.DomainType

class OneLinkSettingAdapter2Impl(
    override var domainType: DomainType,
) : OneLinkSettingAdapter2 {

    override fun getDomain(domainType: DomainType): String {
        // The when expression has no else, so every DomainType value needs a branch for this to
        // compile.
        return when (domainType) {
            DomainType.Production -> "https://link.service.example/"
            DomainType.Staging -> "https://staging-api.service.example/"
            DomainType.Testing -> "https://dev-api.service.example/"
        }
    }
}
