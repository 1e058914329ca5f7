/*
 * Tests the broker-tracker recommend page end to end against a MockWebServer that records every
 * request. The dispatcher routes first on the DtNo value in the body, then on method and path:
 * POST creates group g7, GET lists it, and a PUT to g7 answers 204. Anything else gets a 404. The
 * test sets a member token through Koin, opens the page with two branch codes, and unchooses the
 * first row before tapping add. Once the page finishes, it checks the returned group id, the
 * create body and the update body, in that order of creation then update.
 */
package com.privovio.findingbroker.view.main.brokertracker.recommend

import android.app.Activity
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.privovio.backend2.base.model.setting.backend.BackendSetting
import com.privovio.backend2.base.model.setting.jwt.JwtSetting
import com.privovio.findingbroker.R
import com.privovio.testing.memberAccessToken
import com.privovio.testing.screenText
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.privovio.testing.pointBackendAt

/**
 * The broker-tracker recommend page: the recommended brokers by name, and the chosen ones saved as a new broker
 * group of the member on the custom-group service (a local server here), whose id the page hands back.
 */
@RunWith(RobolectricTestRunner::class)
class BrokerTrackerRecommendActivityTest {

    private val server = MockWebServer()
    /**
     * The dispatcher adds to this list on the server's thread while the test thread reads it,
     * hence a copy-on-write list.
     */
    private val requests = CopyOnWriteArrayList<RecordedRequest>()

    @After
    fun stop() = server.shutdown()

    /**
     * Polls for up to 30 s. Each pass advances the main looper's clock by 50 ms and sleeps 50 ms
     * of real time, so background network work and posted UI work both progress. The final
     * assertTrue fails the test if the deadline passed first.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
        }
        assertTrue(condition())
    }

    @Test
    fun theChosenBrokersBecomeANewBrokerGroup() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                requests += request
                // path is nullable on RecordedRequest; orEmpty lets the path checks below run
                // without null handling.
                val path = request.path.orEmpty()
                // The body is read through clone() in the DtNo check, so the original stays unread
                // for the create and update assertions later.
                return when {
                    // The broker branch table over the dtno service.
                    "DtNo=18928743" in request.body.clone().readUtf8() -> MockResponse().setBody(
                        """{"Title":["分公司代號","分公司名稱","總公司代號","券商名稱"],"Data":[["9A00","永豐金","9A00","永豐金"],""" +
                            """["1160","日盛","1160","日盛"]]}"""
                    )
                    // The create must hit the exact path, while the list below uses startsWith so
                    // that a query string still matches.
                    request.method == "POST" && path == "/CustomGroupService/CustomGroup" ->
                        MockResponse().setBody("""{"id":"g7","docName":"追蹤","type":"Broker","docStockContractPairs":[]}""")
                    request.method == "GET" && path.startsWith("/CustomGroupService/CustomGroup") ->
                        MockResponse().setBody("""[{"id":"g7","docName":"追蹤","type":"Broker","docStockContractPairs":[]}]""")
                    // Only g7 is accepted, the id the POST returned, so an update aimed at any
                    // other group gets a 404.
                    request.method == "PUT" && path == "/CustomGroupService/CustomGroup/g7" -> MockResponse().setResponseCode(204)
                    else -> MockResponse().setResponseCode(404)
                }
            }
        }
        server.start()
        pointBackendAt(server.url("/").toString())
        // Set before the activity is built, so that the custom-group calls go out with a member
        // token.
        GlobalContext.get().get<JwtSetting>().accessToken = memberAccessToken()

        val intent = BrokerTrackerRecommendActivity.createIntent(
            ApplicationProvider.getApplicationContext(), "推薦分點", listOf("9A00", "1160"), "追蹤"
        )
        val activity = Robolectric.buildActivity(BrokerTrackerRecommendActivity::class.java, intent).setup().get()
        val root = activity.window.decorView
        // Each broker a row of its own height: both rows show at once.
        waitFor { screenText(root).containsAll(listOf("推薦分點", "1", "永豐金", "9A00", "2", "日盛", "1160")) }

        // Both start chosen; the first is unchosen before saving.
        root.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)!!
            .findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(R.id.is_added_imageView)!!.performClick()
        // Runs the click's posted work before add is tapped, so the unchosen state is in place
        // when the page saves.
        shadowOf(Looper.getMainLooper()).idle()
        root.findViewById<android.view.View>(R.id.add_to_custom_group_materialButton)!!.performClick()
        // The page finishes only after both the create and the update have completed.
        waitFor { activity.isFinishing }

        // The new group's id comes back in the result intent under GROUP_ID.
        assertEquals("g7", shadowOf(activity).resultIntent.getStringExtra(BrokerTrackerRecommendActivity.GROUP_ID))
        // single() fails on zero matches as well as on duplicates, so exactly one group is
        // created.
        val create = requests.single { it.method == "POST" && it.path == "/CustomGroupService/CustomGroup" }
        assertTrue(create.body.readUtf8().contains("\"docName\":\"追蹤\""))
        val update = requests.single { it.method == "PUT" }.body.readUtf8()
        // Only 1160 remains in the pairs because row 0, 9A00, was unchosen. The body is the
        // assertion message, so a failure shows what was sent.
        assertTrue(update, update.contains("\"docStockContractPairs\":[\"1160\"]") && update.contains("\"docName\":\"追蹤\""))
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }
}
