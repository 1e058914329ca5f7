/*
 * Declares the single Retrofit call for a Dtno table. It is a POST to a caller-supplied address
 * with a bearer header, and its response decodes to DtnoWithError.
 */
package com.privovio.backend2.dtno.service

import com.privovio.backend2.base.model.response.dtno.DtnoWithError
import com.privovio.backend2.dtno.service.api.dtno.get.GetDtnoRequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * Dtno 表 api
 */
interface DtnoService {

    @POST
    suspend fun getDtno(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: GetDtnoRequestBody
    ): Response<DtnoWithError>
}
