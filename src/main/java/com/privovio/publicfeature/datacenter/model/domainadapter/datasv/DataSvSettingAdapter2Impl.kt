/*
 * Resolves the data service base URL for each DomainType. Production and Staging share one host
 * with an explicit port, while Testing points at a separate host without a port.
 */
package com.privovio.publicfeature.datacenter.model.domainadapter.datasv

import com.privovio.publicfeature.datacenter.model.domainadapter.data.DomainType

class DataSvSettingAdapter2Impl(
    override var domainType: DomainType
) : DataSvSettingAdapter2 {
    override fun getDomain(domainType: DomainType): String {
        return when (domainType) {
            DomainType.Production -> "https://datasv.stockapp.example:5001/"
            DomainType.Staging -> "https://datasv.stockapp.example:5001/"
            DomainType.Testing -> "https://outpost.stockapp.example/"
        }
    }
}
