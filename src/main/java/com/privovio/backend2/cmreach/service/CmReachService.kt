package com.privovio.backend2.cmreach.service

import com.privovio.backend2.cmreach.service.api.common.BatchResultResponseBody
import com.privovio.backend2.cmreach.service.api.decisiontrace.DecisionTraceBatchRequestBody
import com.privovio.backend2.cmreach.service.api.decisiontrace.DecisionTraceRequestBody
import com.privovio.backend2.cmreach.service.api.init.RuleBundleResponseBody
import com.privovio.backend2.cmreach.service.api.tracking.TrackingEventBatchRequestBody
import com.privovio.backend2.cmreach.service.api.tracking.TrackingEventRequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * CmReach retrofit service interface
 */
interface CmReachService {
    /**
     * 取得規則包
     *
     * @param authorization Authorization token
     * @param platform 平台類型
     * @param appVersion App 版本
     * @param channel 管道
     * @param cursor 分頁游標
     * @return Response with RuleBundleResponseBody
     */
    @GET
    suspend fun getInit(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query("platform") platform: Int,
        @Query("appVersion") appVersion: String,
        @Query("channel") channel: String,
        @Query("cursor") cursor: String?
    ): Response<RuleBundleResponseBody>

    /**
     * 回報單次決策
     *
     * @param authorization Authorization token
     * @param body Decision trace request body
     * @return Response
     */
    @POST
    suspend fun postDecisionTrace(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: DecisionTraceRequestBody
    ): Response<ResponseBody>

    /**
     * 回報批次決策
     *
     * @param authorization Authorization token
     * @param body Decision trace batch request body
     * @return Response with BatchResultResponseBody
     */
    @POST
    suspend fun postDecisionTraceBatch(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: DecisionTraceBatchRequestBody
    ): Response<BatchResultResponseBody>

    /**
     * 回報單次事件
     *
     * @param authorization Authorization token
     * @param body Tracking event request body
     * @return Response
     */
    @POST
    suspend fun postTracking(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: TrackingEventRequestBody
    ): Response<ResponseBody>

    /**
     * 回報批次事件
     *
     * @param authorization Authorization token
     * @param body Tracking event batch request body
     * @return Response with BatchResultResponseBody
     */
    @POST
    suspend fun postTrackingBatch(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: TrackingEventBatchRequestBody
    ): Response<BatchResultResponseBody>
}
