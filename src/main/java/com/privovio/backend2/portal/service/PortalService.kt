/*
 * Retrofit interface for the portal endpoints, driven by PortalWebImpl. Each method takes its full
 * address through @Url, so an absolute url replaces the Retrofit base URL. Each also takes an
 * Authorization header that the caller builds. Every method returns a raw Response; as a suspend
 * function it throws on transport or parsing failures but not on HTTP error codes, so status
 * handling is left to the caller.
 */
package com.privovio.backend2.portal.service

import com.privovio.backend2.portal.service.api.askallmemberlastforecastinfo.AskAllMemberLastForecastInfo
import com.privovio.backend2.portal.service.api.askmemberforecaststatus.AskMemberForecastStatus
import com.privovio.backend2.portal.service.api.askmemberlastforecastinfo.AskMemberLastForecastInfo
import com.privovio.backend2.portal.service.api.getactivitiesbaseinfo.GetActivitiesBaseInfo
import com.privovio.backend2.portal.service.api.getactivitynowinfo.GetActivityNowInfo
import com.privovio.backend2.portal.service.api.getadditionalinfo.CmPortalAddition
import com.privovio.backend2.portal.service.api.getmemberperformance.GetMemberPerformance
import com.privovio.backend2.portal.service.api.getpersonactivityhistory.GetPersonActivityHistory
import com.privovio.backend2.portal.service.api.getranking.GetRanking
import com.privovio.backend2.portal.service.api.getsignals.CmPortalSignal
import com.privovio.backend2.portal.service.api.gettarget.CmPortalTarget
import com.privovio.backend2.portal.service.api.joinactivity.JoinActivity
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * The GuessBullBear calls post their arguments as a JSON object built from a map; the pickstock
 * and additional-information calls are plain GETs.
 */
interface PortalService {
    @POST
    suspend fun getRanking(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: Map<String, @JvmSuppressWildcards Any>
    ): Response<List<GetRanking>>

    /**
     * settingId travels on the query string as settingId=, so this GET sends no appId.
     */
    @GET
    suspend fun getAdditionalInfo(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query("settingId") settingId: Int
    ): Response<CmPortalAddition>

    /**
     * Same body shape as the other POSTs; only the map's contents differ per call.
     */
    @POST
    suspend fun getActivitiesBaseInfo(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: Map<String, @JvmSuppressWildcards Any>
    ): Response<GetActivitiesBaseInfo>

    @POST
    suspend fun getActivityNowInfo(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: Map<String, @JvmSuppressWildcards Any>
    ): Response<GetActivityNowInfo>

    @POST
    suspend fun askMemberForecastStatus(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: Map<String, @JvmSuppressWildcards Any>
    ): Response<AskMemberForecastStatus>

    /**
     * Neither GET here takes a query or a body, only the header.
     */
    @GET
    suspend fun getSignals(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<CmPortalSignal>

    @GET
    suspend fun getTarget(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<CmPortalTarget>

    @POST
    suspend fun askMemberLastForecastInfo(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: Map<String, @JvmSuppressWildcards Any>
    ): Response<AskMemberLastForecastInfo>

    @POST
    suspend fun getMemberPerformance(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: Map<String, @JvmSuppressWildcards Any>
    ): Response<GetMemberPerformance>

    @POST
    suspend fun askAllMemberLastForecastInfo(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: Map<String, @JvmSuppressWildcards Any>
    ): Response<AskAllMemberLastForecastInfo>

    /**
     * Like getRanking, the reply is a JSON array parsed into a list.
     */
    @POST
    suspend fun getPersonActivityHistory(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: Map<String, @JvmSuppressWildcards Any>
    ): Response<List<GetPersonActivityHistory>>

    /**
     * The map may hold a ForecastValue object, which the converter serializes along with the other
     * values.
     */
    @POST
    suspend fun joinActivity(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: Map<String, @JvmSuppressWildcards Any>
    ): Response<JoinActivity>
}
