/*
 * Declares a single POST call that sends a GraphQL query body to a full URL given by the caller,
 * with an Authorization header, and returns the raw response.
 */
package com.privovio.backend2.productdataprovider.service

import com.privovio.backend2.productdataprovider.service.api.GraphQLQuery
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

interface ProductDataProviderService {

    @POST
    suspend fun query(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body query: GraphQLQuery
    ): Response<ResponseBody>

}
