package com.privovio.backend2.streamingmedia.service

import com.privovio.backend2.streamingmedia.service.api.GetVideoPlayListChannelIdResponseBody
import com.privovio.backend2.streamingmedia.service.api.GetVideoPlayListResponseBody
import com.privovio.backend2.streamingmedia.service.api.channel.ChannelResponseBody
import com.privovio.backend2.streamingmedia.service.api.podcast.PlayingRecordItem
import com.privovio.backend2.streamingmedia.service.api.podcast.PodcastEpisodeResponseBody
import com.privovio.backend2.streamingmedia.service.api.podcast.PodcastHomeResponseBody
import com.privovio.backend2.streamingmedia.service.api.podcast.PodcasterResponseBody
import com.privovio.backend2.streamingmedia.service.api.video.VideoResponseBody
import com.google.gson.JsonElement
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.http.Url

interface StreamingMediaService {

    //region Youtube 網紅接口

    /**
     * 單一影片資訊
     * @param url 影片資訊接口
     * @param authorization Token
     */
    @GET
    suspend fun getVideoInfo(
        @Url url: String,
        @Header("authorization") authorization: String
    ): Response<VideoResponseBody.Video>

    /**
     * 頻道所有影片
     * @param url 頻道影片接口
     * @param authorization Token
     * @param amount 每次抓取數量
     * @param time 影片發布時間
     */
    @GET
    suspend fun getChannelVideos(
        @Url url: String,
        @Header("authorization") authorization: String,
        @Query("amount") amount: Int,
        @Query("time") time: Long?
    ): Response<List<VideoResponseBody.Video>>


    /**
     * 推薦頻道
     * @param url 推薦頻道API
     * @param authorization Token
     * @param categories 要選出的頻道類別
     * @param randomPick 是否隨機挑選
     * @param take 要選出幾個
     */
    @GET
    suspend fun getChannelByCategory(
        @Url url: String,
        @Header("authorization") authorization: String,
        @Query("categories") categories: String?,
        @Query("randomPick") randomPick: Boolean,
        @Query("take") take: Int,
    ): Response<List<ChannelResponseBody>>

    /**
     * 按時間獲取影片接口
     * @param url video 接口
     * @param authorization Token
     * @param time 影片發布時間
     * @param amount 每次抓取數量
     * @param needTodayVideos 是否需要今日影片
     * @param categories 類別 ID，可多選
     * @param seconds 多少以上的影片
     */
    @GET
    suspend fun getVideo(
        @Url url: String,
        @Header("authorization") authorization: String,
        @Query("time") time: Long?,
        @Query("amount") amount: Int,
        @Query("needTodayVideos") needTodayVideos: Boolean,
        @Query("categories") categories: String?,
        @Query("seconds") seconds: Int?
    ): Response<VideoResponseBody>

    /**
     * 網紅文章
     */
    @GET
    suspend fun getYoutubeVideos(
        @Url url: String,
        @Query("amount") amount: Int?,
        @Query("time") time: Long?
    ): Response<JsonElement>

    //endregion

    //region Podcast 網紅接口

    /**
     * 首頁
     * @param url home接口
     * @param authorization Token
     * @param amount 個數
     */
    @GET
    suspend fun getPodcastHome(
        @Url url: String,
        @Header("authorization") authorization: String,
        @Query("amount") amount: Int
    ): Response<PodcastHomeResponseBody>

    /**
     * 播客文章列表
     * @param url 的接口
     * @param authorization Token
     * @param amount 每次抓取數量
     * @param time 影片發布時間
     * @param categories 類別 ID，可多選
     * @param seconds 多少以上的影片
     */
    @GET
    suspend fun getPodcastMore(
        @Url url: String,
        @Header("authorization") authorization: String,
        @Query("time") time: Long?,
        @Query("amount") amount: Int,
        @Query("categories") categories: String?,
        @Query("seconds") seconds: Int?
    ): Response<List<PodcastEpisodeResponseBody>>

    /**
     * 熱門播客
     * @param url hot接口
     * @param authorization Token
     * @param type hot播客類型
     * @param amount 個數
     */
    @GET
    suspend fun getHotPodcastEpisodes(
        @Url url: String,
        @Header("authorization") authorization: String,
        @Query("type") type: Int,
        @Query("amount") amount: Int
    ): Response<List<PodcastEpisodeResponseBody>>

