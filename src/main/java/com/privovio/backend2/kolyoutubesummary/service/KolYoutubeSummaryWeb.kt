package com.privovio.backend2.kolyoutubesummary.service

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.kolyoutubesummary.service.api.tw.podcast.audiosummary.TwPodcastAudioCommKeySummaryResponseBody
import com.privovio.backend2.kolyoutubesummary.service.api.tw.podcast.audiosummary.TwPodcastAudioSummaryByCommKeyPagedResponseBody
import com.privovio.backend2.kolyoutubesummary.service.api.tw.podcast.audiosummary.TwPodcastAudioSummaryByCommKeyResponseBody
import com.privovio.backend2.kolyoutubesummary.service.api.tw.podcast.kol.TwPodcastKolResponseBody
import com.privovio.backend2.kolyoutubesummary.service.api.tw.podcast.summary.TwPodcastSummaryResponseBody
import com.privovio.backend2.kolyoutubesummary.service.api.tw.youtube.audiosummary.TwYoutubeAudioCommKeySummaryResponseBody
import com.privovio.backend2.kolyoutubesummary.service.api.tw.youtube.audiosummary.TwYoutubeAudioSummaryByCommKeyPagedResponseBody
import com.privovio.backend2.kolyoutubesummary.service.api.tw.youtube.audiosummary.TwYoutubeAudioSummaryByCommKeyResponseBody
import com.privovio.backend2.kolyoutubesummary.service.api.tw.youtube.kol.TwYoutubeKolResponseBody
import com.privovio.backend2.kolyoutubesummary.service.api.tw.youtube.summary.TwYoutubeSummaryResponseBody
import com.privovio.backend2.kolyoutubesummary.service.api.usa.UsaAudioCommKeySummaryResponseBody
import com.privovio.backend2.kolyoutubesummary.service.api.usa.UsaAudioSummaryByCommKeyResponseBody
import com.privovio.backend2.kolyoutubesummary.service.api.usa.UsaKolResponseBody
import com.privovio.backend2.kolyoutubesummary.service.api.usa.UsaSummaryResponseBody
import com.privovio.backend2.kolyoutubesummary.service.api.usa.UsaYoutubersSummaryResponseBody

interface KolYoutubeSummaryWeb {
    /**
     * 所屬Manager
     */
    val manager: GlobalBackend2Manager

    /**
     * 取得美國KOL資料
     *
     * @param query GraphQL查詢內容
     * @param domain 伺服器網址，此參數有預設值
     * @param url 查詢的路由，預設為 domain 加上 graphql/
     * @return 查詢結果
     */
    suspend fun getUsaKol(
        query: String,
        domain: String = manager.kolYoutubeSummarySettingAdapter.domain,
        url: String = "${domain}graphql/"
    ): Result<UsaKolResponseBody>

    /**
     * 取得美國摘要
     *
     * @param query GraphQL查詢內容
     * @param domain 伺服器網址，此參數有預設值
     * @param url 查詢的路由，預設為 domain 加上 graphql/
     * @return 查詢結果
     */
    suspend fun getUsaSummary(
        query: String,
        domain: String = manager.kolYoutubeSummarySettingAdapter.domain,
        url: String = "${domain}graphql/"
    ): Result<UsaSummaryResponseBody>

    /**
     * 取得美國Youtuber摘要
     *
     * @param query GraphQL查詢內容
     * @param domain 伺服器網址，此參數有預設值
     * @param url 查詢的路由，預設為 domain 加上 graphql/
     * @return 查詢結果
     */
    suspend fun getUsaYoutubersSummary(
        query: String,
        domain: String = manager.kolYoutubeSummarySettingAdapter.domain,
        url: String = "${domain}graphql/"
    ): Result<UsaYoutubersSummaryResponseBody>

    /**
     * 依CommKey取得美國音訊摘要
     *
     * @param query GraphQL查詢內容
     * @param domain 伺服器網址，此參數有預設值
     * @param url 查詢的路由，預設為 domain 加上 graphql/
     * @return 查詢結果
     */
    suspend fun getUsaAudioSummaryByCommKey(
        query: String,
        domain: String = manager.kolYoutubeSummarySettingAdapter.domain,
        url: String = "${domain}graphql/"
    ): Result<UsaAudioSummaryByCommKeyResponseBody>

    /**
     * 取得美國音訊CommKey摘要
     *
     * @param query GraphQL查詢內容
     * @param domain 伺服器網址，此參數有預設值
     * @param url 查詢的路由，預設為 domain 加上 graphql/
     * @return 查詢結果
     */
    suspend fun getUsaAudioCommKeySummary(
        query: String,
        domain: String = manager.kolYoutubeSummarySettingAdapter.domain,
        url: String = "${domain}graphql/"
    ): Result<UsaAudioCommKeySummaryResponseBody>

    /**
     * 取得台灣Youtube KOL資料
     *
     * @param query GraphQL查詢內容
     * @param domain 伺服器網址，此參數有預設值
     * @param url 查詢的路由，預設為 domain 加上 graphql/
     * @return 查詢結果
     */
    suspend fun getTwYoutubeKol(
        query: String,
        domain: String = manager.kolYoutubeSummarySettingAdapter.domain,
        url: String = "${domain}graphql/"
    ): Result<TwYoutubeKolResponseBody>

