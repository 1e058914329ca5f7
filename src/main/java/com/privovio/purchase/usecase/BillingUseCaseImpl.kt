/*
 * Connects to Google Play Billing through one client held in client, publishing setup and
 * disconnection to connectionEvent, and every Play call first goes through connectedClient, so
 * purchases, product queries and recovery only work while the state is Connected. purchaseV2 opens
 * a backend transaction session, launches Play's purchase screen and waits for
 * purchasesUpdatedListener to complete pendingPurchase. It then has the backend verify each
 * purchased receipt and reads the authorization back; any failure cancels the session.
 * recoverPurchaseV2 queries the subscriptions and one-time purchases Play holds and resends them
 * as receipts.
 */
package com.privovio.purchase.usecase

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.privovio.backend2.authorization.service.AuthorizationWeb
import com.privovio.backend2.authorization.service.api.getexpiredtime.Type
import com.privovio.backend2.billing.service.BillingWeb
import com.privovio.backend2.billing.service.common.InAppGoogleReceipt
import com.privovio.backend2.billing.service.common.SubGoogleReceipt
import com.privovio.purchase.extension.addObfuscatedAccountId
import com.privovio.purchase.extension.asException
import com.privovio.purchase.extension.asModuleProductDetails
import com.privovio.purchase.extension.fold
import com.privovio.purchase.extension.getSubscriptionOfferDetails
import com.privovio.purchase.extension.isSubs
import com.privovio.purchase.extension.safeSetOfferToken
import com.privovio.purchase.model.data.ConnectionEvent
import com.privovio.purchase.model.exception.PurchaseException
import com.privovio.purchase.model.product.Product
import com.privovio.purchase.model.product.ProductDetails
import com.privovio.purchase.model.product.ProductType
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import com.android.billingclient.api.ProductDetails as PlayProductDetails

/**
 * [BillingUseCase] over Google Play Billing: products and purchases come from Google Play, receipts
 * are verified and recovered by the backend ([BillingWeb]) and the paid authorization is read back
 * from [AuthorizationWeb]. [createClient] builds the Play client (tests hand in their own).
 */
