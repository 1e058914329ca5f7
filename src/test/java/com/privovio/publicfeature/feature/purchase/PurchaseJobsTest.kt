/*
 * Checks purchase behaviour under Robolectric when Google Play billing cannot be reached. The
 * billing use case taken from Koin fails to connect, and both a purchase and a recovery then fail.
 * The direct purchase page closes with RESULT_CANCELED. A further test only renders the purchase
 * detail page and checks the strings it shows. Each test idles the main looper or polls with
 * waitFor before asserting, because connection results and page content arrive through posted
 * work.
 */
package com.privovio.publicfeature.feature.purchase

import android.app.Activity
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.privovio.publicfeature.feature.purchase.application.view.directpurchase.DirectPurchaseActivity
import com.privovio.publicfeature.feature.purchase.application.view.purchasedetail.PurchaseDetailActivity
import com.privovio.publicfeature.feature.purchase.application.view.purchasedetail.data.PurchaseDetailAnalysisEventParameter
import com.privovio.purchase.model.data.ConnectionEvent
import com.privovio.purchase.model.exception.PurchaseException
import com.privovio.purchase.model.product.Product
import com.privovio.purchase.model.product.ProductType
import com.privovio.purchase.usecase.BillingUseCase
import com.privovio.testing.screenText
import com.privovio.testing.waitFor
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PurchaseJobsTest {

    @Test
    fun withoutGooglePlayThePurchaseFailsAndNothingIsPaid() = runBlocking {
        val billing = GlobalContext.get().get<BillingUseCase>()
        // The connection is started on the application context. Idling the main looper lets the
        // failure land in connectionEventFlow before it is checked.
        billing.startConnection(ApplicationProvider.getApplicationContext())
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(billing.connectionEventFlow.value is ConnectionEvent.Failed)

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The purchase must fail with the Google kind of PurchaseException. The same appId is
        // passed to the recovery below.
        val result = billing.purchaseV2(activity, Product("vip_year", ProductType.Subscription), appId = 114)
        assertTrue(result.exceptionOrNull() is PurchaseException.Google)
        // Recovery for the mobile paid type must fail as well, so no purchase is restored.
        assertTrue(billing.recoverPurchaseV2(com.privovio.backend2.authorization.service.api.getexpiredtime.Type.MOBILE_PAID, 114).isFailure)
    }

    @Test
    fun purchaseDetailPageShowsItsPurchaseNotesAndTheLabelsOfItsButtonsAndLinks() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val intent = PurchaseDetailActivity.createIntent(context, PurchaseDetailAnalysisEventParameter(from = "test"))
        val activity = Robolectric.buildActivity(PurchaseDetailActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // screenText gathers the visible strings under the decor view. Passing them as the assert
        // message shows what was on screen whenever a check fails.
        val texts = screenText(activity.window.decorView)
        // The title is read from resources, so this check follows whatever string the current
        // configuration resolves.
        assertTrue(texts.toString(), texts.contains(context.getString(com.privovio.publicfeature.feature.purchase.application.R.string.public_feature_feature_purchase_purchase_information_title)))
        // The purchase and refresh-authorization buttons, then the terms, privacy and copyright links.
        assertTrue(texts.toString(), texts.containsAll(listOf("購買方案", "已購買但未開通？點此重新整理權限", "服務條款", "隱私權政策", "著作權政策")))
    }

    @Test
    fun aDirectPurchaseWithoutGooglePlayClosesUnpaid() {
        val intent = DirectPurchaseActivity.createIntent(ApplicationProvider.getApplicationContext(), "vip_year", logFrom = "test")
        val controller = Robolectric.buildActivity(DirectPurchaseActivity::class.java, intent).setup()
        // Polls until the page finishes itself, which follows the failed purchase.
        waitFor { controller.get().isFinishing }
        assertEquals(Activity.RESULT_CANCELED, shadowOf(controller.get()).resultCode)
        // Destroyed so the activity does not outlive the test.
        controller.destroy()
    }
}
