package com.privovio.publicfeature.feature.newsfeed.share

import android.net.Uri
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.usecase.channelredirectlink.CreateChannelRedirectLinkUseCase
import com.privovio.publicfeature.domain.usecase.channelredirectlink.data.ChannelCategory
import com.privovio.publicfeature.domain.usecase.channelredirectlink.data.ChannelOtherInfo
import com.privovio.publicfeature.domain.usecase.channelredirectlink.data.ChannelRedirectInfo
import com.privovio.publicfeature.domain.usecase.channelredirectlink.data.MobileRedirectInfo
import com.privovio.publicfeature.domain.usecase.channelredirectlink.data.MobileRedirectSettings
import com.privovio.publicfeature.domain.usecase.newsfeed.GetInvestmentStrategyArticleRawUrlUseCase
import com.privovio.publicfeature.feature.common.model.manager.PublicFeatureCommonManager
import kotlinx.coroutines.withContext

/**
 * Get share URL for an investment strategy article.
 *
 * Flow:
 *  1. Fetch the raw article URL.
 *  2. If the deep link contract of [PublicFeatureCommonManager] is supplied, wrap the
 *     raw URL with `createChannelRedirectLink` (OneLink) so the share opens the
 *     in-app web view with login required.
 *  3. If the deep link contract is missing or the OneLink API fails, fall back
 *     to the raw URL.
 */
class GetInvestmentStrategyArticleShareUrlUseCase(
    private val getInvestmentStrategyArticleRawUrlUseCase: GetInvestmentStrategyArticleRawUrlUseCase,
    private val publicFeatureCommonManager: PublicFeatureCommonManager,
    private val createChannelRedirectLinkUseCase: CreateChannelRedirectLinkUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /** Enter parameter */
    data class Request(
        /** 文章 ID. */
        val articleId: String,
        /** 作者 ID. */
        val authorId: String,
        /** Article title, used as the share card title. */
        val articleTitle: String
    )

    /** Response */
    data class Response(
        /** Final shareable URL (OneLink-wrapped, or raw fallback). */
        val url: String
    )

    /**
     * Execute use case.
     *
     * Failures of the raw-URL call are returned through `Result`. The OneLink wrap
     * falls back to the raw URL when the deep link contract is missing or its
     * API call fails.
     */
    suspend operator fun invoke(request: Request): Result<Response> = withContext(dispatcherProvider.compute()) {
        /**
         * Only a raw-URL failure can end up in the failed Result, because the wrap step falls back
         * instead of throwing.
         */
        runCatching {
            // getOrThrow turns a failed Result into an exception for the enclosing runCatching, so
            // no wrap is tried without a raw URL.
            val rawUrl = getInvestmentStrategyArticleRawUrlUseCase(
                GetInvestmentStrategyArticleRawUrlUseCase.Request(
                    authorId = request.authorId,
                    articleId = request.articleId
                )
            ).getOrThrow().url
            // Always yields a usable URL, either the OneLink link or the raw one.
            val finalUrl = wrapWithOneLinkOrFallback(
                rawUrl = rawUrl,
                articleTitle = request.articleTitle
            )
            Response(url = finalUrl)
        }
    }

    private suspend fun wrapWithOneLinkOrFallback(
        rawUrl: String,
        articleTitle: String
    ): String {
        // Without a deep link contract no link is created and the raw URL is returned unchanged.
        val contract = publicFeatureCommonManager.deepLinkContract ?: return rawUrl
        return runCatching {
            // The article URL is embedded as a query parameter, so it is URL-encoded.
            val landingPayload = "${contract.landingPageBaseUrl}?page=web&url=${Uri.encode(rawUrl)}&needlogin=true&exchangeMode=2"
            val request = CreateChannelRedirectLinkUseCase.Request(
                redirectInfo = ChannelRedirectInfo(
                    mobileRedirectSettings = MobileRedirectSettings(
                        deeplink = landingPayload,
                        redirectInfo = MobileRedirectInfo(
                            // Shown as the headline on the share card.
                            content = articleTitle,
                            iconUrl = "",
                            title = SHARE_CARD_TITLE
                        )
                    )
                ),
                otherInfo = ChannelOtherInfo(
                    category = ChannelCategory.SOCIAL,
                    medium = CHANNEL_MEDIUM
                )
            )
            // Rethrowing lets the enclosing runCatching send a failed call to the raw-URL
            // fallback.
            createChannelRedirectLinkUseCase(request).getOrThrow().redirectLink
        }.getOrNull() ?: rawUrl
    }

    companion object {
        /** OneLink channel medium. */
        const val CHANNEL_MEDIUM = "cmnote"

        /** Link name shown on the share card. */
        const val SHARE_CARD_TITLE = "投資網誌"
    }
}