class BillingUseCaseImpl(
    private val billingWeb: BillingWeb,
    private val authorizationWeb: AuthorizationWeb,
    private val createClient: (Context, PurchasesUpdatedListener) -> BillingClient = { context, listener ->
        BillingClient.newBuilder(context)
            .setListener(listener)
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
            .build()
    }
) : BillingUseCase {

    // Starts Idle; only the setup listener and endConnection change it.
    private val connectionEvent = MutableStateFlow<ConnectionEvent>(ConnectionEvent.Idle)
    override val connectionEventFlow: StateFlow<ConnectionEvent> = connectionEvent.asStateFlow()

    // Null until startConnection builds it and again after endConnection; later startConnection
    // calls reuse the same client.
    private var client: BillingClient? = null

    /** The purchase screen that is open: completed by Google Play's purchase update. */
    private var pendingPurchase: CompletableDeferred<Pair<BillingResult, List<Purchase>>>? = null

    // Play reports every purchase update here; it only completes the deferred of a purchaseV2 that
    // is waiting, an update with none waiting is not kept, and a null purchase list becomes empty.
    private val purchasesUpdatedListener = PurchasesUpdatedListener { billingResult, purchases ->
        pendingPurchase?.complete(billingResult to purchases.orEmpty())
    }

    override fun startConnection(context: Context) {
        // Prefers the application context, so the client does not keep the passed context when
        // that is an activity.
        val billingClient = client ?: createClient(context.applicationContext ?: context, purchasesUpdatedListener)
            .also { client = it }
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // A successful setup becomes Connected; any other result becomes Failed with the
                // exception fold gives for it.
                connectionEvent.value = billingResult.fold(
                    onSuccess = { ConnectionEvent.Connected },
                    onFailure = { ConnectionEvent.Failed(it) }
                )
            }

            override fun onBillingServiceDisconnected() {
                // Only a state change; nothing here reconnects, so later calls fail in
                // connectedClient until startConnection runs again.
                connectionEvent.value = ConnectionEvent.Disconnected
            }
        })
    }

    // Dropping the client makes the next startConnection build a new one, and the state goes back
    // to Idle.
    override fun endConnection() {
        client?.endConnection()
        client = null
        connectionEvent.value = ConnectionEvent.Idle
    }

    override suspend fun isReadyToPurchase(): Result<Boolean> = billingWeb.isReadyToPurchase()

    // Details that asModuleProductDetails cannot convert are dropped, so the result may be shorter
    // than productList.
    override suspend fun queryProductDetails(productList: List<Product>): Result<List<ProductDetails>> =
        queryPlayProductDetails(productList).map { details -> details.mapNotNull { it.asModuleProductDetails() } }

    override suspend fun purchaseV2(activity: Activity, product: Product, appId: Int): Result<Unit> {
        val billingClient = connectedClient().getOrElse { return Result.failure(it) }
        // Only the first Play result is used; an empty one means Play does not know the product.
        val playProduct = queryPlayProductDetails(listOf(product)).getOrElse { return Result.failure(it) }
            .firstOrNull() ?: return Result.failure(PurchaseException.GoogleProductNotExist)
        val transactionSessionId = billingWeb.getTransactionSession().getOrNull()
            ?: return Result.failure(PurchaseException.CanNotCreateTransactionSessionId)
        val result = runCatching {
            // A subscription needs an offer token, taken from getSubscriptionOfferDetails(null); a
            // one-time product passes none.
            val offerToken = if (playProduct.isSubs) playProduct.getSubscriptionOfferDetails(null)?.offerToken else null
            val params = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(
                    listOf(
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(playProduct)
                            .safeSetOfferToken(offerToken)
                            .build()
                    )
                )
                .addObfuscatedAccountId(transactionSessionId)
                .build()
            // The deferred is stored before launching, so an update that arrives during launch
            // finds it.
            val update = CompletableDeferred<Pair<BillingResult, List<Purchase>>>().also { pendingPurchase = it }
            val launchResult = billingClient.launchBillingFlow(activity, params)
            if (launchResult.responseCode != BillingClient.BillingResponseCode.OK) throw launchResult.asException()
            // Suspends until Play reports the outcome of this purchase screen; a user cancel
            // arrives as a non-OK code and fails the purchase.
            val (billingResult, purchases) = update.await()
            if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) throw billingResult.asException()
            // Only purchased entries are verified; pending ones are skipped, yet the authorization
            // check below still runs.
            purchases.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }.forEach { purchase ->
                verifyReceipt(product.type, purchase, transactionSessionId).getOrThrow()
            }
            // Reading the expiry time confirms the backend now grants paid access; if that read
            // fails, the purchase fails.
            authorizationWeb.getExpiredTime(Type.MOBILE_PAID, appId)
                .getOrElse { throw PurchaseException.CMoneyAuthorizationFailed(it) }
            Unit
        }
        // Cleared on success and on failure, so a later update finds nothing to complete.
        pendingPurchase = null
        // A failed purchase cancels the backend session; the result of that cancel is ignored.
        if (result.isFailure) billingWeb.cancelTransactionSession(transactionSessionId)
        return result
    }

    override suspend fun launchPlanPageV3FlowWithResult(planId: String, context: Context): Result<Unit> {
        // setPackage limits the deep link to this app's own screens.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(planId)).setPackage(context.packageName)
        if (intent.resolveActivity(context.packageManager) == null) {
            return Result.failure(PurchaseException.Launch.Activity)
        }
        context.startActivity(intent)
        return Result.success(Unit)
    }

    override suspend fun recoverPurchaseV2(type: Type, appId: Int): Result<Unit> {
        val billingClient = connectedClient().getOrElse { return Result.failure(it) }
        // Both kinds are queried before anything is sent, so if either query fails, nothing
        // reaches the backend.
        val subs = queryPurchases(billingClient, BillingClient.ProductType.SUBS).getOrElse { return Result.failure(it) }
        val inApps = queryPurchases(billingClient, BillingClient.ProductType.INAPP).getOrElse { return Result.failure(it) }
        if (subs.isNotEmpty()) {
            // Each purchase gives one receipt per product it holds, carrying Play's developer
            // payload, whereas purchaseV2's receipts carry the session id.
            billingWeb.recoveryGoogleSubReceipt(subs.flatMap { purchase ->
                purchase.products.map { SubGoogleReceipt(it, purchase.purchaseToken, purchase.orderId, purchase.developerPayload) }
            }).getOrElse { return Result.failure(PurchaseException.CMoneyVerifyGoogleSubscriptionReceiptFailed(it)) }
        }
        if (inApps.isNotEmpty()) {
            billingWeb.recoveryGoogleInAppReceipt(inApps.flatMap { purchase ->
                purchase.products.map { InAppGoogleReceipt(it, purchase.purchaseToken, purchase.orderId, purchase.developerPayload) }
            }).getOrElse { return Result.failure(PurchaseException.CMoneyVerifyGoogleNonConsumableReceiptFailed(it)) }
        }
        // Uses the caller's type, whereas purchaseV2 always asks for the mobile paid one.
        return authorizationWeb.getExpiredTime(type, appId)
            .fold(onSuccess = { Result.success(Unit) }, onFailure = { Result.failure(PurchaseException.CMoneyAuthorizationFailed(it)) })
    }

    // Succeeds only with a client while the state is Connected; otherwise it fails with the
    // setup's exception if setup failed, or with ServiceDisconnected when the state is Idle or
    // Disconnected.
    private fun connectedClient(): Result<BillingClient> {
        val billingClient = client
        return when {
            billingClient != null && connectionEvent.value == ConnectionEvent.Connected -> Result.success(billingClient)
            else -> Result.failure((connectionEvent.value as? ConnectionEvent.Failed)?.exception
                ?: PurchaseException.Google.ServiceDisconnected)
        }
    }

    private suspend fun queryPlayProductDetails(productList: List<Product>): Result<List<PlayProductDetails>> {
        val billingClient = connectedClient().getOrElse { return Result.failure(it) }
        // An empty list is answered without calling Play.
        if (productList.isEmpty()) return Result.success(emptyList())
        val params = QueryProductDetailsParams.newBuilder()
            .setProductList(productList.map {
                QueryProductDetailsParams.Product.newBuilder().setProductId(it.productId).setProductType(it.type.origin).build()
            })
            .build()
        // Bridges Play's callback to suspension; there is no cancellation handler, so cancelling
        // the coroutine leaves the Play query running and its late resume is ignored.
        return suspendCancellableCoroutine { continuation ->
            billingClient.queryProductDetailsAsync(params) { billingResult, details ->
                continuation.resume(billingResult.fold(onSuccess = { Result.success(details) }, onFailure = { Result.failure(it) }))
            }
        }
    }

    // Same bridge as queryPlayProductDetails, for the purchases of one product type.
    private suspend fun queryPurchases(billingClient: BillingClient, productType: String): Result<List<Purchase>> =
        suspendCancellableCoroutine { continuation ->
            billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(productType).build()) { billingResult, purchases ->
                continuation.resume(billingResult.fold(onSuccess = { Result.success(purchases) }, onFailure = { Result.failure(it) }))
            }
        }

    private suspend fun verifyReceipt(type: ProductType, purchase: Purchase, transactionSessionId: String): Result<Unit> {
        // Only the first product of a purchase is sent, and the requested product's type, not the
        // purchase, picks the endpoint.
        val productId = purchase.products.first()
        return when (type) {
            // recoverCatching turns a failure into the verification exception, which purchaseV2's
            // getOrThrow then throws.
            ProductType.Subscription -> billingWeb.verifyGoogleSubReceipt(
                SubGoogleReceipt(productId, purchase.purchaseToken, purchase.orderId, transactionSessionId)
            ).recoverCatching { throw PurchaseException.CMoneyVerifyGoogleSubscriptionReceiptFailed(it) }
            ProductType.InApp -> billingWeb.verifyGoogleInAppReceipt(
                InAppGoogleReceipt(productId, purchase.purchaseToken, purchase.orderId, transactionSessionId)
            ).recoverCatching { throw PurchaseException.CMoneyVerifyGoogleNonConsumableReceiptFailed(it) }
        }
    }
}
