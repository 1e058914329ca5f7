package com.privovio.backend2.ocean.service

import com.privovio.backend2.ocean.service.api.checkHasJoinedClub.HasJoinedClubComplete
import com.privovio.backend2.ocean.service.api.club.AnnouncementListResponse
import com.privovio.backend2.ocean.service.api.club.IsCreateOrUpdateSuccessResponse
import com.privovio.backend2.ocean.service.api.club.IsRemoveAnnouncementSuccessResponse
import com.privovio.backend2.ocean.service.api.getblocklist.GetBlockListResponse
import com.privovio.backend2.ocean.service.api.getchannellatestarticle.GetChannelLatestArticleResponse
import com.privovio.backend2.ocean.service.api.getmanagerlist.GetManagerList
import com.privovio.backend2.ocean.service.api.getsinglearticle.GetSingleArticleResponseBody
import com.privovio.backend2.ocean.service.api.variable.SuccessResult
import retrofit2.Response
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Url

/**
 * 社團 (ocean) api; every query parameter is part of the url.
 */
interface OceanService {

    @GET
    suspend fun getChannelLatestArticle(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<GetChannelLatestArticleResponse>

    @GET
    suspend fun getManagerList(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<GetManagerList>

    @GET
    suspend fun getSingleArticle(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<GetSingleArticleResponseBody>

    @POST
    suspend fun impeachArticle(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<SuccessResult>

    @DELETE
    suspend fun deleteArticle(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<SuccessResult>

    @GET
    suspend fun isJoinedClub(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<HasJoinedClubComplete>

    @PUT
    suspend fun changeCollectArticleState(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<SuccessResult>

    @PUT
    suspend fun createOrUpdateAnnouncement(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<IsCreateOrUpdateSuccessResponse>

    @GET
    suspend fun getAllAnnouncements(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<AnnouncementListResponse>

    @DELETE
    suspend fun removeAnnouncements(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<IsRemoveAnnouncementSuccessResponse>

    @GET
    suspend fun getBlockList(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<GetBlockListResponse>
}
