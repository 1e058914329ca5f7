/*
 * Covers the market notification history through MarketNotificationViewModel, resolved from Koin,
 * and through MarketNotificationScreen in a bare activity. The MockWebServer answers every PUT
 * with 204 and records its path and body in puts. Every other request gets the same two-item
 * history stamped with the current time. The view model test waits for the state to fill and
 * checks the subtab and items. It then waits for the seen-marking PUT, dispatches a ClickItem and
 * checks both the PUT and the state.
 */
package com.privovio.publicfeature.feature.notification

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.privovio.publicfeature.feature.common.extension.publicFeatureThemeType
import com.privovio.publicfeature.feature.notification.view.market.MarketNotificationScreen
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.testing.screenText
import com.privovio.backend2.base.model.request.AccessToken
import com.privovio.backend2.base.model.setting.backend.BackendSetting
import com.privovio.backend2.base.model.setting.jwt.JwtSetting
import com.privovio.publicfeature.feature.notification.view.market.MarketNotificationViewModel
import com.privovio.publicfeature.feature.notification.view.market.data.MarketNotificationSubTab
import com.privovio.publicfeature.feature.notification.view.market.data.MarketNotificationUiIntent
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.privovio.testing.pointBackendAt
import com.privovio.testing.layOut

/**
 * The market notification history as the start binds it: the view model holds the history that the
 * notification service (a local server) returns and marks it all seen; a tapped card is marked
 * clicked on the server and in the state the screen draws; the screen shows the history's cards.
 */
@RunWith(RobolectricTestRunner::class)
class MarketNotificationTest {

    /**
     * A getter, so each use reads the current global Koin context.
     */
    private val koin get() = GlobalContext.get()
    private val server = MockWebServer()
    /**
     * Each PUT, stored as its path, a space, then its body.
     */
    private val puts = CopyOnWriteArrayList<String>()

    @Before
    fun serveTheHistory() {
        // Both items share this creation time; the view model test expects them in a single group.
        val now = System.currentTimeMillis() / 1000
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // Only the method decides the answer, whatever the path.
                if (request.method == "PUT") {
                    // readUtf8 drains the body, so it is read just once.
                    puts += request.path + " " + request.body.readUtf8()
                    return MockResponse().setResponseCode(204)
                }
                // n1 has a title and is unclicked; n2 has a blank title and a two-line body and is
                // already clicked.
                return MockResponse().setBody(
                    """{"items":[
                      {"notificationId":"n1","notificationTemplateId":"2","title":"台積電 達標 600","body":"價格監控","link":"","iconUrl":"","hasClicked":false,"createTime":$now},
                      {"notificationId":"n2","notificationTemplateId":"153","title":"","body":"大盤急漲\n加權指數上漲 1%","link":"","iconUrl":"","hasClicked":true,"createTime":$now}
                    ],"paging":{"next":""}}"""
                )
            }
        }
        server.start()
        pointBackendAt(server.url("/").toString())
        koin.get<JwtSetting>().accessToken = AccessToken("header.payload.signature")
    }

    @After
    fun stop() = server.shutdown()

    /**
     * Same 10-second polling as the shared helper, running the main looper in 20 ms steps; the
     * last check fails the test on timeout.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        assertTrue(condition())
    }

    @Test
    fun theHistoryIsShownAndATappedCardIsMarkedClicked() {
        // The parameters are the full subtab list and the subtab selected at first, PriceMonitor.
        val viewModel = koin.get<MarketNotificationViewModel> {
            parametersOf(MarketNotificationSubTab.entries, MarketNotificationSubTab.PriceMonitor)
        }
        // No intent is dispatched first, so the view model starts the history request on its own.
        waitFor { viewModel.uiState.value.currentContent.groups.isNotEmpty() }
        assertEquals(MarketNotificationSubTab.PriceMonitor, viewModel.uiState.value.selectedSubTab)
        // A blank title takes the body's first line, and the rest is the message.
        val shown = viewModel.uiState.value.currentContent.groups.single().items.map { it.title to it.message }
        // Items keep the server's order, n1 then n2.
        assertEquals(listOf("台積電 達標 600" to "價格監控", "大盤急漲" to "加權指數上漲 1%"), shown)
        // The seen-marking PUT is recognized only by appId in its path or body.
        waitFor { puts.any { "appId" in it } }
        val item = viewModel.uiState.value.currentContent.groups.single().items.first { it.notificationId == "n1" }

        viewModel.dispatch(MarketNotificationUiIntent.ClickItem(item))

        // The click PUT must name n1 in its path or body.
        waitFor { puts.any { "n1" in it } }
        val clicked = viewModel.uiState.value.currentContent.groups.single().items.first { it.notificationId == "n1" }
        // The click must also update the drawn state, not just reach the server.
        assertTrue(clicked.hasClicked)
    }

    @Test
    fun theScreenShowsTheHistoryCards() {
        // No page of the app hosts the screen yet; it stands in an activity as the app's pages set their content.
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        controller.get().setContent {
            PublicFeatureTheme(themeType = publicFeatureThemeType) {
                MarketNotificationScreen(subTabs = MarketNotificationSubTab.entries, onItemClick = {})
            }
        }
        val root = controller.get().window.decorView
        // The shared waitFor is called by its full name because the unqualified name in this class
        // means its own waitFor.
        com.privovio.testing.waitFor { layOut(root); screenText(root).containsAll(listOf("台積電 達標 600", "大盤急漲")) }
        controller.pause().stop().destroy()
    }
}
