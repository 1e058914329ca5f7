/*
 * Maps each environment type to the realtime after-market base domain. Production comes from the
 * remote config server URL, and the other types use fixed strings.
 */
package com.privovio.publicfeature.datacenter.model.domainadapter.realtimeaftermarket

import com.privovio.publicfeature.datacenter.model.domainadapter.data.DomainType
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.RemoteConfigManager
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.getServerUrl

class RealtimeAfterMarketSettingAdapter2Impl constructor(
    override var domainType: DomainType,
    private val remoteConfigManager: RemoteConfigManager
) : RealtimeAfterMarketSettingAdapter2 {

    override fun getDomain(domainType: DomainType): String {
        // Used as an expression without else, so it must cover every DomainType value.
        return when (domainType) {
            // Uses the same getServerUrl lookup, and the same staging and testing strings, as
            // TickDataSettingAdapter2Impl.
            DomainType.Production -> remoteConfigManager.getServerUrl()
            DomainType.Staging -> "https://staging-www.example/"
            DomainType.Testing -> "https://outpost.example/"
        }
    }
}
