/*
 * Declares Retrofit POST calls that fetch a stock image and its upload URL. Neither annotation
 * names a path, so each call takes its whole address from the @Url argument. It sends the given
 * Authorization header and serializes the body with the configured converter. Returning Response
 * keeps the HTTP status available to the caller.
 */
package com.privovio.backend2.stockimage.service

import com.privovio.backend2.stockimage.service.api.GetStockImageRequestBody
import com.privovio.backend2.stockimage.service.api.GetStockImageResponseBody
import com.privovio.backend2.stockimage.service.api.GetStockImageUrlRequestBody
import com.privovio.backend2.stockimage.service.api.GetStockImageUrlResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

interface StockImageService {

    @POST
    suspend fun getStockImage(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: GetStockImageRequestBody
    ): Response<GetStockImageResponseBody>

    @POST
    suspend fun getStockImageUrl(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: GetStockImageUrlRequestBody
    ): Response<GetStockImageUrlResponseBody>

}
