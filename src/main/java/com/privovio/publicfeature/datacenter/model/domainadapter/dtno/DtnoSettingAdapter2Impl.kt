/*
 * Chooses the Dtno base URL and API path for each environment. Production reads its domain from
 * remote configuration, while Staging and Testing use fixed addresses.
 */
package com.privovio.publicfeature.datacenter.model.domainadapter.dtno

import com.privovio.publicfeature.datacenter.model.domainadapter.data.DomainType
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.RemoteConfigManager
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.getDtnoV2Domain

class DtnoSettingAdapter2Impl(
    override var domainType: DomainType,
    private val remoteConfigManager: RemoteConfigManager
) : DtnoSettingAdapter2 {

    override fun getDomain(domainType: DomainType): String {
        return when (domainType) {
            // Queries remoteConfigManager on every domain read, because domain calls getDomain
            // each time.
            DomainType.Production -> remoteConfigManager.getDtnoV2Domain()
            DomainType.Staging -> "https://dtno.stockapp.example/"
            DomainType.Testing -> "http://192.168.99.94:5000/"
        }
    }

    /**
     * Uses the instance's domainType rather than a parameter. Testing has a different path prefix,
     * so domain and pathName must be read under the same domainType to form a consistent URL.
     */
    override val pathName: String get() = when (domainType) {
        DomainType.Production -> "app/v2/dtno/"
        DomainType.Staging -> "app/v2/dtno/"
        DomainType.Testing -> "api/CustomReport/"
    }
}
