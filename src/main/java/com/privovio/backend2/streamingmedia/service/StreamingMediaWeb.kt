package com.privovio.backend2.streamingmedia.service

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.streamingmedia.service.api.GetVideoPlayListChannelIdResponseBody
import com.privovio.backend2.streamingmedia.service.api.GetVideoPlayListResponseBody
import com.privovio.backend2.streamingmedia.service.api.channel.ChannelResponseBody
import com.privovio.backend2.streamingmedia.service.api.podcast.FollowPodcastResponseBody
import com.privovio.backend2.streamingmedia.service.api.podcast.PlayingRecordItem
import com.privovio.backend2.streamingmedia.service.api.podcast.PodcastEpisodeResponseBody
import com.privovio.backend2.streamingmedia.service.api.podcast.PodcastHomeResponseBody
import com.privovio.backend2.streamingmedia.service.api.podcast.PodcasterResponseBody
import com.privovio.backend2.streamingmedia.service.api.video.VideoResponseBody
import com.privovio.backend2.streamingmedia.service.api.videochannel.YoutubeVideo

/**
 * Every default below is evaluated on each call, not once, so a change to
 * manager.streamingMediaSettingAdapter.domain takes effect on the next request without rebuilding
 * the implementation.
 */
interface StreamingMediaWeb {
    /**
     * 取得 manager
     */
    val manager: GlobalBackend2Manager

    /**
     * 執行 部落主 取消追蹤 API 動作。
     * @param trackId 部落主ID
     */
    suspend fun unfollowPodcast(
        trackId: Long,
        domain: String = manager.streamingMediaSettingAdapter.domain,
        url: String = "${domain}StreamingMediaService.Api/api/v1/Podcast/$trackId/follow"
    ): Result<FollowPodcastResponseBody>

    /**
     * 執行 部落主 追蹤 API 動作。
     * @param trackId 部落主ID
     */
    suspend fun followPodcast(
        trackId: Long,
        domain: String = manager.streamingMediaSettingAdapter.domain,
        url: String = "${domain}StreamingMediaService.Api/api/v1/Podcast/$trackId/follow"
    ): Result<FollowPodcastResponseBody>

    /**
     * 執行 部落客平台 播放影片 API 動作。
     * @param episodeId 集數ID
     */
    suspend fun playPodcast(
        episodeId: Long,
        domain: String = manager.streamingMediaSettingAdapter.domain,
        url: String = "${domain}StreamingMediaService.Api/api/v1/Podcast/$episodeId/play"
    ): Result<Unit>

    /**
     * 執行 部落客平台 記錄播放 API 動作。
     * @param records 紀錄播放資訊
     */
    suspend fun recordPodcastPlaying(
        records: List<PlayingRecordItem>,
        domain: String = manager.streamingMediaSettingAdapter.domain,
        url: String = "${domain}StreamingMediaService.Api/api/v1/Member/playing/records"
    ): Result<Unit>

    /**
     * 執行 取得熱門 API 動作。
     * @param amount 取得資料的數量(適用於全部時間範圍推薦)
     */
    suspend fun getHotPodcasters(
        amount: Int = 30,
        domain: String = manager.streamingMediaSettingAdapter.domain,
        url: String = "${domain}StreamingMediaService.Api/api/v1/Podcast/hot"
    ): Result<List<PodcasterResponseBody>>

    /**
     * 執行 取得熱門 API 動作。
     * @param amount 取得資料的數量(適用於全部時間範圍推薦)
     */
    suspend fun getHotPodcastEpisodes(
        amount: Int = 30,
        domain: String = manager.streamingMediaSettingAdapter.domain,
        url: String = "${domain}StreamingMediaService.Api/api/v1/Podcast/hot"
    ): Result<List<PodcastEpisodeResponseBody>>

    /**
     * 執行 配信中節目資訊 API 動作。
     * @param episodeId 集數ID
     */
    suspend fun getPodcastInfo(
        episodeId: Long,
        domain: String = manager.streamingMediaSettingAdapter.domain,
        url: String = "${domain}StreamingMediaService.Api/api/v1/Podcast/episode/$episodeId"
    ): Result<PodcastEpisodeResponseBody>

    /**
     * 執行 追蹤節目列表 API 動作。
     * @param amount 取得資料的數量
     * @param before 從那個時間點 HistoryId (Episode Id) 開始撈資料(info:20210205070000_104988 => 從104988 這集往前撈資料)
     * @param order 排序：1: 發布時間(由新至舊), 2: 最新被人訂閱時間(由新至舊),3: 最新播放時間(由新至舊)
     */
    suspend fun getFollowPodcastEpisodeList(
        amount: Int = 20,
        before: Long? = null,
        order: Int? = null,
        domain: String = manager.streamingMediaSettingAdapter.domain,
        url: String = "${domain}StreamingMediaService.Api/api/v1/Member/follow/podcast/episodes"
    ): Result<List<PodcastEpisodeResponseBody>>

    /**
     * 執行 追蹤節目列表 API 動作。
     */
    suspend fun getFollowPodcastList(
        domain: String = manager.streamingMediaSettingAdapter.domain,
        url: String = "${domain}StreamingMediaService.Api/api/v1/Member/follow/podcasts"
    ): Result<List<PodcasterResponseBody>>

    /**
     * 執行 節目牆 query API 動作。
     * @param trackId 頻道Id
     * @param amount 數量
     * @param before HistoryId
     * @param order 排序：1: 發布時間(由新至舊),2: 發布時間(由舊至新)
     */
    suspend fun getPodcasterEpisodeList(
        trackId: Long,
        amount: Int = 20,
        before: Long? = null,
        order: Int? = null,
        domain: String = manager.streamingMediaSettingAdapter.domain,
        url: String = "${domain}StreamingMediaService.Api/api/v1/Podcast/$trackId"
    ): Result<PodcasterResponseBody>

