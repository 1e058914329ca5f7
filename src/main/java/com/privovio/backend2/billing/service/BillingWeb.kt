/*
 * Declares the suspend network calls for purchase handling: fetching a payload and product list,
 * checking whether purchase is possible, verifying and recovering Google and Huawei receipts,
 * managing transaction sessions and querying authorization. Every call has a domain parameter that
 * defaults to the manager's billing domain, and a url parameter whose default is built from that
 * domain. Passing only domain therefore moves the whole request, while passing url ignores domain.
 * Defaults are evaluated at each call, so the current manager settings are read every time, and
 * each outcome is returned wrapped in a Result.
 */
package com.privovio.backend2.billing.service

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.billing.service.api.getproductinfo.ProductInformation
import com.privovio.backend2.billing.service.common.Authorization
import com.privovio.backend2.billing.service.common.InAppGoogleReceipt
import com.privovio.backend2.billing.service.common.InAppHuaweiReceipt
import com.privovio.backend2.billing.service.common.SubGoogleReceipt
import com.privovio.backend2.billing.service.common.SubHuaweiReceipt

/**
 * Overriding implementations inherit these default values, because Kotlin forbids redeclaring
 * defaults on an override, so a call made through an implementation type still builds the same
 * urls.
 */
interface BillingWeb {

    /**
     * Every default argument reads this. Its billingSettingAdapter supplies the domain, and its
     * platform code is appended to the product-info and purchasability paths, so it must be ready
     * before any call that relies on defaults.
     */
    val manager: GlobalBackend2Manager

    /**
     * get developer payload from backend
     */
    suspend fun getDeveloperPayload(
        domain: String = manager.billingSettingAdapter.domain,
        url: String = "${domain}PurchaseService/CommonMethod/GetDeveloperPayLoadAsync"
    ): Result<Long>

    /**
     * 取商品資訊
     */
    suspend fun getProductInfo(
        domain: String = manager.billingSettingAdapter.domain,
        url: String = "${domain}PurchaseService/CommonMethod/ProductsInfo/${manager.platform.code}"
    ): Result<List<ProductInformation>>

    /**
     * 是否可以購買
     */
    suspend fun isReadyToPurchase(
        domain: String = manager.billingSettingAdapter.domain,
        url: String = "${domain}PurchaseService/CommonMethod/IsPurchasable/${manager.platform.code}"
    ): Result<Boolean>

    /**
     * 驗證 Google 購買訂閱流水單
     */
    suspend fun verifyGoogleSubReceipt(
        receipt: SubGoogleReceipt,
        domain: String = manager.billingSettingAdapter.domain,
        url: String = "${domain}PurchaseService/Google/VerifySubscriptReceipt"
    ): Result<Unit>

    /**
     * 驗證 Google 單次性購買商品流水單
     */
    suspend fun verifyGoogleInAppReceipt(
        receipt: InAppGoogleReceipt,
        domain: String = manager.billingSettingAdapter.domain,
        url: String = "${domain}PurchaseService/Google/VerifyOrderReceipt"
    ): Result<Unit>

    /**
     * 補帳 Google 訂閱流水單
     */
    suspend fun recoveryGoogleSubReceipt(
        receipts: List<SubGoogleReceipt>,
        domain: String = manager.billingSettingAdapter.domain,
        url: String = "${domain}PurchaseService/Google/RecoverySubscriptReceipt"
    ): Result<Unit>

    /**
     * 補帳 Google 單次性購買商品流水單
     */
    suspend fun recoveryGoogleInAppReceipt(
        receipts: List<InAppGoogleReceipt>,
        domain: String = manager.billingSettingAdapter.domain,
        url: String = "${domain}PurchaseService/Google/RecoveryOrderReceipt"
    ): Result<Unit>

