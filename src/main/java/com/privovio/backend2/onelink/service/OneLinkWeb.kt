/*
 * Describes the OneLink operations as suspend functions that return Result. Their default
 * parameters build each request URL from the domain supplied by the manager's setting adapter.
 */
package com.privovio.backend2.onelink.service

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.onelink.service.api.channelredirectlink.RedirectInfoResponseBody
import com.privovio.backend2.onelink.service.api.createchannelredirectlink.ChannelItemRequest
import com.privovio.backend2.onelink.service.api.createchannelredirectlink.ChannelRedirectInfo
import com.privovio.backend2.onelink.service.api.createchannelredirectlink.CreateChannelRedirectLinkResponseBody

interface OneLinkWeb {
    val manager: GlobalBackend2Manager

    suspend fun getChannelRedirectLinkRedirectInfo(
        redirectKey: String,
        domain: String = manager.oneLinkSettingAdapter.getDomain(),
        url: String = "${domain}OnelinkService/channelredirectlink/$redirectKey/redirectinfo"
    ): Result<RedirectInfoResponseBody>

    /**
     * channelItemRequest may be null, and it is passed unchanged into the request body.
     */
    suspend fun createChannelRedirectLink(
        channelRedirectInfo: ChannelRedirectInfo,
        channelItemRequest: ChannelItemRequest?,
        domain: String = manager.oneLinkSettingAdapter.getDomain(),
        url: String = "${domain}OnelinkService/channelredirectlink/v1"
    ): Result<CreateChannelRedirectLinkResponseBody>
}
