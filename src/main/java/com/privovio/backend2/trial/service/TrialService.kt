/*
 * Declares the two Retrofit calls for feature trial quotas. Each one is sent to a url and bearer
 * string that TrialWebImpl supplies.
 */
package com.privovio.backend2.trial.service

import com.privovio.backend2.trial.service.api.quota.GetQuotaTimeResponseBody
import com.privovio.backend2.trial.service.api.quota.SetQuotaUsageUseResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * 試用次數 api
 */
interface TrialService {

    /**
     * Reads the remaining quota. The feature key travels inside the url, not as a parameter.
     */
    @GET
    suspend fun getQuotaTime(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<GetQuotaTimeResponseBody>

    /**
     * A POST with no body, sent to the url that ends in /Use.
     */
    @POST
    suspend fun setQuotaUsageUse(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<SetQuotaUsageUseResponseBody>
}
