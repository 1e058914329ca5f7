/*
 * Implements BrokerDataTransmissionWeb by running each request on the provider's io dispatcher and
 * attaching a bearer header built from the manager's current access token. It then turns the
 * Retrofit Response into a value or a failure. Reads go through call, which unwraps the body with
 * checkResponseBody; writes go through send, which handles the reply with handleNoContent and
 * yields Unit. Both capture exceptions in a Result. getBrokerStockData, deleteBrokerStockData and
 * updateSerialNumberStatus then rethrow with getOrThrow, and putBrokerStockDataWithResult uses no
 * Result at all. Caller request types are flattened here into the *Body classes, with country,
 * actions, sort, trade type and buy/sell turned into their codes or values.
 */
package com.privovio.backend2.brokerdatatransmission.service

import com.privovio.backend2.base.extension.checkResponseBody
import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.extension.handleHttpStatusCode
import com.privovio.backend2.base.extension.handleNoContent
import com.privovio.backend2.base.extension.requireBody
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.brokerdatatransmission.service.api.BrokerAccount
import com.privovio.backend2.brokerdatatransmission.service.api.Country
import com.privovio.backend2.brokerdatatransmission.service.api.brokers.GetBrokersResponseBody
import com.privovio.backend2.brokerdatatransmission.service.api.brokerstockdata.get.BrokerStockDataResponse
import com.privovio.backend2.brokerdatatransmission.service.api.brokerstockdata.imagerecognition.ImageRecognitionData
import com.privovio.backend2.brokerdatatransmission.service.api.brokerstockdata.imagerecognition.ImageRecognitionResponse
import com.privovio.backend2.brokerdatatransmission.service.api.brokerstockdata.imagerecognitionjob.createjob.CreateImageRecognitionJobRequest
import com.privovio.backend2.brokerdatatransmission.service.api.brokerstockdata.imagerecognitionjob.createjob.CreateImageRecognitionJobRequestBody
import com.privovio.backend2.brokerdatatransmission.service.api.brokerstockdata.imagerecognitionjob.createjob.CreateImageRecognitionJobResponseBody
import com.privovio.backend2.brokerdatatransmission.service.api.brokerstockdata.imagerecognitionjob.getdata.GetImageRecognitionDataByJobIdRequestBody
import com.privovio.backend2.brokerdatatransmission.service.api.brokerstockdata.imagerecognitionjob.getdata.GetImageRecognitionDataByJobIdResponseBody
import com.privovio.backend2.brokerdatatransmission.service.api.brokerstockdata.put.BrokerData
import com.privovio.backend2.brokerdatatransmission.service.api.brokerstockdata.put.PutBrokerStockDataRequest
import com.privovio.backend2.brokerdatatransmission.service.api.brokerstockdata.put.PutBrokerStockDataResponseBody
import com.privovio.backend2.brokerdatatransmission.service.api.brokerstockdata.updateserialnumberstatus.UpdateSerialNumberStatusRequest
import com.privovio.backend2.brokerdatatransmission.service.api.brokerstockdata.updateserialnumberstatus.UpdateSerialNumberStatusRequestBody
import com.privovio.backend2.brokerdatatransmission.service.api.consents.Consent
import com.privovio.backend2.brokerdatatransmission.service.api.dealpoint.add.AddDealPointRequest
import com.privovio.backend2.brokerdatatransmission.service.api.dealpoint.add.AddDealPointRequestBody
import com.privovio.backend2.brokerdatatransmission.service.api.dealpoint.delete.DeleteTargetDealPointRequest
import com.privovio.backend2.brokerdatatransmission.service.api.dealpoint.delete.DeleteTargetDealPointRequestBody
import com.privovio.backend2.brokerdatatransmission.service.api.dealpoint.get.GetAllBrokerStockDealPointRequest
import com.privovio.backend2.brokerdatatransmission.service.api.dealpoint.get.GetAllBrokerStockDealPointRequestBody
import com.privovio.backend2.brokerdatatransmission.service.api.dealpoint.get.GetBrokerStockDealPointResponseBody
import com.privovio.backend2.brokerdatatransmission.service.api.dealpoint.get.GetTargetBrokerStockDealPointRequest
import com.privovio.backend2.brokerdatatransmission.service.api.dealpoint.get.GetTargetBrokerStockDealPointRequestBody
import com.privovio.backend2.brokerdatatransmission.service.api.dealpoint.update.UpdateTargetDealPointRequest
import com.privovio.backend2.brokerdatatransmission.service.api.dealpoint.update.UpdateTargetDealPointRequestBody
import com.privovio.backend2.brokerdatatransmission.service.api.encryptionkey.GetEncryptionKeyResponse
import com.privovio.backend2.brokerdatatransmission.service.api.memberbrokerfee.MemberBrokerFeeResponseBody
import com.privovio.backend2.brokerdatatransmission.service.api.memberbrokerfee.SetMemberBrokerFeeRequestBody
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.google.gson.Gson
import kotlinx.coroutines.withContext
import retrofit2.Response
import java.net.HttpURLConnection