    /**
     * 執行 頻道影片列表 API 動作。
     * @param channelId 頻道ID
     * @param amount 取得資料數量(適用於全部時間範圍推薦)
     * @param time 從「幾秒前」的資料開始取得，-1=全部時間範圍
     */
    suspend fun getChannelVideos(
        channelId: String,
        amount: Int = 20,
        time: Long? = null,
        domain: String = manager.streamingMediaSettingAdapter.domain,
        url: String = "${domain}StreamingMediaService.Api/api/v1/VideoChannel/$channelId/videos"
    ): Result<List<VideoResponseBody.Video>>

    /**
     * 執行 頻道 資訊 API 動作。
     * @param channelId 頻道ID
     */
    suspend fun getChannelVideosInfo(
        channelId: String,
        domain: String = manager.streamingMediaSettingAdapter.domain,
        url: String = "${domain}StreamingMediaService.Api/api/v1/VideoChannel/$channelId"
    ): Result<VideoResponseBody.Video.VideoChannel>

    /**
     * 執行 頻道影片列表 API 動作。
     * @param youtubeChannelId 頻道ID
     * @param amount 取得資料數量(適用於全部時間範圍推薦)
     * @param time 從「幾秒前」的資料開始取得，-1=全部時間範圍
     */
    suspend fun getYoutubeVideos(
        youtubeChannelId: String,
        amount: Int? = 20,
        time: Long? = null,
        domain: String = manager.streamingMediaSettingAdapter.domain,
        url: String = "${domain}StreamingMediaService.Api/api/v1/VideoChannel/$youtubeChannelId/videos",
    ): Result<List<YoutubeVideo>>

    /**
     * 執行 依據影片分類取得列表 API 動作。
     * @param categories 相關類別(邏輯 and): ex:categories=運動&categories=足球
     * @param randomPick 是否要隨機挑選
     * @param take 取得資料的數量
     */
    suspend fun getChannelByCategory(
        categories: List<String>,
        randomPick: Boolean = true,
        take: Int = 20,
        domain: String = manager.streamingMediaSettingAdapter.domain,
        url: String = "${domain}StreamingMediaService.Api/api/v2/Channel"
    ): Result<List<ChannelResponseBody>>

    /**
     * 執行 取得播放清單 API 動作。
     * @param time 從過去幾秒內推薦資料
     * @param amount 10～20
     * @param playlistId 目前執行播放清單ID
     * @param seconds 上一次執行推薦時間戳記(客戶端)-Unix-timestamp-in-seconds
     */
    suspend fun getVideoPlayList(
        time: Long,
        amount: Int = 20,
        playlistId: String,
        seconds: Int,
        domain: String = manager.streamingMediaSettingAdapter.domain,
        url: String = "${domain}StreamingMediaService.Api/api/v1/VideoPlayList"
    ): Result<GetVideoPlayListResponseBody>

    /**
     * 執行 取得頻道新影片清單 API 動作。
     * @param channelId 頻道ID(GUid)
     */
    suspend fun getVideoPlayListChannelId(
        channelId: String,
        domain: String = manager.streamingMediaSettingAdapter.domain,
        url: String = "${domain}StreamingMediaService.Api/api/v1/VideoPlayList/$channelId"
    ): Result<List<GetVideoPlayListChannelIdResponseBody>>

    /**
     * 執行 影片首頁 API 動作。
     * @param time 從過去幾秒內推薦資料
     * @param amount 取資料數量
     * @param needTodayVideos true (或-1)：全部時間範圍 false: 從0時0分開始得推薦
     * @param categories 相類別(邏輯 and): ex:categories=運動&categories=足球
     * @param seconds 上次拿資料的時間
     */
    suspend fun getVideo(
        time: Long? = null,
        amount: Int = 20,
        needTodayVideos: Boolean = true,
        categories: List<String>? = null,
        seconds: Int? = null,
        domain: String = manager.streamingMediaSettingAdapter.domain,
        url: String = "${domain}StreamingMediaService.Api/api/v1/Video"
    ): Result<VideoResponseBody>

    /**
     * 執行 影片詳細頁 API 動作。
     * @param videoId 影片id
     */
    suspend fun getVideoInfo(
        videoId: String,
        domain: String = manager.streamingMediaSettingAdapter.domain,
        url: String = "${domain}StreamingMediaService.Api/api/v1/Video/$videoId"
    ): Result<VideoResponseBody.Video>

    /**
     * 執行 部落客首頁 API 動作。
     * @param amount 取得資料數量
     */
    suspend fun getPodcastHome(
        amount: Int = 20,
        domain: String = manager.streamingMediaSettingAdapter.domain,
        url: String = "${domain}StreamingMediaService.Api/api/v1/Podcast"
    ): Result<PodcastHomeResponseBody>

    /**
     * 執行 取得「探索更多」系列列表 API 動作。
     * @param time 自訂時間範圍
     * @param amount 取資料數量
     * @param categories 相類別(邏輯 and): ex:categories=運動&categories=足球
     * @param seconds 上次拿資料的時間
     */
    suspend fun getPodcastMore(
        time: Long? = null,
        amount: Int = 20,
        categories: List<String>? = null,
        seconds: Int? = null,
        domain: String = manager.streamingMediaSettingAdapter.domain,
        url: String = "${domain}StreamingMediaService.Api/api/v1/podcast/more"
    ): Result<List<PodcastEpisodeResponseBody>>
}
