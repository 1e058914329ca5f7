/*
 * Resolves the product data provider base URL from the current DomainType. Production uses the
 * injected RemoteConfigManager, and the other types use constants.
 */
package com.privovio.publicfeature.datacenter.model.domainadapter.productdataprovider

import com.privovio.publicfeature.datacenter.model.domainadapter.data.DomainType
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.RemoteConfigManager
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.getServerUrl

/**
 * 可以動態切換的[ProductDataProviderSettingAdapter]實作
 */
class ProductDataProviderSettingAdapter2Impl(
    override var domainType: DomainType,
    private val remoteConfigManager: RemoteConfigManager
) : ProductDataProviderSettingAdapter2 {

    /**
     * 實作取得網址
     */
    override fun getDomain(domainType: DomainType): String = when (domainType) {
        // This is the same lookup and the same Staging and Testing hosts as
        // PortalSettingAdapter2Impl, so both adapters point at one server for every DomainType.
        DomainType.Production -> remoteConfigManager.getServerUrl()
        DomainType.Staging -> "https://staging-www.example/"
        DomainType.Testing -> "https://outpost.example/"
    }
}