/**
 * Every call carries the member's bearer token; the stored data is the member's (guid from the
 * manager). Countries, trade types and buy/sell go out as their codes.
 */
internal class BrokerDataTransmissionWebImpl(
    override val manager: GlobalBackend2Manager,
    private val service: BrokerDataTransmissionService,
    private val gson: Gson,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) : BrokerDataTransmissionWeb {

    /**
     * This is a getter, not a stored value: the token is read from manager and formatted on every
     * request. A token replaced in manager is therefore used by the next call without rebuilding
     * this object.
     */
    private val bearer: String
        get() = manager.accessToken.createAuthorizationBearer()

    /**
     * Also read on each access. Only putBrokerStockDataWithResult and addDealPoint put it into a
     * request body.
     */
    private val guid: String
        get() = manager.identityToken.memberGuid

    /**
     * Runs request on the io dispatcher. runCatching turns anything thrown, by the network call or
     * by checkResponseBody rejecting the reply, into Result.failure. The value checkResponseBody
     * returns becomes the success value of type T.
     */
    private suspend fun <T> call(request: suspend () -> Response<T>): Result<T> =
        withContext(dispatcher.io()) { runCatching { request().checkResponseBody(gson) } }

    /**
     * Like call, but the reply body is not used: handleNoContent checks the response and the
     * success value is Unit. T only follows the service method's signature.
     */
    private suspend fun <T> send(request: suspend () -> Response<T>): Result<Unit> =
        withContext(dispatcher.io()) { runCatching { request().handleNoContent(gson) } }

    /**
     * country and domain matter here only through the default url, since this method reads url
     * alone.
     */
    override suspend fun getBrokers(country: Country, domain: String, url: String): Result<GetBrokersResponseBody> =
        call { service.getBrokers(url, bearer) }

    override suspend fun getConsents(country: Country, domain: String, url: String): Result<List<Consent>> =
        call { service.getConsents(url, bearer) }

    /**
     * brokerId appears only in the default url path, and the POST body is an empty map.
     */
    override suspend fun signConsent(brokerId: String, domain: String, url: String): Result<Unit> =
        send { service.post(url, bearer, emptyMap<String, String>()) }

    /**
     * brokerId is used only through the default url path.
     */
    override suspend fun getMemberBrokerFee(brokerId: String, domain: String, url: String): Result<MemberBrokerFeeResponseBody> =
        call { service.getMemberBrokerFee(url, bearer) }

    /**
     * The caller's body is sent unchanged.
     */
    override suspend fun setMemberBrokerFee(body: SetMemberBrokerFeeRequestBody, domain: String, url: String): Result<Unit> =
        send { service.setMemberBrokerFee(url, bearer, body) }

    /**
     * getOrThrow rethrows the failure that call captured, so this method throws instead of
     * returning a Result.
     */
    override suspend fun getBrokerStockData(country: Country, domain: String, url: String): List<BrokerStockDataResponse> =
        call { service.getBrokerStockData(url, bearer) }.getOrThrow()

    /**
     * No runCatching here, so errors from the network call or from handleHttpStatusCode reach the
     * caller directly.
     */
    override suspend fun putBrokerStockDataWithResult(
        country: Country,
        brokerData: BrokerData,
        domain: String,
        url: String
    ): List<PutBrokerStockDataResponseBody> = withContext(dispatcher.io()) {
        // The body joins the country's isoCode, the member guid read at this moment and the
        // caller's broker data. The lambda maps the reply body, and a null body becomes an empty
        // list.
        service.putBrokerStockData(url, bearer, PutBrokerStockDataRequest(country.isoCode, guid, brokerData))
            .handleHttpStatusCode(gson) { _, body -> body.orEmpty() }
    }

    /**
     * country is used only to build the default url's query.
     */
    override suspend fun deleteBrokerStockData(country: Country, brokerIds: List<String>, domain: String, url: String) {
        // send captures any error and getOrThrow rethrows it, so a failed delete surfaces as an
        // exception.
        send { service.deleteBrokerStockData(url, bearer, brokerIds) }.getOrThrow()
    }

    override suspend fun updateSerialNumberStatus(request: UpdateSerialNumberStatusRequest, domain: String, url: String) {
        // As in deleteBrokerStockData, send captures failures and getOrThrow rethrows them.
        send {
            // isOpen goes out as an integer, true as 1 and false as 0, next to the country's
            // isoCode and the broker ids.
            service.updateSerialNumberStatus(
                url,
                bearer,
                UpdateSerialNumberStatusRequestBody(request.country.isoCode, request.brokerIds, if (request.isOpen) 1 else 0)
            )
        }.getOrThrow()
    }

    /**
     * The account is posted as given, with no fields converted here.
     */
    override suspend fun fetchTransactionHistory(brokerAccount: BrokerAccount, domain: String, url: String): Result<Unit> =
        send { service.fetchTransactionHistory(url, bearer, brokerAccount) }

    /**
     * mapCatching applies toRealResponse only to a successful result. An exception thrown inside
     * toRealResponse also becomes a failed Result.
     */
    override suspend fun getEncryptionKey(country: Country, domain: String, url: String): Result<GetEncryptionKeyResponse> =
        call { service.getEncryptionKey(url, bearer) }.mapCatching { it.toRealResponse() }

    /**
     * 206 (Partial Content) means some images could not be recognised.
     */
    override suspend fun getBrokerStockDataByImageRecognition(
        countryCode: Country,
        imageRecognitionData: ImageRecognitionData,
        domain: String,
        url: String
    ): Result<ImageRecognitionResponse> = withContext(dispatcher.io()) {
        // runCatching wraps both the request and the status check, so any exception yields a
        // failed Result.
        runCatching {
            val response = service.getBrokerStockDataByImageRecognition(url, bearer, imageRecognitionData)
            // checkResponseBody runs before the code is read. If it throws, neither wrapper is
            // built.
            val body = response.checkResponseBody(gson)
            // HTTP_PARTIAL is 206. Any other code that checkResponseBody accepts, such as 200,
            // gives AllRecognition around the same body.
            if (response.code() == HttpURLConnection.HTTP_PARTIAL) {
                ImageRecognitionResponse.PartialRecognition(body)
            } else {
                ImageRecognitionResponse.AllRecognition(body)
            }
        }
    }

    override suspend fun createJobForImageRecognition(
        request: CreateImageRecognitionJobRequest,
        domain: String,
        url: String
    ): Result<List<CreateImageRecognitionJobResponseBody>> = call {
        // The country becomes its isoCode. The encrypted images, AES key and iv are passed through
        // exactly as the caller encrypted them.
        service.createJobForImageRecognition(
            url,
            bearer,
            CreateImageRecognitionJobRequestBody(
                countryISOCode = request.country.isoCode,
                brokerId = request.brokerId,
                subBrokerId = request.subBrokerId,
                encryptedStockDataImages = request.encryptedStockDataImages,
                encryptedAesKey = request.encryptedAesKey,
                encryptedAesIv = request.encryptedAesIv
            )
        )
    }

    /**
     * The job id goes into the POST body, not the url.
     */
    override suspend fun getImageRecognitionDataByJobId(
        jobId: String,
        domain: String,
        url: String
    ): Result<List<GetImageRecognitionDataByJobIdResponseBody>> =
        call { service.getImageRecognitionDataByJobId(url, bearer, GetImageRecognitionDataByJobIdRequestBody(jobId)) }

    /**
     * Only the address is needed, and the reply is a bare boolean.
     */
    override suspend fun getUserAgreesImportRecord(domain: String, url: String): Result<Boolean> =
        call { service.getUserAgreesImportRecord(url, bearer) }

    override suspend fun getAllDealPoint(
        request: GetAllBrokerStockDealPointRequest,
        domain: String,
        url: String
    ): Result<List<GetBrokerStockDealPointResponseBody>> = call {
        // The country goes out as its isoCode under the field code. stockActions becomes the list
        // of each action's code, and sort becomes its code.
        service.getAllDealPoint(
            url,
            bearer,
            GetAllBrokerStockDealPointRequestBody(
                code = request.country.isoCode,
                brokerData = request.brokerData,
                stockAction = request.stockActions.map { it.code },
                defaultDealNo = request.defaultDealNo,
                count = request.count,
                sort = request.sort.code
            )
        )
    }

    override suspend fun getTargetDealPoint(
        request: GetTargetBrokerStockDealPointRequest,
        domain: String,
        url: String
    ): Result<List<GetBrokerStockDealPointResponseBody>> = call {
        // Same mapping as getAllDealPoint, with stockId added to narrow the query to one stock.
        service.getTargetDealPoint(
            url,
            bearer,
            GetTargetBrokerStockDealPointRequestBody(
                code = request.country.isoCode,
                stockId = request.stockId,
                brokerData = request.brokerData,
                stockAction = request.stockActions.map { it.code },
                defaultDealNo = request.defaultDealNo,
                count = request.count,
                sort = request.sort.code
            )
        )
    }

    override suspend fun updateTargetDealPoint(request: UpdateTargetDealPointRequest, domain: String, url: String): Result<Unit> =
        send {
            // transactionType goes into bs by its value (Buy as B), and tradeType by its value.
            // Unlike addDealPoint, this body has no guid or subBrokerId but does carry dealNo,
            // brokerShortName and isClosed.
            service.updateTargetDealPoint(
                url,
                bearer,
                UpdateTargetDealPointRequestBody(
                    code = request.country.isoCode,
                    dealNo = request.dealNo,
                    tradeDateInMillis = request.tradeDateInMillis,
                    stockId = request.stockId,
                    bs = request.transactionType.value,
                    tradeType = request.tradeType.value,
                    amount = request.amount,
                    tradeTotalCost = request.tradeTotalCost,
                    buyTradeDateInMillis = request.buyTradeDateInMillis,
                    buyTradeTotalCost = request.buyTradeTotalCost,
                    isLiquidate = request.isLiquidate,
                    brokerId = request.brokerId,
                    brokerShortName = request.brokerShortName,
                    isClosed = request.isClosed
                )
            )
        }

    override suspend fun addDealPoint(request: AddDealPointRequest, domain: String, url: String): Result<Unit> =
        send {
            // This is the only deal point body that carries guid, read at call time. It also
            // carries subBrokerId but no dealNo, brokerShortName or isClosed.
            service.addDealPoint(
                url,
                bearer,
                AddDealPointRequestBody(
                    code = request.country.isoCode,
                    guid = guid,
                    brokerId = request.brokerId,
                    subBrokerId = request.subBrokerId,
                    tradeDateInMillis = request.tradeDateInMillis,
                    stockId = request.stockId,
                    tradeType = request.tradeType.value,
                    bs = request.transactionType.value,
                    amount = request.amount,
                    tradeTotalCost = request.tradeTotalCost,
                    buyTradeDateInMillis = request.buyTradeDateInMillis,
                    buyTradeTotalCost = request.buyTradeTotalCost,
                    isLiquidate = request.isLiquidate
                )
            )
        }

    /**
     * Only the country's isoCode and the dealNo are sent, in the body of a DELETE.
     */
    override suspend fun deleteTargetDealPoint(request: DeleteTargetDealPointRequest, domain: String, url: String): Result<Unit> =
        send { service.deleteTargetDealPoint(url, bearer, DeleteTargetDealPointRequestBody(request.country.isoCode, request.dealNo)) }
}
