/*
 * Retrofit endpoints for the GuessBullBear feature. Every method takes a full URL via @Url, so the
 * Retrofit base URL is overridden and GuessBullBearWeb supplies an address built from the setting
 * domain, plus an Authorization header value passed as is. Results come back wrapped in Retrofit
 * Response so callers can inspect the status and error body.
 */
package com.privovio.backend2.guessbullbear.service

import com.privovio.backend2.guessbullbear.service.api.GetHistoriesResponseBody
import com.privovio.backend2.guessbullbear.service.api.GetLatestRoundResponseBody
import com.privovio.backend2.guessbullbear.service.api.GetLeaderboardResponseBody
import com.privovio.backend2.guessbullbear.service.api.GetSettlementsResponseBody
import com.privovio.backend2.guessbullbear.service.api.bet.BetRequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

internal interface GuessBullBearService {

    /**
     * Posts a bet; the server answers with the updated latest round, so it shares that body type.
     */
    @POST
    suspend fun bet(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: BetRequestBody
    ): Response<GetLatestRoundResponseBody>

    @GET
    suspend fun getHistories(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query("offset") offset: Int,
        @Query("fetch") fetch: Int
    ): Response<GetHistoriesResponseBody>

    @GET
    suspend fun getLatestRound(
        @Url url: String,
        @Header("Authorization") authorization: String,
    ): Response<GetLatestRoundResponseBody>

    /**
     * Same offset and fetch query paging as getHistories and getSettlements.
     */
    @GET
    suspend fun getLeaderboard(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query("offset") offset: Int,
        @Query("fetch") fetch: Int
    ): Response<GetLeaderboardResponseBody>

    @GET
    suspend fun getSettlements(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query("offset") offset: Int,
        @Query("fetch") fetch: Int
    ): Response<GetSettlementsResponseBody>
}
