/*
 * Declares the Retrofit endpoints of the broker data transmission service, which
 * BrokerDataTransmissionWebImpl calls. Each method takes the whole address as @Url and the
 * Authorization header as arguments, so paths and queries come from the default arguments in
 * BrokerDataTransmissionWeb, not from annotations. Every method is a suspend function returning
 * Response. An HTTP error status therefore arrives as a Response for the caller to check, not as
 * an exception. The impl does that checking in its call and send helpers.
 */
package com.privovio.backend2.brokerdatatransmission.service

import com.privovio.backend2.brokerdatatransmission.service.api.BrokerAccount
import com.privovio.backend2.brokerdatatransmission.service.api.brokers.GetBrokersResponseBody
import com.privovio.backend2.brokerdatatransmission.service.api.brokerstockdata.get.BrokerStockDataResponse
import com.privovio.backend2.brokerdatatransmission.service.api.brokerstockdata.imagerecognition.ImageRecognitionData
import com.privovio.backend2.brokerdatatransmission.service.api.brokerstockdata.imagerecognition.ImageRecognitionResponseBody
import com.privovio.backend2.brokerdatatransmission.service.api.brokerstockdata.imagerecognitionjob.createjob.CreateImageRecognitionJobRequestBody
import com.privovio.backend2.brokerdatatransmission.service.api.brokerstockdata.imagerecognitionjob.createjob.CreateImageRecognitionJobResponseBody
import com.privovio.backend2.brokerdatatransmission.service.api.brokerstockdata.imagerecognitionjob.getdata.GetImageRecognitionDataByJobIdRequestBody
import com.privovio.backend2.brokerdatatransmission.service.api.brokerstockdata.imagerecognitionjob.getdata.GetImageRecognitionDataByJobIdResponseBody
import com.privovio.backend2.brokerdatatransmission.service.api.brokerstockdata.put.PutBrokerStockDataRequest
import com.privovio.backend2.brokerdatatransmission.service.api.brokerstockdata.put.PutBrokerStockDataResponseBody
import com.privovio.backend2.brokerdatatransmission.service.api.brokerstockdata.updateserialnumberstatus.UpdateSerialNumberStatusRequestBody
import com.privovio.backend2.brokerdatatransmission.service.api.consents.Consent
import com.privovio.backend2.brokerdatatransmission.service.api.dealpoint.add.AddDealPointRequestBody
import com.privovio.backend2.brokerdatatransmission.service.api.dealpoint.delete.DeleteTargetDealPointRequestBody
import com.privovio.backend2.brokerdatatransmission.service.api.dealpoint.get.GetAllBrokerStockDealPointRequestBody
import com.privovio.backend2.brokerdatatransmission.service.api.dealpoint.get.GetBrokerStockDealPointResponseBody
import com.privovio.backend2.brokerdatatransmission.service.api.dealpoint.get.GetTargetBrokerStockDealPointRequestBody
import com.privovio.backend2.brokerdatatransmission.service.api.dealpoint.update.UpdateTargetDealPointRequestBody
import com.privovio.backend2.brokerdatatransmission.service.api.encryptionkey.GetEncryptionKeyResponseWithError
import com.privovio.backend2.brokerdatatransmission.service.api.memberbrokerfee.MemberBrokerFeeResponseBody
import com.privovio.backend2.brokerdatatransmission.service.api.memberbrokerfee.SetMemberBrokerFeeRequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Url

/**
 * 券商庫存匯入 api; the country and other query parameters are part of the url.
 */
internal interface BrokerDataTransmissionService {

    @GET
    suspend fun getBrokers(@Url url: String, @Header("Authorization") authorization: String): Response<GetBrokersResponseBody>

    /**
     * The reply is a bare JSON array, parsed straight into a list of Consent.
     */
    @GET
    suspend fun getConsents(@Url url: String, @Header("Authorization") authorization: String): Response<List<Consent>>

    /**
     * The broker id is part of the url, so it is not a separate parameter here.
     */
    @GET
    suspend fun getMemberBrokerFee(@Url url: String, @Header("Authorization") authorization: String): Response<MemberBrokerFeeResponseBody>

