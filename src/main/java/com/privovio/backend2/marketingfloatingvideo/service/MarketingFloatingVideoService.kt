/*
 * Declares Retrofit suspend endpoints for three versions of the floating-video config. Each takes
 * the full request URL and an Authorization header value on every call. Results come back as
 * Retrofit Response objects, so non-2xx statuses do not throw, and callers must check for success
 * and for a possibly null body.
 */
package com.privovio.backend2.marketingfloatingvideo.service

import com.privovio.backend2.marketingfloatingvideo.service.api.MarketingFloatingVideoConfigResponseBody
import com.privovio.backend2.marketingfloatingvideo.service.api.MarketingFloatingVideoConfigV2ResponseBody
import com.privovio.backend2.marketingfloatingvideo.service.api.MarketingFloatingVideoConfigV3ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Url

internal interface MarketingFloatingVideoService {

    /**
     * The v1 body is a JSON object whose string keys each map to a list of config entries.
     */
    @GET
    suspend fun getConfig(
        @Url url: String,
        @Header("Authorization") authorization: String,
    ): Response<Map<String, List<MarketingFloatingVideoConfigResponseBody>>>

    @GET
    suspend fun getConfigV2(
        @Url url: String,
        @Header("Authorization") authorization: String,
    ): Response<MarketingFloatingVideoConfigV2ResponseBody>

    @GET
    suspend fun getConfigV3(
        @Url url: String,
        @Header("Authorization") authorization: String,
    ): Response<MarketingFloatingVideoConfigV3ResponseBody>
}
