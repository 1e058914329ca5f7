/*
 * Gives the video-channel settings adapter a switchable DomainType; the no-argument getDomain it
 * inherits resolves through the overload below.
 */
package com.privovio.publicfeature.datacenter.model.domainadapter.videochannel

import com.privovio.backend2.videochannel.model.VideoChannelSettingAdapter
import com.privovio.publicfeature.datacenter.model.domainadapter.data.DomainType

/**
 * 可變換domain的api服務
 */
interface VideoChannelSettingAdapter2 : VideoChannelSettingAdapter {
    /**
     * domain類型
     */
    var domainType: DomainType

    /**
     * domainType is read on every call, so a change applies to the domain of the next request.
     */
    override fun getDomain(): String {
        return getDomain(domainType)
    }

    /**
     * 輸入實際domain
     *
     * @param domainType domain類型
     * @return 實際domain
     */
    fun getDomain(domainType: DomainType): String
}
