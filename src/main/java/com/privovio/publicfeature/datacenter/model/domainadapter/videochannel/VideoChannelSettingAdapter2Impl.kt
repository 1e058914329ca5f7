/*
 * Turns a DomainType into the video-channel adapter's base domain: production comes from the
 * remote config manager, and staging and testing are fixed. domainType starts from the constructor
 * and stays mutable.
 */
package com.privovio.publicfeature.datacenter.model.domainadapter.videochannel

import com.privovio.publicfeature.datacenter.model.domainadapter.data.DomainType
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.RemoteConfigManager
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.getServerUrl

class VideoChannelSettingAdapter2Impl constructor(
    override var domainType: DomainType,
    private val remoteConfigManager: RemoteConfigManager
) : VideoChannelSettingAdapter2 {
    override fun getDomain(domainType: DomainType): String {
        return when (domainType) {
            DomainType.Production -> {
                // getServerUrl is called on each production lookup, and this class keeps no copy
                // of its result.
                remoteConfigManager.getServerUrl()
            }
            DomainType.Staging -> {
                "https://staging.app.example/"
            }
            DomainType.Testing -> {
                "https://testing.app.example/"
            }
        }
    }
}