    /**
     * 驗證 Huawei 購買訂閱流水單
     */
    suspend fun verifyHuaweiSubReceipt(
        receipt: SubHuaweiReceipt,
        domain: String = manager.billingSettingAdapter.domain,
        url: String = "${domain}PurchaseService/HuaWei/VerifyHUAWEISubscriptReceipt"
    ): Result<Unit>

    /**
     * 驗證 Huawei 單次性購買商品流水單
     */
    suspend fun verifyHuaweiInAppReceipt(
        receipt: InAppHuaweiReceipt,
        domain: String = manager.billingSettingAdapter.domain,
        url: String = "${domain}PurchaseService/HuaWei/VerifyHUAWEIOrderReceipt"
    ): Result<Unit>

    /**
     * 補帳 Huawei 訂閱流水單
     */
    suspend fun recoveryHuaweiSubReceipt(
        receipts: List<SubHuaweiReceipt>,
        domain: String = manager.billingSettingAdapter.domain,
        url: String = "${domain}PurchaseService/HuaWei/RecoveryHUAWEISubscriptReceipt"
    ): Result<Unit>

    /**
     * 補帳 Huawei 單次性購買商品流水單
     */
    suspend fun recoveryHuaweiInAppReceipt(
        receipts: List<InAppHuaweiReceipt>,
        domain: String = manager.billingSettingAdapter.domain,
        url: String = "${domain}PurchaseService/HuaWei/RecoveryHUAWEIOrderReceipt"
    ): Result<Unit>

    /**
     * Returns a session id as a String, while cancelTransactionSession takes a session id and
     * places it in its path.
     */
    suspend fun getTransactionSession(
        domain: String = manager.billingSettingAdapter.domain,
        url: String = "${domain}PurchaseService/CommonMethod/transactionsession"
    ): Result<String>

    /**
     * The id becomes a path segment of the default url exactly as given, so an id of abc yields a
     * url ending in transactionsession/abc/cancel.
     */
    suspend fun cancelTransactionSession(
        transactionSessionId: String,
        domain: String = manager.billingSettingAdapter.domain,
        url: String = "${domain}PurchaseService/CommonMethod/transactionsession/$transactionSessionId/cancel"
    ): Result<Unit>

    /**
     * Shares its default url with getTargetAppAuthStatus, which differs only by also taking a
     * queryAppId.
     */
    suspend fun getAuthStatus(
        domain: String = manager.billingSettingAdapter.domain,
        url: String = "${domain}MobileService/ashx/LoginCheck/LoginCheck.ashx"
    ): Result<Authorization>

    /**
     * appId becomes the last path segment of the default url, so 12 gives a url ending in
     * AutorenewalingByCM/12.
     */
    suspend fun getAuthByCMoney(
        appId: Int,
        domain: String = manager.billingSettingAdapter.domain,
        url: String = "${domain}PurchaseService/Order/AutorenewalingByCM/$appId"
    ): Result<Boolean>

    /**
     * Neither productType nor functionIds appears in the default url, so the url stays the same
     * whatever values are passed.
     */
    suspend fun getHistoryCount(
        productType: Long,
        functionIds: Long,
        domain: String = manager.billingSettingAdapter.domain,
        url: String = "${domain}PurchaseService/Statistics/Subscription/CMSales/HistoryCount"
    ): Result<Long>

    /**
     * Like getAuthStatus, it returns an Authorization, but it names the app to query through
     * queryAppId, which the default url does not contain.
     */
    suspend fun getTargetAppAuthStatus(
        queryAppId: Int,
        domain: String = manager.billingSettingAdapter.domain,
        url: String = "${domain}MobileService/ashx/LoginCheck/LoginCheck.ashx"
    ): Result<Authorization>

    /**
     * 各商品 ([functionIds], 屬 [productType]) 的銷售數, keyed by function id
     */
    suspend fun getSaleCount(
        productType: Int,
        functionIds: List<Long>,
        domain: String = manager.billingSettingAdapter.domain,
        url: String = "${domain}PurchaseService/Statistics/SaleCount"
    ): Result<Map<Long, Int>>
}
