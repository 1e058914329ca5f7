package com.privovio.backend2.forumocean.service

import com.privovio.backend2.forumocean.service.api.notify.get.GetNotifyResponseBody
import com.privovio.backend2.forumocean.service.api.notify.get.NotifyCountResponseBody
import com.privovio.backend2.forumocean.service.api.notifysetting.NotifyPushSetting
import com.privovio.backend2.forumocean.service.api.notify.get.SetNotifyReadRequestBody
import com.privovio.backend2.forumocean.service.api.rating.MemberRatingCounter
import com.privovio.backend2.forumocean.service.api.rating.OthersRatingComment
import com.privovio.backend2.forumocean.service.api.rating.RatingComment
import com.privovio.backend2.forumocean.service.api.rating.ReviewRequest
import com.privovio.backend2.forumocean.service.api.official.get.OfficialChannelInfo
import com.privovio.backend2.forumocean.service.api.relationship.getdonate.DonateInfo
import com.privovio.backend2.forumocean.service.api.relationship.getdonate.DonateRequestBody
import com.privovio.backend2.forumocean.service.api.report.ReportRequestBody
import com.privovio.backend2.forumocean.service.api.stockdata.SearchStocksByAppIdRequestBody
import com.privovio.backend2.forumocean.service.api.stockdata.SearchStocksByAppIdResponseBody
import com.privovio.backend2.forumocean.service.api.variable.response.aisentiment.AiSentimentEnableStatusResponse
import com.privovio.backend2.forumocean.service.api.variable.response.aisentiment.AiSentimentResponse
import com.privovio.backend2.forumocean.service.api.variable.response.aisummary.AiSummaryEnableStatusResponse
import com.privovio.backend2.forumocean.service.api.variable.response.aisummary.AiSummaryReadStatusResponse
import com.privovio.backend2.forumocean.service.api.variable.response.aisummary.AiSummaryResponse
import com.privovio.backend2.forumocean.service.api.variable.response.aisummary.GetLatestSummariesResponse
import com.privovio.backend2.forumocean.service.api.variable.response.interactive.ReactionDetailResponseBody
import com.privovio.backend2.forumocean.service.api.variable.response.stockstatistics.StockStatisticsResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * The forum service's Retrofit calls; every call takes its absolute url (see [ForumOceanWebImpl]).
 */
interface ForumOceanService {

    @PUT
    suspend fun createReaction(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query("reactionType") reactionType: Int
    ): Response<Void>

    @DELETE
    suspend fun deleteReaction(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<Void>

    @GET
    suspend fun getReactionDetail(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query("reactionTypes") reactionTypes: List<Int>,
        @Query("skipCount") skipCount: Int,
        @Query("takeCount") takeCount: Int
    ): Response<ReactionDetailResponseBody>

    @POST
    suspend fun createArticleDonate(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: DonateRequestBody
    ): Response<Void>

    @GET
    suspend fun getArticleDonate(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query("offset") offset: Int,
        @Query("fetch") fetch: Int
    ): Response<List<DonateInfo>>

    @GET
    suspend fun getOfficials(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query("offset") offset: Int,
        @Query("fetch") fetch: Int
    ): Response<List<OfficialChannelInfo>>

    @GET
    suspend fun getOfficialsByIds(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query("ids") ids: List<Long>
    ): Response<List<OfficialChannelInfo>>

    @POST
    suspend fun report(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: ReportRequestBody
    ): Response<Void>

    @DELETE
    suspend fun deleteReport(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<Void>

    @GET
    suspend fun getAiSummaryEnabledStatus(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<AiSummaryEnableStatusResponse>

    @GET
    suspend fun getAiSummaryReadStatus(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<AiSummaryReadStatusResponse>

    @GET
    suspend fun getAiSummary(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<AiSummaryResponse>

    @PUT
    suspend fun setAiSummaryRead(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<Void>

    @GET
    suspend fun getLatestStockSummaries(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query("stockIds") stockIds: List<String>
    ): Response<GetLatestSummariesResponse>

    @GET
    suspend fun getAiSentimentEnabledStatus(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<AiSentimentEnableStatusResponse>

    @GET
    suspend fun getAiSentiment(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<AiSentimentResponse>

    @GET
    suspend fun getStockStatistics(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query("stockIds") stockIds: List<String>
    ): Response<StockStatisticsResponse>

    /**
     * Retrofit leaves out a header whose value is null, so a null algorithm sends none.
     */
    @POST
    suspend fun searchStocksByAppId(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Header("recommendAlgorithm") algorithm: String?,
        @Body body: SearchStocksByAppIdRequestBody
    ): Response<List<SearchStocksByAppIdResponseBody>>

    @GET
    suspend fun getNotify(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query("updateTime") updateTime: Long,
        @Query("fetch") fetch: Int
    ): Response<List<GetNotifyResponseBody>>

    @GET
    suspend fun getNotifyCount(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<NotifyCountResponseBody>

    @DELETE
    suspend fun resetNotifyCount(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<Void>

    @PUT
    suspend fun setNotifyRead(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: SetNotifyReadRequestBody
    ): Response<Void>

    @GET
    suspend fun getNotifySetting(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<List<NotifyPushSetting>>

    @GET
    suspend fun getMemberRatingCounter(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<MemberRatingCounter>

    @GET
    suspend fun getRatingComment(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<RatingComment>

    @POST
    suspend fun reviewUser(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: ReviewRequest
    ): Response<Void>

    @GET
    suspend fun getMemberRatingComments(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query("skipCount") skipCount: Int,
        @Query("takeCount") takeCount: Int,
        @Query("sortType") sortType: Int
    ): Response<List<OthersRatingComment>>
}
