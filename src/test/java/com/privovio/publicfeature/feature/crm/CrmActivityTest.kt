/*
 * Opens CrmActivity against a local MockWebServer that answers only the authorization-service
 * paths and returns 404 for every other path. The test then checks either the custom-tab launch
 * for result or the failure toast and the closing. Before the activity is built, open() sets the
 * dispatcher, starts the server, points the backend at it and replaces the manager's authorization
 * adapter with one whose domain is the local server. The activity starts asking once it is set up,
 * so these steps must come first. Each test passes in the authorization response it needs.
 */
package com.privovio.publicfeature.feature.crm

import androidx.test.core.app.ApplicationProvider
import com.privovio.backend2.authorization.model.AuthorizationSettingAdapter
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.publicfeature.feature.common.view.web.customtab.CMoneyCustomTabActivity
import com.privovio.publicfeature.feature.crm.view.CrmActivity
import com.privovio.testing.pointBackendAt
import com.privovio.testing.waitFor
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The customer-service page as the inventory pages open it: it asks for the CRM live-chat link (the
 * non-VIP desk for a member without the paid authorization) and opens it in a custom tab; when the
 * authorization can't be had it says so and closes.
 */
@RunWith(RobolectricTestRunner::class)
class CrmActivityTest {

    /**
     * Each test instance gets its own server, which is shut down after the test.
     */
    private val server = MockWebServer()

    @After
    fun stop() = server.shutdown()

    /**
     * Sets the dispatcher before starting the server, so the first request already gets the chosen
     * answer.
     */
    private fun open(authorization: MockResponse): CrmActivity {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse =
                if (request.path.orEmpty().startsWith("/AuthorizationService/Authorization/")) authorization
                else MockResponse().setResponseCode(404)
        }
        server.start()
        pointBackendAt(server.url("/").toString())
        // The authorization's host is fixed in the app; here it is this machine.
        val domain = server.url("/").toString()
        // Replaces the private authorizationSettingAdapter field of the manager from Koin through
        // reflection; the new adapter's domain is the local server.
        GlobalBackend2Manager::class.java.getDeclaredField("authorizationSettingAdapter").apply { isAccessible = true }
            .set(GlobalContext.get().get<GlobalBackend2Manager>(), object : AuthorizationSettingAdapter {
                override val domain: String = domain
            })
        return Robolectric.buildActivity(
            CrmActivity::class.java, CrmActivity.createIntent(ApplicationProvider.getApplicationContext())
        ).setup().get()
    }

    @Test
    fun aMemberWithoutPaidAuthorizationGetsTheNonVipLiveChat() {
        val activity = open(MockResponse().setBody("""{"hasAuthorization":false}"""))
        // isActive reports true while the page is open.
        assertTrue(CrmActivity.isActive())
        // The custom tab is started for a result, so the check peeks at the activities started for
        // result.
        waitFor { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val intent = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(CMoneyCustomTabActivity::class.java.name, intent.component?.className)
        // A false hasAuthorization gives the vip=false live-chat address.
        assertTrue(intent.getStringExtra("arg_url").orEmpty().endsWith("crm/livechat?vip=false"))
    }

    @Test
    fun withoutTheAuthorizationThePageSaysItFailedAndCloses() {
        // A 500 response means the authorization can't be had.
        val activity = open(MockResponse().setResponseCode(500))
        waitFor { activity.isFinishing }
        assertEquals("取得客服聯繫失敗", ShadowToast.getTextOfLatestToast())
        // On failure, nothing is started for a result.
        assertFalse(shadowOf(activity).peekNextStartedActivityForResult() != null)
    }
}
