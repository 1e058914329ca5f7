/*
 * Turns a domain request for a channel redirect link into the repository's request model, asks the
 * OneLink repository to create the link, and returns the result wrapped in a Result. The invoke
 * operator runs the whole path on the compute dispatcher. The private converters map each nested
 * domain object to its repository counterpart and pass nulls through unchanged. An exception in
 * mapping or in the repository call becomes a failed Result instead of being thrown to the caller.
 */
package com.privovio.publicfeature.domain.usecase.channelredirectlink

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.onelink.OneLinkRepository
import com.privovio.publicfeature.datacenter.repository.onelink.data.createchannelredirectlink.RepoChannelItem
import com.privovio.publicfeature.datacenter.repository.onelink.data.createchannelredirectlink.RepoChannelRedirectInfo
import com.privovio.publicfeature.datacenter.repository.onelink.data.createchannelredirectlink.RepoCreateChannelRedirectLinkRequest
import com.privovio.publicfeature.datacenter.repository.onelink.data.createchannelredirectlink.RepoMobileRedirectInfo
import com.privovio.publicfeature.datacenter.repository.onelink.data.createchannelredirectlink.RepoMobileRedirectSettings
import com.privovio.publicfeature.datacenter.repository.onelink.data.createchannelredirectlink.RepoPcRedirectInfo
import com.privovio.publicfeature.domain.usecase.channelredirectlink.data.ChannelOtherInfo
import com.privovio.publicfeature.domain.usecase.channelredirectlink.data.ChannelRedirectInfo
import com.privovio.publicfeature.domain.usecase.channelredirectlink.data.MobileRedirectInfo
import com.privovio.publicfeature.domain.usecase.channelredirectlink.data.MobileRedirectSettings
import com.privovio.publicfeature.domain.usecase.channelredirectlink.data.PcRedirectInfo
import com.privovio.publicfeature.domain.usecase.channelredirectlink.data.toRepoChannelItemCategory
import kotlinx.coroutines.withContext

/**
 * Callers pass a dispatcher provider only to replace DefaultDispatcherProvider.
 */
class CreateChannelRedirectLinkUseCase(
    private val oneLinkRepository: OneLinkRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    data class Request(
        val redirectInfo: ChannelRedirectInfo,
        val otherInfo: ChannelOtherInfo? = null
    )

    data class Response(
        val redirectLink: String?
    )

    suspend operator fun invoke(request: Request): Result<Response> {
        return withContext(dispatcherProvider.compute()) {
            // runCatching captures exceptions thrown while the domain objects are mapped, so a
            // mapping failure yields a failed Result.
            runCatching {
                RepoCreateChannelRedirectLinkRequest(
                    toRepoChannelRedirectInfo(request.redirectInfo),
                    request.otherInfo?.toRepoChannelItemRequest()
                )
            }.mapCatching {
                // getOrThrow turns a failed repository result into an exception, and mapCatching
                // catches it, so the repository's error becomes this Result's failure and the next
                // step is skipped.
                oneLinkRepository.createChannelRedirectLink(it).getOrThrow()
            }.mapCatching {
                // Response keeps redirectLink nullable, so a successful Result can still hold no
                // link.
                Response(redirectLink = it.channelRedirectLink)
            }
        }
    }

    /**
     * Mobile settings are always converted, while missing PC info maps to null.
     */
    private fun toRepoChannelRedirectInfo(info: ChannelRedirectInfo): RepoChannelRedirectInfo {
        return RepoChannelRedirectInfo(
            info.mobileRedirectSettings.toRepoMobileRedirectSettings(),
            info.pcRedirectInfo?.toRepoPcRedirectInfo()
        )
    }

    /**
     * A missing redirectInfo maps to null, and the two links are copied unchanged.
     */
    private fun MobileRedirectSettings.toRepoMobileRedirectSettings(): RepoMobileRedirectSettings {
        return RepoMobileRedirectSettings(
            deeplink,
            notInstalledLink,
            redirectInfo?.toRepoMobileRedirectInfo()
        )
    }

    private fun MobileRedirectInfo.toRepoMobileRedirectInfo(): RepoMobileRedirectInfo {
        return RepoMobileRedirectInfo(
            content,
            iconUrl,
            title
        )
    }

    private fun PcRedirectInfo.toRepoPcRedirectInfo(): RepoPcRedirectInfo {
        return RepoPcRedirectInfo(redirectLink)
    }

    /**
     * A null category stays null, and medium is passed unchanged.
     */
    private fun ChannelOtherInfo.toRepoChannelItemRequest(): RepoChannelItem {
        return RepoChannelItem(this.category?.toRepoChannelItemCategory(),
            this.medium)
    }
}
