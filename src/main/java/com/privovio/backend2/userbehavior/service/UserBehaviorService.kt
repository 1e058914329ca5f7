package com.privovio.backend2.userbehavior.service

import com.privovio.backend2.userbehavior.service.api.log.LogRequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * A collection of APIs that record user behavior.
 *
 */
interface UserBehaviorService {

    /**
     * Upload report.
     *
     * @param url Input from [uploadReport].
     * @param authorization Input from [uploadReport].
     * @param requestBody Request body.
     * @return Response without body.
     */
    @POST
    suspend fun uploadReport(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body requestBody: LogRequestBody
    ): Response<Void>
}
