/*
 * Declares Retrofit calls for the billing backend, where each endpoint gets its full address
 * through @Url and its Authorization header as a string built by the caller. Each method returns
 * the raw Response, so status checks and body conversion are left to the caller. Because of @Url,
 * an absolute url replaces the Retrofit base URL for that call.
 */
package com.privovio.backend2.billing.service

import com.privovio.backend2.billing.service.api.getproductinfo.ProductInformation
import com.privovio.backend2.billing.service.api.getsalecount.GetSaleCountRequestBody
import com.privovio.backend2.billing.service.common.Authorization
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * 購買 api; the verify/recover calls take their receipts as the body.
 */
interface BillingService {

    @GET
    suspend fun getDeveloperPayload(@Url url: String, @Header("Authorization") authorization: String): Response<Long>

    @GET
    suspend fun getProductInfo(@Url url: String, @Header("Authorization") authorization: String): Response<List<ProductInformation>>

    @GET
    suspend fun isReadyToPurchase(@Url url: String, @Header("Authorization") authorization: String): Response<Boolean>

    /**
     * One POST serves every call that only sends a body; the body is serialized by the Retrofit
     * converter, and Response<Void> means no response body is read.
     */
    @POST
    suspend fun post(@Url url: String, @Header("Authorization") authorization: String, @Body body: Any): Response<Void>

    @POST
    suspend fun getTransactionSession(@Url url: String, @Header("Authorization") authorization: String): Response<String>

    /**
     * AppId and Guid go as form fields, so this request is form-urlencoded rather than a JSON
     * body.
     */
    @FormUrlEncoded
    @POST
    suspend fun getAuthStatus(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Field("AppId") appId: Int,
        @Field("Guid") guid: String
    ): Response<Authorization>

    @GET
    suspend fun getAuthByCMoney(@Url url: String, @Header("Authorization") authorization: String): Response<Boolean>

    /**
     * Both values are appended to the url as query parameters, e.g. ?productType=1&functionIds=2.
     */
    @GET
    suspend fun getHistoryCount(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query("productType") productType: Long,
        @Query("functionIds") functionIds: Long
    ): Response<Long>

    /**
     * The body is serialized as JSON, and the returned JSON object is converted into a map keyed
     * by Long.
     */
    @POST
    suspend fun getSaleCount(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: GetSaleCountRequestBody
    ): Response<Map<Long, Int>>
}
