/*
 * Maps Google Play Billing results to the purchase module's outcomes. One test starts a real
 * BillingClient under Robolectric and folds its setup result into a PurchaseException. The others
 * build BillingResult values directly to check how response codes map to exceptions, and fold's
 * success branch. The last test checks that safeSetOfferToken rejects an empty token as soon as it
 * is set.
 */
package com.privovio.purchase

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.privovio.purchase.extension.asException
import com.privovio.purchase.extension.fold
import com.privovio.purchase.extension.safeSetOfferToken
import com.privovio.purchase.model.exception.PurchaseException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BillingResultTest {

    /**
     * Builds a result with only a response code and a debug message, which is all asException
     * looks at in these checks.
     */
    private fun result(code: Int, debugMessage: String = "") =
        BillingResult.newBuilder().setResponseCode(code).setDebugMessage(debugMessage).build()

    @Test
    fun withoutGooglePlayTheConnectionFailsAndNothingIsPaid() {
        // Filled in by the listener. The looper idle below is what lets the callback run before
        // the value is read.
        var setup: BillingResult? = null
        val client = BillingClient.newBuilder(ApplicationProvider.getApplicationContext())
            .setListener { _, _ -> }
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
            .build()
        client.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                setup = billingResult
            }

            override fun onBillingServiceDisconnected() = Unit
        })
        // Runs the main looper's pending work so that onBillingSetupFinished has been called.
        // Without it setup stays null and the !! below throws.
        shadowOf(Looper.getMainLooper()).idle()

        // fold returns onFailure's value for a non-OK result, here the mapped exception.
        val outcome = setup!!.fold(onSuccess = { "paid" }, onFailure = { it })
        assertTrue(outcome is PurchaseException.Google)
    }

    @Test
    fun responseCodesMapToTheirErrors() {
        assertEquals("paid", result(BillingResponseCode.OK).fold(onSuccess = { "paid" }, onFailure = { it }))
        assertSame(PurchaseException.Google.UserCancel, result(BillingResponseCode.USER_CANCELED).asException())
        assertSame(PurchaseException.Google.ItemAlreadyOwned, result(BillingResponseCode.ITEM_ALREADY_OWNED).asException())
        // -2 is the feature-not-supported response code, passed as a literal.
        assertSame(PurchaseException.Google.FeatureNotSupported, result(-2).asException())
        assertEquals(PurchaseException.Google.Error("play store crashed"), result(BillingResponseCode.ERROR, "play store crashed").asException())
        // ERROR passes its debug message through. An unmapped code like 99 ignores its message and
        // uses the fixed text Unknown Error.
        assertEquals(PurchaseException.Google.Error("Unknown Error"), result(99, "ignored").asException())
    }

    /**
     * The expected exception comes from safeSetOfferToken itself, before any build call.
     */
    @Test(expected = PurchaseException.Google.DeveloperError::class)
    fun emptyOfferTokenIsADeveloperError() {
        BillingFlowParams.ProductDetailsParams.newBuilder().safeSetOfferToken("")
    }
}
