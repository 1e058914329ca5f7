/*
 * Creates a channel redirect link by translating the repository request into backend OneLink
 * types, calling OneLinkWeb, and wrapping the returned link in a repository response. The work
 * runs on the dispatcher from dispatcherProvider.compute(). Private extension functions form the
 * mapping chain: redirect info splits into mobile settings and optional PC info, mobile settings
 * carry optional redirect details sent as the ios field, and the optional channel item maps
 * separately.
 */
package com.privovio.publicfeature.datacenter.repository.onelink

import com.privovio.backend2.onelink.service.OneLinkWeb
import com.privovio.backend2.onelink.service.api.createchannelredirectlink.ChannelItemRequest
import com.privovio.backend2.onelink.service.api.createchannelredirectlink.ChannelRedirectInfo
import com.privovio.backend2.onelink.service.api.createchannelredirectlink.Ios
import com.privovio.backend2.onelink.service.api.createchannelredirectlink.MobileRedirect
import com.privovio.backend2.onelink.service.api.createchannelredirectlink.PcInfo
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.onelink.data.createchannelredirectlink.RepoChannelItem
import com.privovio.publicfeature.datacenter.repository.onelink.data.createchannelredirectlink.RepoChannelRedirectInfo
import com.privovio.publicfeature.datacenter.repository.onelink.data.createchannelredirectlink.RepoCreateChannelRedirectLinkRequest
import com.privovio.publicfeature.datacenter.repository.onelink.data.createchannelredirectlink.RepoCreateChannelRedirectLinkResponse
import com.privovio.publicfeature.datacenter.repository.onelink.data.createchannelredirectlink.RepoMobileRedirectInfo
import com.privovio.publicfeature.datacenter.repository.onelink.data.createchannelredirectlink.RepoMobileRedirectSettings
import com.privovio.publicfeature.datacenter.repository.onelink.data.createchannelredirectlink.RepoPcRedirectInfo
import com.privovio.publicfeature.datacenter.repository.onelink.data.createchannelredirectlink.toBackendChannelItemCategory
import kotlinx.coroutines.withContext

/**
 * dispatcherProvider defaults to DefaultDispatcherProvider and can be replaced to change which
 * dispatcher runs the call.
 */
class OneLinkRepositoryImpl(
    private val oneLinkWeb: OneLinkWeb,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : OneLinkRepository {

    override suspend fun createChannelRedirectLink(
        request: RepoCreateChannelRedirectLinkRequest
    ): Result<RepoCreateChannelRedirectLinkResponse> = withContext(dispatcherProvider.compute()) {
        // Covers both the mapping and the backend call, so an exception from either becomes a
        // failed Result.
        runCatching {

            // getOrThrow turns a backend failure into an exception that runCatching captures; a
            // null channelItemRequest is passed on as null.
            val response = oneLinkWeb.createChannelRedirectLink(
                channelRedirectInfo = request.channelRedirectInfo.toBackendChannelRedirectInfo(),
                channelItemRequest = request.channelItemRequest?.toBackendChannelItemRequest()
            ).getOrThrow()

            // Only channelRedirectLink is carried over from the backend response.
            RepoCreateChannelRedirectLinkResponse(
                channelRedirectLink = response.channelRedirectLink
            )
        }
    }

    /**
     * pcInfo stays null when no PC redirect info was given, while mobile settings are always
     * mapped.
     */
    private fun RepoChannelRedirectInfo.toBackendChannelRedirectInfo() = ChannelRedirectInfo(
        mobileRedirect = mobileRedirectSettings.toBackendMobileRedirectSettings(),
        pcInfo = pcRedirectInfo?.toBackendPcRedirectInfo()
    )

    private fun RepoMobileRedirectSettings.toBackendMobileRedirectSettings() = MobileRedirect(
        deeplink = deeplink,
        notInstalledLink = notInstalledLink,
        ios = redirectInfo?.toBackendMobileRedirectInfo()
    )

    /**
     * Field names differ across the layers: content becomes fallbackUrl and iconUrl becomes icon.
     */
    private fun RepoMobileRedirectInfo.toBackendMobileRedirectInfo() = Ios(
        fallbackUrl = content,
        icon = iconUrl,
        title = title
    )

    private fun RepoPcRedirectInfo.toBackendPcRedirectInfo() = PcInfo(
        redirectLink = redirectLink
    )

    /**
     * category goes through toBackendChannelItemCategory only when it is non-null, and medium is
     * copied unchanged.
     */
    private fun RepoChannelItem.toBackendChannelItemRequest() = ChannelItemRequest(
        category = category?.toBackendChannelItemCategory(),
        medium = medium
    )
}
