/*
 * Defines suspend calls that fetch live and short YouTube video listings as Result values, with
 * the target address taken by default from the manager's settings.
 */
package com.privovio.backend2.financialmedia.service

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.financialmedia.service.api.youtubelivevideo.GetYoutubeLiveVideoResponse
import com.privovio.backend2.financialmedia.service.api.youtubeshortvideo.GetYoutubeShortVideoResponseBody

/**
 * The defaults chain: domain comes from manager.financialMediaSettingAdapter, and url appends the
 * endpoint path straight onto domain, so domain must end with "/". Passing url overrides whatever
 * domain gives.
 */
interface FinancialMediaWeb {

    /**
     * The default arguments below read this, so it must be set before a method is called with its
     * defaults.
     */
    val manager: GlobalBackend2Manager

    /**
     * 取得 YouTube 直播影片
     *
     * @param youtubeChannelId YouTube 頻道id
     * @param pageToken 分頁位置id
     */
    suspend fun getYoutubeLiveVideos(
        youtubeChannelId: String? = null,
        pageToken: String? = null,
        domain: String = manager.financialMediaSettingAdapter.domain,
        url: String = "${domain}StreamingMedia.Api/api/youtube/livetab"
    ): Result<GetYoutubeLiveVideoResponse>

    /**
     * 取得短影片輪播
     *
     * @param channelId 頻道id
     * @param pageToken 分頁位置id
     */
    suspend fun getYoutubeShortVideos(
        channelId: String? = null,
        pageToken: String? = null,
        domain: String = manager.financialMediaSettingAdapter.domain,
        url: String = "${domain}StreamingMedia.Api/api/youtube/shorts"
    ): Result<GetYoutubeShortVideoResponseBody>
}
