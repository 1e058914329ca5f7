/*
 * Implements the OneLink calls on the IO dispatcher, wrapping each Retrofit call so that
 * exceptions come back as a failed Result. Each method sends the request to the URL already
 * resolved by the interface defaults. checkResponseBody, given gson, then turns the response into
 * its body. Creating a link reads the access token and the app id from the shared manager at call
 * time.
 */
package com.privovio.backend2.onelink.service

import com.privovio.backend2.base.extension.checkResponseBody
import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.onelink.service.api.channelredirectlink.RedirectInfoResponseBody
import com.privovio.backend2.onelink.service.api.createchannelredirectlink.ChannelItemRequest
import com.privovio.backend2.onelink.service.api.createchannelredirectlink.ChannelRedirectInfo
import com.privovio.backend2.onelink.service.api.createchannelredirectlink.CreateChannelRedirectLinkRequestBody
import com.privovio.backend2.onelink.service.api.createchannelredirectlink.CreateChannelRedirectLinkResponseBody
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.google.gson.Gson
import kotlinx.coroutines.withContext

/**
 * dispatcherProvider defaults to DefaultDispatcherProvider, and passing another changes where io()
 * work runs.
 */
internal class OneLinkWebImpl(
    override val manager: GlobalBackend2Manager,
    private val gson: Gson,
    private val service: OneLinkService,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : OneLinkWeb {

    /**
     * domain is not read here; only url is used, and by default it already contains the domain.
     */
    override suspend fun getChannelRedirectLinkRedirectInfo(
        redirectKey: String,
        domain: String,
        url: String
    ): Result<RedirectInfoResponseBody> = withContext(dispatcherProvider.io()) {
        runCatching {
            service.getRedirectInfo(url).checkResponseBody(gson)
        }
    }

    override suspend fun createChannelRedirectLink(
        channelRedirectInfo: ChannelRedirectInfo,
        channelItemRequest: ChannelItemRequest?,
        domain: String,
        url: String
    ): Result<CreateChannelRedirectLinkResponseBody> = withContext(dispatcherProvider.io()) {
        runCatching {
            // The token is read inside runCatching, so a failure while building the header also
            // yields a failed Result.
            val authorization = manager.accessToken.createAuthorizationBearer()
            // appId comes from the manager rather than from the caller.
            val body = CreateChannelRedirectLinkRequestBody(
                appId = manager.getAppId(),
                channelRedirectInfo = channelRedirectInfo,
                channelItemRequest = channelItemRequest,
            )
            service.createChannelRedirectLink(
                url = url,
                authorization = authorization,
                body = body
            ).checkResponseBody(gson)
        }
    }
}
