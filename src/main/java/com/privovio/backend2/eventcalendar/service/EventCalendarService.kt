/*
 * Declares suspend GET calls where each caller passes the full URL and Authorization header, and
 * each call returns Retrofit's raw response wrapping a list.
 */
package com.privovio.backend2.eventcalendar.service

import com.privovio.backend2.eventcalendar.service.api.GetCampaignsResponseBody
import com.privovio.backend2.eventcalendar.service.api.GetEventResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Url

interface EventCalendarService {
    @GET
    suspend fun getCampaigns(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<List<GetCampaignsResponseBody>>

    @GET
    suspend fun getEvent(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<List<GetEventResponseBody>>
}