    /**
     * The country filter travels in the url's query, and the reply is a JSON array of stock
     * entries.
     */
    @GET
    suspend fun getBrokerStockData(@Url url: String, @Header("Authorization") authorization: String): Response<List<BrokerStockDataResponse>>

    /**
     * The reply is parsed as GetEncryptionKeyResponseWithError, which the impl converts with
     * toRealResponse before returning it.
     */
    @GET
    suspend fun getEncryptionKey(@Url url: String, @Header("Authorization") authorization: String): Response<GetEncryptionKeyResponseWithError>

    /**
     * The reply body is a bare JSON boolean.
     */
    @GET
    suspend fun getUserAgreesImportRecord(@Url url: String, @Header("Authorization") authorization: String): Response<Boolean>

    /**
     * This is a generic POST with an untyped body. signConsent sends an empty map through it,
     * which Gson writes as an empty JSON object. Void means no reply body is read into a value.
     */
    @POST
    suspend fun post(@Url url: String, @Header("Authorization") authorization: String, @Body body: Any): Response<Void>

    /**
     * Only the status matters here, so the impl's send helper reports Unit on success.
     */
    @PUT
    suspend fun setMemberBrokerFee(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: SetMemberBrokerFeeRequestBody
    ): Response<Void>

    /**
     * Unlike the other writes, this PUT parses a list from the reply, which
     * putBrokerStockDataWithResult hands back.
     */
    @PUT
    suspend fun putBrokerStockData(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: PutBrokerStockDataRequest
    ): Response<List<PutBrokerStockDataResponseBody>>

    @HTTP(method = "DELETE", hasBody = true)
    suspend fun deleteBrokerStockData(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body brokerIds: List<String>
    ): Response<Void>

    /**
     * The body holds the open flag as 1 or 0, converted by the impl.
     */
    @PUT
    suspend fun updateSerialNumberStatus(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: UpdateSerialNumberStatusRequestBody
    ): Response<Void>

    /**
     * The account object is posted as is, and its SerializedName keys name the JSON fields.
     */
    @POST
    suspend fun fetchTransactionHistory(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: BrokerAccount
    ): Response<Void>

    /**
     * This POST returns data, and the impl also inspects the status code of this reply for 206.
     */
    @POST
    suspend fun getBrokerStockDataByImageRecognition(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: ImageRecognitionData
    ): Response<ImageRecognitionResponseBody>

    /**
     * The impl returns the reply list unchanged.
     */
    @POST
    suspend fun createJobForImageRecognition(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: CreateImageRecognitionJobRequestBody
    ): Response<List<CreateImageRecognitionJobResponseBody>>

    /**
     * This is a query done as POST, with the job id in the body rather than in the url.
     */
    @POST
    suspend fun getImageRecognitionDataByJobId(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: GetImageRecognitionDataByJobIdRequestBody
    ): Response<List<GetImageRecognitionDataByJobIdResponseBody>>

    /**
     * This read is a POST because its filters travel in the body: country code, broker data,
     * action codes, paging and sort.
     */
    @POST
    suspend fun getAllDealPoint(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: GetAllBrokerStockDealPointRequestBody
    ): Response<List<GetBrokerStockDealPointResponseBody>>

    /**
     * Same as getAllDealPoint, with a stock id added to the body.
     */
    @POST
    suspend fun getTargetDealPoint(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: GetTargetBrokerStockDealPointRequestBody
    ): Response<List<GetBrokerStockDealPointResponseBody>>

    /**
     * Edits the deal point named by dealNo in the body.
     */
    @PUT
    suspend fun updateTargetDealPoint(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: UpdateTargetDealPointRequestBody
    ): Response<Void>

    /**
     * Add, update and delete share one url, so the HTTP method alone tells them apart.
     */
    @POST
    suspend fun addDealPoint(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: AddDealPointRequestBody
    ): Response<Void>

    /**
     * The DELETE uses hasBody = true to carry the country code and deal number.
     */
    @HTTP(method = "DELETE", hasBody = true)
    suspend fun deleteTargetDealPoint(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: DeleteTargetDealPointRequestBody
    ): Response<Void>
}
