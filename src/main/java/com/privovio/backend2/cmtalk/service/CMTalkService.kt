/*
 * Declares the CMTalk Retrofit endpoints. Every call is a GET to a full URL from the caller, and
 * the operation is chosen by the "action" query parameter, which each method sets by default. All
 * of these methods except getTargetMediaList also send an Authorization header.
 */
package com.privovio.backend2.cmtalk.service

import com.privovio.backend2.cmtalk.service.api.TargetMediaListInfo
import com.privovio.backend2.cmtalk.service.api.getcmoneylivelist.GetCMoneyLiveListResponseBody
import com.privovio.backend2.cmtalk.service.api.getroombeginningmessage.GetRoomBeginningMessageResponseBody
import com.privovio.backend2.cmtalk.service.api.getviewercount.GetViewerCountResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query
import retrofit2.http.Url

internal interface CMTalkService {
    /**
     * Callers may omit action, since its Kotlin default supplies the operation name.
     */
    @GET
    suspend fun getCMoneyLiveList(
        @Url url: String,
        @Query("action") action: String = "getCmoneyLiveList",
        @Query("guid") guid: String,
        @Query("appId") appId: Int,
        @Header("Authorization") authorization: String,
    ): Response<GetCMoneyLiveListResponseBody>

    @GET
    suspend fun getRoomBeginningMessage(
        @Url url: String,
        @Query("action") action: String = "GetRoomBeginningMessagesV2",
        @Query("roomId") roomId: Int,
        @Query("guid") guid: String,
        @Header("Authorization") authorization: String
    ): Response<GetRoomBeginningMessageResponseBody>

    /**
     * This endpoint takes no Authorization header. Paging is controlled by the baseid and
     * fetchsize query values, and mediatype selects the kind of media.
     */
    @GET
    suspend fun getTargetMediaList(
        @Url url: String,
        @Query("action") action: String = "gettargetmedialist",
        @Query("mediatype") mediaType: Int,
        @Query("baseid") baseId: Int,
        @Query("fetchsize") fetchSize: Int
    ): Response<TargetMediaListInfo>

    /**
     * The video address is sent as the "VideoUrl" query value, so Retrofit URL-encodes it rather
     * than treating it as part of the request path.
     */
    @GET
    suspend fun getViewerCount(
        @Url url: String,
        @Query("action") action: String = "viewerCount",
        @Query("VideoUrl") videoUrl: String,
        @Header("Authorization") authorization: String,
    ): Response<GetViewerCountResponseBody>
}
