/*
 * Maps each DomainType to a fixed base URL for the data adapter service.
 */
package com.privovio.publicfeature.datacenter.model.domainadapter.dataadapter

import com.privovio.publicfeature.datacenter.model.domainadapter.data.DomainType

class DataAdapterSettingAdapter2Impl(
    override var domainType: DomainType
) : DataAdapterSettingAdapter2 {

    /**
     * The when is an expression with no else branch, so every DomainType value needs an entry.
     * Production and Staging currently resolve to the same host.
     */
    override fun getDomain(domainType: DomainType): String {
        return when (domainType) {
            DomainType.Production -> "https://dataadapter.stockapp.example/"
            DomainType.Staging -> "https://dataadapter.stockapp.example/"
            DomainType.Testing -> "https://development-dataadapter.stockapp.example/"
        }
    }
}
