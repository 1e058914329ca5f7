/*
 * Runs the stock custom-notification screen and the mixed-page view model against a MockWebServer.
 * The server answers the member's notification settings with an empty list and records every PUT
 * body. Before each test, setup starts the server, points the backend at it and sets a member
 * token, so every request goes to the server as a member. Each test then polls until a PUT arrives
 * and checks its JSON array of push types. The switch helper finds a row's toggle by walking the
 * Compose semantics trees of every view under the root.
 */
package com.privovio.publicfeature.feature.common

import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import com.privovio.backend2.base.model.setting.jwt.JwtSetting
import com.privovio.publicfeature.feature.common.view.customnotification.data.CustomNotificationPageStatus
import com.privovio.publicfeature.feature.common.view.customnotification.data.CustomNotificationUiAction
import com.privovio.publicfeature.feature.common.view.customnotification.data.event.CustomNotificationUiEventItem
import com.privovio.publicfeature.feature.common.view.customnotification.data.event.CustomNotificationUiEventType
import com.privovio.publicfeature.feature.common.view.customnotification.mix.MixCustomNotificationViewModel
import com.privovio.publicfeature.feature.common.view.customnotification.stock.StockCustomNotificationHomeScreen
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.testing.click
import com.privovio.testing.layOut
import com.privovio.testing.memberAccessToken
import com.privovio.testing.pointBackendAt
import com.privovio.testing.screenText
import com.privovio.testing.waitFor
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The stock custom-notification page for a member whose settings (a local server) have every push off: a group's
 * main switch sends the push types of all its items and stays on once the server takes them. On the mixed page an
 * important-event tag does the same for its event's push types.
 */
@RunWith(RobolectricTestRunner::class)
class StockCustomNotificationSwitchTest {

    /**
     * The dispatcher runs on the server's threads while the test reads on its own thread, so the
     * list must tolerate concurrent writes and reads.
     */
    private val puts = CopyOnWriteArrayList<String>()
    private val server = MockWebServer()

    @Before
    fun serveTheMembersSettings() {
        // Any path without the branch settings segment gets 404, so stray calls fail instead of
        // getting settings.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = when {
                "notification/usersetting/Branch" !in request.path.orEmpty() -> MockResponse().setResponseCode(404)
                // A PUT gets 204 and its body is kept; any other method gets "[]", i.e. no pushes
                // enabled, which is why every switch starts off.
                request.method == "PUT" -> MockResponse().setResponseCode(204).also { puts += request.body.readUtf8() }
                else -> MockResponse().setBody("[]")
            }
        }
        // The server must be started before url() is called on the next line.
        server.start()
        pointBackendAt(server.url("/").toString())
        // Sets the member token, so settings requests are made as a member.
        GlobalContext.get().get<JwtSetting>().accessToken = memberAccessToken()
    }

    @After
    fun stopServer() = server.shutdown()

    @Test
    fun aMainSwitchSendsItsItemsPushTypesAndTurnsOn() {
        // setup() drives the activity to resumed before content is set.
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        controller.get().setContent {
            PublicFeatureTheme { StockCustomNotificationHomeScreen(onFinish = {}, onUpdateAuthority = {}) }
        }
        val root = controller.get().window.decorView
        // layOut measures and lays out the root on each poll, so composed texts show up in
        // screenText.
        waitFor { layOut(root); "個股漲跌異常" in screenText(root) }

        switchBeside(root, "個股漲跌異常").click()
        // The server thread adds the PUT, so the test polls for it.
        waitFor { puts.isNotEmpty() }
        // single() fails if the switch sent more than one PUT.
        val sent = JSONArray(puts.single())
        assertEquals(3, sent.length())
        // All three items of the group must be sent with isNeedPush true.
        assertEquals(List(3) { true }, List(3) { sent.getJSONObject(it).getBoolean("isNeedPush") })
        // The switch must read On after the 204, showing it stays on once the server took the
        // change.
        waitFor { layOut(root); switchBeside(root, "個股漲跌異常").config.getOrNull(SemanticsProperties.ToggleableState) == ToggleableState.On }
        // Tears the activity down so it does not carry over into the next test.
        controller.pause().stop().destroy()
    }

    @Test
    fun anImportantEventTagOnTheMixedPageSendsItsEventsPushTypesAndEndsTheUpdate() {
        // Drives the view model alone; no screen is composed.
        val model = GlobalContext.get().get<MixCustomNotificationViewModel>()

        // The tag starts disabled (isEnable = false), so tapping it should turn its push types on.
        model.updateUiAction(
            CustomNotificationUiAction.ClickImportantEventTag(
                CustomNotificationUiEventItem(CustomNotificationUiEventType.MonthRevenueAnnouncement, isEnable = false)
            )
        )

        // Waits for both the PUT and pageStatus Idle, the state that marks the update as ended.
        waitFor { puts.isNotEmpty() && model.uiState.value.pageStatus == CustomNotificationPageStatus.Idle }
        val sent = JSONArray(puts.single())
        assertEquals(3, sent.length())
        assertEquals(List(3) { true }, List(3) { sent.getJSONObject(it).getBoolean("isNeedPush") })
    }

    /** The switch in the row of the item named [name]: the first switch drawn after the name. */
    private fun switchBeside(root: View, name: String): SemanticsNode {
        val nodes = mutableListOf<SemanticsNode>()
        // Pre-order, depth-first, so "after the name" means later in this traversal, not
        // necessarily to the right on screen.
        fun walk(n: SemanticsNode) { nodes += n; n.children.forEach(::walk) }
        fun walkView(v: View) {
            // The unmerged tree keeps a row's text and its switch as separate nodes; a merged tree
            // could fold them together.
            if (v is ViewRootForTest) walk(v.semanticsOwner.unmergedRootSemanticsNode)
            if (v is ViewGroup) for (i in 0 until v.childCount) walkView(v.getChildAt(i))
        }
        walkView(root)
        // Matches the whole text, not a substring. If no node matches, at is -1, and drop(-1)
        // throws IllegalArgumentException.
        val at = nodes.indexOfFirst { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == name } == true }
        // Throws NoSuchElementException if no toggleable node follows the name.
        return nodes.drop(at).first { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }
    }
}
