package com.privovio.purchase.usecase

import android.app.Activity
import android.content.Context
import com.privovio.purchase.model.data.ConnectionEvent
import com.privovio.purchase.model.product.Product
import com.privovio.purchase.model.product.ProductDetails
import kotlinx.coroutines.flow.StateFlow

/**
 * In-app purchase through Google Play: connect, look up products, buy one and have the backend
 * verify the receipt, recover earlier purchases.
 */
interface BillingUseCase {

    /**
     * The state of the connection to Google Play.
     */
    val connectionEventFlow: StateFlow<ConnectionEvent>

    fun startConnection(context: Context)

    fun endConnection()

    /**
     * Whether the backend allows purchasing on this platform now.
     */
    suspend fun isReadyToPurchase(): Result<Boolean>

    /**
     * Product details of [productList] from Google Play; products Google Play doesn't know are left out.
     */
    suspend fun queryProductDetails(productList: List<Product>): Result<List<ProductDetails>>

    /**
     * Buys [product] in Google Play's purchase screen and has the backend verify the receipt for
     * the app [appId]. Succeeds only once the backend accepted the receipt.
     */
    suspend fun purchaseV2(activity: Activity, product: Product, appId: Int): Result<Unit>

    /**
     * Opens the plan page [planId] (a deep link) in a screen of this app; fails with
     * [com.privovio.purchase.model.exception.PurchaseException.Launch.Activity] when none handles it.
     */
    suspend fun launchPlanPageV3FlowWithResult(planId: String, context: Context): Result<Unit>

    /**
     * Sends the purchases Google Play holds to the backend again, so a paid subscription whose
     * receipt never reached it is restored.
     */
    suspend fun recoverPurchaseV2(
        type: com.privovio.backend2.authorization.service.api.getexpiredtime.Type,
        appId: Int
    ): Result<Unit>
}
