/*
 * Retrofit declaration of the bullet-screen call. It sends a POST to a full URL supplied by the
 * caller, with a bearer Authorization header and a JSON request body.
 */
package com.privovio.backend2.stockguru.service

import com.privovio.backend2.stockguru.service.api.BulletScreenRequest
import com.privovio.backend2.stockguru.service.api.BulletScreenResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

internal interface StockGuruService {

    @POST
    suspend fun getBulletScreen(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: BulletScreenRequest
    ): Response<BulletScreenResponse>
}
