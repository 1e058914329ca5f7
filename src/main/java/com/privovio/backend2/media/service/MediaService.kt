package com.privovio.backend2.media.service

import com.privovio.backend2.media.service.api.getmediainfo.MediaInfo
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Url

/**
 * 影音 api
 */
interface MediaService {

    @GET
    suspend fun getMediaInfo(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<MediaInfo>
}
