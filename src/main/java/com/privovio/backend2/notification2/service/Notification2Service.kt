/*
 * Declares the second notification API for Retrofit. It covers history and unread counts, click
 * and read marks, and US stock monitors. It also covers generic monitor conditions and the club,
 * branch and main push settings. Methods whose names mention a commodity have no id parameter, so
 * the caller's url must already contain that id. Writes are typed Response<Unit>, so Retrofit does
 * not parse their reply body.
 */
package com.privovio.backend2.notification2.service

import com.privovio.backend2.notification2.service.api.getbranchfcm.BranchSettingRequestBody
import com.privovio.backend2.notification2.service.api.getclubfcm.ClubFcmSettingResponseBody
import com.privovio.backend2.notification2.service.api.gethistorynotify.GetNotifyHistoryResponseBody
import com.privovio.backend2.notification2.service.api.gethistorynotifyall.GetNotifyAllResponseBody
import com.privovio.backend2.notification2.service.api.getmainfcm.GetMainFCMResponseBody
import com.privovio.backend2.notification2.service.api.getmonitor.GetMonitorResponseBody
import com.privovio.backend2.notification2.service.api.getmonitorhistory.GetMonitorHistoryResponseBody
import com.privovio.backend2.notification2.service.api.getmroptionlist.GetMrOptionListResponseBody
import com.privovio.backend2.notification2.service.api.gettargetstockmonitor.GetTargetStockMonitorResponseBody
import com.privovio.backend2.notification2.service.api.getusstockhistorymonitor.UsStockHistoryMonitorResponseBody
import com.privovio.backend2.notification2.service.api.getusstockmonitor.UsStockMonitorResponseBody
import com.privovio.backend2.notification2.service.api.getusunitstockmonitor.UsSingleStockMonitorResponseBody
import com.privovio.backend2.notification2.service.api.putNotificationMarkAsRead.NotificationMarkAsReadRequestBody
import com.privovio.backend2.notification2.service.api.putNotificationOnClick.NotificationOnClickRequestBody
import com.privovio.backend2.notification2.service.api.putusstockmonitor.UsStockMonitorRequestBody
import com.privovio.backend2.notification2.service.api.updatebranchfcmlistrequestbody.PushSetting
import com.privovio.backend2.notification2.service.api.updatemroptionlist.UpdateMrOptionConditionRequestBody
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
 * Every call takes the full url and the bearer header; a null query value is left out.
 * Bodies without a type of their own are sent as JSON objects built from a map.
 */
internal interface Notification2Service {

    /**
     * filterTypeId is always sent as a string alongside appId. notificationId is optional, so
     * callers can ask for the history without it.
     */
    @GET
    suspend fun getHistoryNotify(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query("appId") appId: Int,
        @Query("filterTypeId") filterTypeId: String,
        @Query("notificationId") notificationId: String? = null
    ): Response<GetNotifyHistoryResponseBody>

    /**
     * Returns the app's whole history as a list, and appId is the only query value.
     */
    @GET
    suspend fun getHistoryNotifyAll(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query("appId") appId: Int
    ): Response<List<GetNotifyAllResponseBody>>

    /**
     * The reply body is parsed directly into an Int count.
     */
    @GET
    suspend fun getUnreadCount(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query("appId") appId: Int
    ): Response<Int>

    /**
     * Clicked and read state are set by separate PUTs, each with its own body type. Only the
     * response status tells the caller whether the call worked.
     */
    @PUT
    suspend fun setNotificationClicked(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: NotificationOnClickRequestBody
    ): Response<Unit>

    /**
     * Marks notifications as read; the Unit type means the reply body is not parsed.
     */
    @PUT
    suspend fun updateNotificationAsRead(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: NotificationMarkAsReadRequestBody
    ): Response<Unit>

    /**
     * Sends the US stock monitor settings as the typed JSON body.
     */
    @PUT
    suspend fun putUsStockMonitor(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: UsStockMonitorRequestBody
    ): Response<Unit>

    /**
     * Takes no query values, so the url alone selects the full set of US stock monitors.
     */
    @GET
    suspend fun getAllUsStockMonitor(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<UsStockMonitorResponseBody>

    /**
     * There is no commodity id parameter, so the commodity must be part of url.
     */
    @GET
    suspend fun getUsStockMonitorByCommodityId(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<UsSingleStockMonitorResponseBody>

    /**
     * Same pattern: url picks the commodity, and the reply holds its monitor history.
     */
    @GET
    suspend fun getUsStockHistoryMonitorByCommodityId(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<UsStockHistoryMonitorResponseBody>

    /**
     * A generic delete against any url. conditionId defaults to null, so callers that delete by
     * path can leave it out.
     */
    @DELETE
    suspend fun delete(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query("conditionId") conditionId: Long? = null
    ): Response<Unit>

    /**
     * The condition monitors come back as a list, and an empty JSON array gives an empty list.
     */
    @GET
    suspend fun getMonitorList(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<List<GetMonitorResponseBody>>

    /**
     * The monitor history comes back as a list of entries.
     */
    @GET
    suspend fun getMonitorHistoryList(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<List<GetMonitorHistoryResponseBody>>

    /**
     * Monitors for one commodity; the commodity is again chosen through url, not through a
     * parameter.
     */
    @GET
    suspend fun getMonitorListByCommodityId(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<List<GetTargetStockMonitorResponseBody>>

    @POST
    suspend fun post(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: Map<String, @JvmSuppressWildcards Any>
    ): Response<Unit>

    /**
     * PUT counterpart of post, with the same map body and the same wildcard suppression.
     */
    @PUT
    suspend fun put(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: Map<String, @JvmSuppressWildcards Any>
    ): Response<Unit>

    /**
     * The option conditions come back as a list, and updateMrOptionList writes them back with its
     * own body type.
     */
    @GET
    suspend fun getMrOptionList(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<List<GetMrOptionListResponseBody>>

    /**
     * The update uses a typed body and not the generic map, so its JSON keys come from that class.
     */
    @PUT
    suspend fun updateMrOptionList(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: UpdateMrOptionConditionRequestBody
    ): Response<Unit>

    /**
     * clubId is the only query value, and the reply is a list of that club's push settings.
     */
    @GET
    suspend fun getClubFcm(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query("clubId") clubId: Long
    ): Response<List<ClubFcmSettingResponseBody>>

    /**
     * Each element of the reply is parsed into BranchSettingRequestBody, so the request-body type
     * also serves as the reply shape.
     */
    @GET
    suspend fun getBranchFcm(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<List<BranchSettingRequestBody>>

    /**
     * The whole list of push settings is sent as one JSON array body.
     */
    @PUT
    suspend fun updateBranchFcm(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: List<PushSetting>
    ): Response<Unit>

    /**
     * The main push settings come back as one object, not as a list.
     */
    @GET
    suspend fun getMainFcm(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<GetMainFCMResponseBody>
}