    /**
     * 取得台灣Youtube摘要
     *
     * @param query GraphQL查詢內容
     * @param domain 伺服器網址，此參數有預設值
     * @param url 查詢的路由，預設為 domain 加上 graphql/
     * @return 查詢結果
     */
    suspend fun getTwYoutubeSummary(
        query: String,
        domain: String = manager.kolYoutubeSummarySettingAdapter.domain,
        url: String = "${domain}graphql/"
    ): Result<TwYoutubeSummaryResponseBody>

    /**
     * 依CommKey取得台灣Youtube音訊摘要
     *
     * @param query GraphQL查詢內容
     * @param domain 伺服器網址，此參數有預設值
     * @param url 查詢的路由，預設為 domain 加上 graphql/
     * @return 查詢結果
     */
    suspend fun getTwYoutubeAudioSummaryByCommKey(
        query: String,
        domain: String = manager.kolYoutubeSummarySettingAdapter.domain,
        url: String = "${domain}graphql/"
    ): Result<TwYoutubeAudioSummaryByCommKeyResponseBody>

    /**
     * 取得台灣Youtube音訊CommKey摘要
     *
     * @param query GraphQL查詢內容
     * @param domain 伺服器網址，此參數有預設值
     * @param url 查詢的路由，預設為 domain 加上 graphql/
     * @return 查詢結果
     */
    suspend fun getTwYoutubeAudioCommKeySummary(
        query: String,
        domain: String = manager.kolYoutubeSummarySettingAdapter.domain,
        url: String = "${domain}graphql/"
    ): Result<TwYoutubeAudioCommKeySummaryResponseBody>

    /**
     * 依CommKey分頁取得台灣Youtube音訊摘要
     *
     * @param query GraphQL查詢內容
     * @param domain 伺服器網址，此參數有預設值
     * @param url 查詢的路由，預設為 domain 加上 graphql/
     * @return 查詢結果
     */
    suspend fun getTwYoutubeAudioSummaryByCommKeyPaged(
        query: String,
        domain: String = manager.kolYoutubeSummarySettingAdapter.domain,
        url: String = "${domain}graphql/"
    ): Result<TwYoutubeAudioSummaryByCommKeyPagedResponseBody>

    /**
     * 取得台灣Podcast KOL資料
     *
     * @param query GraphQL查詢內容
     * @param domain 伺服器網址，此參數有預設值
     * @param url 查詢的路由，預設為 domain 加上 graphql/
     * @return 查詢結果
     */
    suspend fun getTwPodcastKol(
        query: String,
        domain: String = manager.kolYoutubeSummarySettingAdapter.domain,
        url: String = "${domain}graphql/"
    ): Result<TwPodcastKolResponseBody>

    /**
     * 取得台灣Podcast摘要
     *
     * @param query GraphQL查詢內容
     * @param domain 伺服器網址，此參數有預設值
     * @param url 查詢的路由，預設為 domain 加上 graphql/
     * @return 查詢結果
     */
    suspend fun getTwPodcastSummary(
        query: String,
        domain: String = manager.kolYoutubeSummarySettingAdapter.domain,
        url: String = "${domain}graphql/"
    ): Result<TwPodcastSummaryResponseBody>

    /**
     * 依CommKey取得台灣Podcast音訊摘要
     *
     * @param query GraphQL查詢內容
     * @param domain 伺服器網址，此參數有預設值
     * @param url 查詢的路由，預設為 domain 加上 graphql/
     * @return 查詢結果
     */
    suspend fun getTwPodcastAudioSummaryByCommKey(
        query: String,
        domain: String = manager.kolYoutubeSummarySettingAdapter.domain,
        url: String = "${domain}graphql/"
    ): Result<TwPodcastAudioSummaryByCommKeyResponseBody>

    /**
     * 取得台灣Podcast音訊CommKey摘要
     *
     * @param query GraphQL查詢內容
     * @param domain 伺服器網址，此參數有預設值
     * @param url 查詢的路由，預設為 domain 加上 graphql/
     * @return 查詢結果
     */
    suspend fun getTwPodcastAudioCommKeySummary(
        query: String,
        domain: String = manager.kolYoutubeSummarySettingAdapter.domain,
        url: String = "${domain}graphql/"
    ): Result<TwPodcastAudioCommKeySummaryResponseBody>

    /**
     * 依CommKey分頁取得台灣Podcast音訊摘要
     *
     * @param query GraphQL查詢內容
     * @param domain 伺服器網址，此參數有預設值
     * @param url 查詢的路由，預設為 domain 加上 graphql/
     * @return 查詢結果
     */
    suspend fun getTwPodcastAudioSummaryByCommKeyPaged(
        query: String,
        domain: String = manager.kolYoutubeSummarySettingAdapter.domain,
        url: String = "${domain}graphql/"
    ): Result<TwPodcastAudioSummaryByCommKeyPagedResponseBody>
}
