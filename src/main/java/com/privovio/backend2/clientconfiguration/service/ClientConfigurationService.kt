/*
 * Declares one POST endpoint that sends a list of configuration keys as the request body to a URL
 * the caller supplies.
 */
package com.privovio.backend2.clientconfiguration.service

import com.privovio.backend2.clientconfiguration.service.api.ClientConfigResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

interface ClientConfigurationService {

    @POST
    suspend fun getConfig(
        @Url url: String,
        @Body keys: List<String>
    ): Response<ClientConfigResponseBody>
}
