/*
 * Retrofit declaration of the media endpoints: five GETs to full URLs built by the caller. Each
 * one sends an Authorization header, and they differ only in the reply type they parse.
 */
package com.privovio.backend2.media.service

import com.privovio.backend2.media.service.api.getlivevideolistbyappid.LiveStreamInfo
import com.privovio.backend2.media.service.api.getmediainfo.MediaInfo
import com.privovio.backend2.media.service.api.getmedialistbyappid.VideoInfo
import com.privovio.backend2.media.service.api.getpaidmedialistofmember.BoughtMediaListInfo
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Url

/**
 * 影音 api
 */
interface MediaService {

    /**
     * The reply is parsed into a single MediaInfo object.
     */
    @GET
    suspend fun getMediaInfo(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<MediaInfo>

    /**
     * Paging and filters travel in the query string already inside url, not as separate
     * parameters.
     */
    @GET
    suspend fun getMediaList(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<List<VideoInfo>>

    /**
     * The member's purchases arrive as a JSON array parsed into a list.
     */
    @GET
    suspend fun getPaidMediaListOfMember(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<List<BoughtMediaListInfo>>

    /**
     * Returns a JSON array of live streams; the paging values are again part of url.
     */
    @GET
    suspend fun getLiveStreamList(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<List<LiveStreamInfo>>

    /**
     * The reply body is converted to a String by the Retrofit converters in use.
     */
    @GET
    suspend fun getMediaUrl(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<String>
}
