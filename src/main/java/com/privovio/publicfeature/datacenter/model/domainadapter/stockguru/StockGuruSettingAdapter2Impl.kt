/*
 * Maps each environment type to a fixed stock guru domain. Unlike the profile, realtime
 * after-market and tick data adapters, production needs no remote config.
 */
package com.privovio.publicfeature.datacenter.model.domainadapter.stockguru

import com.privovio.publicfeature.datacenter.model.domainadapter.data.DomainType

class StockGuruSettingAdapter2Impl(
    override var domainType: DomainType,
) : StockGuruSettingAdapter2 {

    /**
     * 決定domain
     */
    override fun getDomain(domainType: DomainType): String {
        // Exhaustive over DomainType without else, so any new value needs a branch here.
        return when (domainType) {
            DomainType.Production -> "https://stocknagrelay.example/"
            DomainType.Staging -> "https://staging-stocknagrelay.example/"
            DomainType.Testing -> "https://development-stocknagrelay.example/"
        }
    }
}
