/*
 * Follows the customer-service path from the purchase page to a browser intent. The purchase
 * manager's listener is called as the page's failed-refresh button would call it; the intent it
 * starts must resolve to a declared activity, and that intent then launches CrmActivity. The
 * server answers only authorization queries, always with no authorization, so the live-chat link
 * must end in vip=false; every other path gets 404.
 */
package com.privovio.findingbroker.view.crm

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.privovio.backend2.authorization.model.AuthorizationSettingAdapter
import com.privovio.publicfeature.feature.purchase.application.model.manager.PublicFeaturePurchaseManager
import com.privovio.publicfeature.feature.purchase.application.view.purchasedetail.PurchaseDetailActivity
import com.privovio.publicfeature.feature.purchase.application.view.purchasedetail.data.PurchaseDetailAnalysisEventParameter
import com.privovio.testing.pointBackendAt
import com.privovio.testing.waitFor
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The app's customer-service page as the purchase page opens it (its 聯繫客服 after a failed refresh, through the
 * start's purchase manager): it asks for the CRM live-chat link, the non-VIP desk for a member without the paid
 * authorization (a local server), and opens it in the browser.
 */
@RunWith(RobolectricTestRunner::class)
class CustomerServiceTest {

    private val server = MockWebServer()

    @After
    fun stop() = server.shutdown()

    @Test
    fun thePurchasePagesCustomerServiceOpensTheLiveChat() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse =
                if (request.path.orEmpty().startsWith("/AuthorizationService/Authorization/")) {
                    MockResponse().setBody("""{"hasAuthorization":false}""")
                } else {
                    MockResponse().setResponseCode(404)
                }
        }
        server.start()
        // The authorization's host is fixed in the app; here it is this machine.
        pointBackendAt(server.url("/").toString(), object : AuthorizationSettingAdapter {
            override val domain: String = server.url("/").toString()
        })
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val purchase = Robolectric.buildActivity(
            PurchaseDetailActivity::class.java,
            PurchaseDetailActivity.createIntent(context, PurchaseDetailAnalysisEventParameter(from = "test"))
        ).setup().get()

        // The listener is called directly, with the purchase activity as its host, in place of a
        // button tap.
        GlobalContext.get().get<PublicFeaturePurchaseManager>().purchaseDetailListener
            .onRefreshAuthorizationFailureCustomServiceClick(purchase)
        val intent = shadowOf(purchase).nextStartedActivity
        // resolveActivity returns a match only when the manifest declares an activity for this
        // intent.
        assertNotNull(context.packageManager.resolveActivity(intent, 0))

        val crm = Robolectric.buildActivity(CrmActivity::class.java, intent).setup().get()
        // The CRM page starts the link only after the authorization answer arrives, so the test
        // polls until an activity started for result appears.
        waitFor { shadowOf(crm).peekNextStartedActivityForResult() != null }
        val chat = shadowOf(crm).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_VIEW, chat.action)
        // The link itself is the failure message, so a failing run shows what was opened.
        assertTrue(chat.dataString.orEmpty(), chat.dataString.orEmpty().endsWith("crm/livechat?vip=false"))
    }
}