    /**
     * 播客資訊
     * @param url 播客接口
     * @param authorization Token
     */
    @GET
    suspend fun getPodcastInfo(
        @Url url: String,
        @Header("authorization") authorization: String
    ): Response<PodcastEpisodeResponseBody>

    /**
     * 熱門播客清單
     * @param url hot接口
     * @param authorization Token
     * @param type hot播客類型
     * @param amount 個數
     */
    @GET
    suspend fun getHotPodcasters(
        @Url url: String,
        @Header("authorization") authorization: String,
        @Query("type") type: Int,
        @Query("amount") amount: Int
    ): Response<List<PodcasterResponseBody>>

    /**
     * 被追蹤的清單
     * @param url following接口
     * @param authorization Token
     */
    @GET
    suspend fun getFollowPodcastList(
        @Url url: String,
        @Header("authorization") authorization: String
    ): Response<List<PodcasterResponseBody>>

    /**
     * 追蹤某位網紅
     * @param url follow網紅id接口
     * @param authorization Token
     */
    @POST
    suspend fun followPodcast(
        @Url url: String,
        @Header("authorization") authorization: String
    ): Response<List<Long>>

    /**
     * 取消追蹤某位網紅
     * @param url unfollow網紅id接口
     * @param authorization Token
     */
    @DELETE
    suspend fun unfollowPodcast(
        @Url url: String,
        @Header("authorization") authorization: String
    ): Response<List<Long>>

    /**
     * 網紅的播客列表
     * @param url 網紅id的接口
     * @param authorization Token
     * @param amount 每次抓取數量
     * @param before 影片發布時間
     * @param order 順序
     */
    @GET
    suspend fun getPodcasterEpisodeList(
        @Url url: String,
        @Header("authorization") authorization: String,
        @Query("amount") amount: Int,
        @Query("before") before: Long?,
        @Query("order") order: Int?
    ): Response<PodcasterResponseBody>

    /**
     * 被追蹤的播客文章列表
     * @param url following的接口
     * @param authorization Token
     * @param amount 每次抓取數量
     * @param before 影片發布時間
     * @param order 順序
     */
    @GET
    suspend fun getFollowPodcastEpisodeList(
        @Url url: String,
        @Header("authorization") authorization: String,
        @Query("amount") amount: Int,
        @Query("before") before: Long?,
        @Query("order") order: Int?
    ): Response<List<PodcastEpisodeResponseBody>>

    /**
     * 記錄播客播放
     * @param url recordView接口
     * @param authorization Token
     */
    @POST
    suspend fun playPodcast(
        @Url url: String,
        @Header("authorization") authorization: String
    ): Response<ResponseBody>

    /**
     * 記錄播客播放時間
     * @param url playingRecord接口
     * @param authorization Token
     */
    @PUT
    suspend fun recordPodcastPlaying(
        @Url url: String,
        @Header("authorization") authorization: String,
        @Body requestBody: List<PlayingRecordItem>
    ): Response<ResponseBody>

    /**
     * 頻道資訊
     * @param url 頻道資訊接口
     * @param authorization Token
     */
    @GET
    suspend fun getChannelVideosInfo(
        @Url url: String,
        @Header("authorization") authorization: String
    ): Response<VideoResponseBody.Video.VideoChannel>

    //endregion

    /**
     * 獲取所有含有 playlistId 資訊的 ChannelId
     * @param url path channelId 頻道ID
     */
    @GET
    suspend fun getVideoPlayListChannelId(
        @Url url: String
    ): Response<List<GetVideoPlayListChannelIdResponseBody>>

    /**
     * 從指定 ChannelId 取 playlistId
     * @param url path channelId 頻道ID
     * @param time 時間
     * @param amount 回傳幾筆
     * @param playlistId playlistId
     * @param seconds 回傳長度大於等於這個秒數的清單
     */
    @GET
    suspend fun getVideoPlayList(
        @Url url: String,
        @Query("time") time: Long,
        @Query("amount") amount: Int,
        @Query("playlistId") playlistId: String,
        @Query("seconds") seconds: Int
    ): Response<GetVideoPlayListResponseBody>
}
