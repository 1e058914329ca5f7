/*
 * Implements BillingWeb on top of BillingService. Each method builds the bearer header from the
 * manager's current access token and runs the request on the dispatcher's io context inside
 * runCatching. As a result, any exception from the request or from checking its response ends as a
 * failed Result instead of being thrown. Calls that read a body go through call, which passes the
 * response to checkResponseBody. Calls that only send a body go through post, which uses
 * handleNoContent and yields Unit. The request is addressed by url alone.
 */
package com.privovio.backend2.billing.service

import com.privovio.backend2.base.extension.checkResponseBody
import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.extension.handleNoContent
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.billing.service.api.getproductinfo.ProductInformation
import com.privovio.backend2.billing.service.api.getsalecount.GetSaleCountRequestBody
import com.privovio.backend2.billing.service.common.Authorization
import com.privovio.backend2.billing.service.common.InAppGoogleReceipt
import com.privovio.backend2.billing.service.common.InAppHuaweiReceipt
import com.privovio.backend2.billing.service.common.SubGoogleReceipt
import com.privovio.backend2.billing.service.common.SubHuaweiReceipt
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.google.gson.Gson
import kotlinx.coroutines.withContext
import retrofit2.Response

/**
 * Every call carries the member's bearer token; the server decides every verification and
 * authorization. Any failure comes back as a failed Result.
 */
internal class BillingWebImpl(
    override val manager: GlobalBackend2Manager,
    private val service: BillingService,
    private val gson: Gson,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) : BillingWeb {

    /**
     * This is a getter rather than a stored value, so each request reads the token the manager
     * holds at that moment and picks up a replaced token without rebuilding this class.
     */
    private val bearer: String
        get() = manager.accessToken.createAuthorizationBearer()

    /**
     * request is passed as a lambda so the service call itself runs inside withContext and
     * runCatching; invoking it earlier would let its exceptions escape the catch.
     */
    private suspend fun <T> call(request: suspend () -> Response<T>): Result<T> =
        withContext(dispatcher.io()) { runCatching { request().checkResponseBody(gson) } }

    /**
     * Shared by the verify, recovery and cancel calls; it gives Unit on success because a
     * Response<Void> has no body to return.
     */
    private suspend fun post(url: String, body: Any): Result<Unit> =
        withContext(dispatcher.io()) { runCatching { service.post(url, bearer, body).handleNoContent(gson) } }

    override suspend fun getDeveloperPayload(domain: String, url: String): Result<Long> =
        call { service.getDeveloperPayload(url, bearer) }

    override suspend fun getProductInfo(domain: String, url: String): Result<List<ProductInformation>> =
        call { service.getProductInfo(url, bearer) }

    override suspend fun isReadyToPurchase(domain: String, url: String): Result<Boolean> =
        call { service.isReadyToPurchase(url, bearer) }

    override suspend fun verifyGoogleSubReceipt(receipt: SubGoogleReceipt, domain: String, url: String) = post(url, receipt)

    override suspend fun verifyGoogleInAppReceipt(receipt: InAppGoogleReceipt, domain: String, url: String) = post(url, receipt)

    /**
     * The whole list is sent as one JSON array body.
     */
    override suspend fun recoveryGoogleSubReceipt(receipts: List<SubGoogleReceipt>, domain: String, url: String) =
        post(url, receipts)

    override suspend fun recoveryGoogleInAppReceipt(receipts: List<InAppGoogleReceipt>, domain: String, url: String) =
        post(url, receipts)

    override suspend fun verifyHuaweiSubReceipt(receipt: SubHuaweiReceipt, domain: String, url: String) = post(url, receipt)

    override suspend fun verifyHuaweiInAppReceipt(receipt: InAppHuaweiReceipt, domain: String, url: String) =
        post(url, receipt)

    override suspend fun recoveryHuaweiSubReceipt(receipts: List<SubHuaweiReceipt>, domain: String, url: String) =
        post(url, receipts)

    override suspend fun recoveryHuaweiInAppReceipt(receipts: List<InAppHuaweiReceipt>, domain: String, url: String) =
        post(url, receipts)

    override suspend fun getTransactionSession(domain: String, url: String): Result<String> =
        call { service.getTransactionSession(url, bearer) }

    /**
     * The body is an empty map, so the POST carries an empty JSON object.
     */
    override suspend fun cancelTransactionSession(transactionSessionId: String, domain: String, url: String) =
        post(url, emptyMap<String, String>())

    /**
     * Uses the app id set on the manager and the member guid from the identity token, both read at
     * call time.
     */
    override suspend fun getAuthStatus(domain: String, url: String): Result<Authorization> =
        call { service.getAuthStatus(url, bearer, manager.appId, manager.identityToken.memberGuid) }

    override suspend fun getAuthByCMoney(appId: Int, domain: String, url: String): Result<Boolean> =
        call { service.getAuthByCMoney(url, bearer) }

    override suspend fun getHistoryCount(productType: Long, functionIds: Long, domain: String, url: String): Result<Long> =
        call { service.getHistoryCount(url, bearer, productType, functionIds) }

    /**
     * Uses the same endpoint as getAuthStatus, but sends queryAppId in the AppId field instead of
     * the manager's app id, so the authorization of another app can be asked for.
     */
    override suspend fun getTargetAppAuthStatus(queryAppId: Int, domain: String, url: String): Result<Authorization> =
        call { service.getAuthStatus(url, bearer, queryAppId, manager.identityToken.memberGuid) }

    /**
     * productType and functionIds are wrapped in GetSaleCountRequestBody and sent as the JSON
     * body.
     */
    override suspend fun getSaleCount(
        productType: Int,
        functionIds: List<Long>,
        domain: String,
        url: String
    ): Result<Map<Long, Int>> = call { service.getSaleCount(url, bearer, GetSaleCountRequestBody(productType, functionIds)) }
}
