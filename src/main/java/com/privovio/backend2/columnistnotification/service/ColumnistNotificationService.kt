/*
 * Retrofit endpoint definitions for the columnist notification API. Each call takes a complete
 * address through @Url, so callers build the full URL. Each call also takes the Authorization
 * header value as a parameter.
 */
package com.privovio.backend2.columnistnotification.service

import com.privovio.backend2.columnistnotification.service.api.getnotifications.NotificationListResponseBody
import com.privovio.backend2.columnistnotification.service.api.getunreadcount.UnreadCountResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.http.Url

interface ColumnistNotificationService {
    /**
     * Retrofit sends the list as one notifTypes parameter per element and leaves cursor and size
     * out of the query when they are null.
     */
    @GET
    suspend fun getNotifications(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query("notifTypes") notifTypes: List<String>,
        @Query("cursor") cursor: String?,
        @Query("size") size: Int?
    ): Response<NotificationListResponseBody>

    @GET
    suspend fun getUnreadCount(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query("notifTypes") notifTypes: List<String>
    ): Response<UnreadCountResponseBody>

    /**
     * Response<Void> because only the status is of interest and there is no body to parse.
     */
    @PUT
    suspend fun setNotificationClicked(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<Void>

    @PUT
    suspend fun setNotificationsSeen(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query("notifTypes") notifTypes: List<String>
    ): Response<Void>
}
