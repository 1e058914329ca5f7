/*
 * Maps each environment type to a fixed streaming media domain, with no remote config lookup.
 */
package com.privovio.publicfeature.datacenter.model.domainadapter.streamingmedia

import com.privovio.publicfeature.datacenter.model.domainadapter.data.DomainType

class StreamingMediaSettingAdapter2Impl(
    override var domainType: DomainType,
) : StreamingMediaSettingAdapter2 {
    override fun getDomain(domainType: DomainType): String {
        // Exhaustive when without else, so each DomainType value needs its own branch.
        return when (domainType) {
            DomainType.Production -> "https://streamingmedia.example/"
            DomainType.Staging -> "https://staging-financial-columnist.example/"
            DomainType.Testing -> "https://development-financial-columnist.example/"
        }
    }
}
