/*
 * Declares the Retrofit HTTP endpoints for monitor conditions and notification history. Listing,
 * creating, updating and deleting conditions share one path and differ only by HTTP verb. Every
 * call takes the Authorization header value as passed and returns a Response, so callers must
 * check the status themselves. Write calls return Response<Void> and so carry no response body.
 */
package com.privovio.findingbroker.service.monitor

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

interface MonitorService {

    @GET("notification/userCondition/Monitor")
    suspend fun getMonitors(
        @Query("appId") appId: Int,
        @Header("Authorization") authToken: String
    ): Response<List<ResponseMonitor>>

    @POST("notification/userCondition/Monitor")
    suspend fun create(
        @Body body: RequestMonitorCreate,
        @Header("Authorization") authToken: String
    ): Response<Void>

    @PUT("notification/userCondition/Monitor")
    suspend fun update(
        @Body body: RequestMonitorUpdate,
        @Header("Authorization") authToken: String
    ): Response<Void>

    /**
     * Sends appId, conditionId and the isNeedPush flag on a sub-path of the condition endpoint.
     */
    @PUT("notification/userCondition/Monitor/isNeedPush")
    suspend fun setNotifiable(
        @Body body: RequestMonitorNotifiable,
        @Header("Authorization") authToken: String
    ): Response<Void>

    @HTTP(method = "DELETE", path = "notification/userCondition/Monitor", hasBody = true)
    suspend fun delete(
        @Body body: RequestMonitorDelete,
        @Header("Authorization") authToken: String
    ): Response<Void>

    @GET("notification/History")
    suspend fun getNotifications(
        @Query("appId") appId: Int,
        @Header("Authorization") authToken: String
    ): Response<ResponseMonitorNotificationWrapper>

    /**
     * Uses the same history path as getNotifications, adding a NotificationId query parameter.
     */
    @GET("notification/History")
    suspend fun getNotificationsById(
        @Query("appId") appId: Int,
        @Query("NotificationId") notificationId: Long,
        @Header("Authorization") authToken: String
    ): Response<ResponseMonitorNotificationWrapper>

    @PUT("notification/History/clicked")
    suspend fun read(
        @Body body: RequestMonitorRead,
        @Header("Authorization") authToken: String
    ): Response<Void>
}
