/*
 * Runs the floating marketing video on the app's Koin graph under Robolectric.
 * MarketingVideoStateHolder holds the card's state: show() fills it with a playlist, a page name
 * and a stock id. Requests sent to MarketingVideoOverlayViewModel change that same state and emit
 * overlay events. The tests open a page and find the overlay host on it, send a series of requests
 * and check the holder's state and the events, and tap a shown card to follow the started intent
 * into the full-screen page's web view.
 */
package com.privovio.publicfeature.feature.marketingvideo

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import com.privovio.backend2.base.model.setting.jwt.JwtSetting
import com.privovio.publicfeature.datacenter.repository.marketingvideo.data.MarketingVideoAudience
import com.privovio.publicfeature.domain.model.data.marketingvideo.MarketingVideoPlaylistItem
import com.privovio.publicfeature.domain.usecase.featuresurvey.userstatistic.data.FeatureSurveyDisplayStatus
import com.privovio.publicfeature.feature.marketingvideo.manager.MarketingVideoStateHolder
import com.privovio.publicfeature.feature.marketingvideo.view.MarketingVideoFullScreenActivity
import com.privovio.publicfeature.feature.marketingvideo.view.MarketingVideoOverlayViewModel
import com.privovio.publicfeature.feature.marketingvideo.view.data.MarketingVideoOverlayUiEvent
import com.privovio.publicfeature.feature.marketingvideo.view.data.MarketingVideoOverlayUiRequest
import com.privovio.publicfeature.feature.satisfactionsurvey.view.csat.FeatureSatisfactionSurveyDialogActivity
import com.privovio.publicfeature.feature.satisfactionsurvey.view.csat.data.event.FeatureSatisfactionEventType
import com.privovio.testing.clickText
import com.privovio.testing.memberAccessToken
import com.privovio.testing.screenText
import com.privovio.testing.waitFor
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

/**
 * The floating marketing video as the app starts it: the hook puts its overlay on the pages that
 * open, and the overlay's view model reports a card's exposure once, ignores a load failure of a
 * video it is not showing, keeps the card inside the screen and hides it when it is closed; a
 * tapped card opens the full-screen page on the card's video.
 */
@RunWith(RobolectricTestRunner::class)
class MarketingVideoJobsTest {

    /**
     * Ten rounds of a real 20 ms sleep, each followed by running every task queued on the main
     * looper, so work posted during a sleep is also run.
     */
    private fun idle() = repeat(10) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }

    @Test
    fun theOverlayIsAttachedToAPageThatOpens() {
        // The survey dialog page serves as a page that opens; the overlay must then appear in its
        // content view.
        val intent = FeatureSatisfactionSurveyDialogActivity.createIntent(
            FeatureSatisfactionEventType.StockGuru,
            FeatureSurveyDisplayStatus.ShowingFeatureSurvey(0L),
            ApplicationProvider.getApplicationContext()
        )
        val activity = Robolectric.buildActivity(FeatureSatisfactionSurveyDialogActivity::class.java, intent).setup().get()
        idle()
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        // The overlay host is found by its tag inside the content view.
        assertNotNull(content.findViewWithTag<View>("marketing_floating_video_host_overlay"))
    }

    @Test
    fun theCardReportsOnceIgnoresOtherVideosFailuresAndHidesWhenClosed() {
        val koin = GlobalContext.get()
        val holder = koin.get<MarketingVideoStateHolder>()
        val viewModel = koin.get<MarketingVideoOverlayViewModel>()
        // The controller it builds hides the card for the page-less start; that settles before the card is shown.
        idle()
        // Items differ only by id and url, and the url is built from the id, so the failure below
        // can name b's url.
        fun item(id: String) = MarketingVideoPlaylistItem(id, MarketingVideoAudience.ALL, "https://video.test/$id", "", null)
        // Item a is current; the page name and stock id given here come back in every event.
        holder.show(listOf(item("a"), item("b")), "bucket", "HomeActivity", "2330", currentIndex = 0, resetExposure = true)
        val events = mutableListOf<MarketingVideoOverlayUiEvent>()
        // Main.immediate starts collecting at once, before the first request, so no event is
        // missed; the list is read after the scope is cancelled.
        val scope = CoroutineScope(Dispatchers.Main.immediate)
        scope.launch { viewModel.marketingVideoOverlayUiEvent.toList(events) }

        viewModel.setMarketingVideoOverlayUiRequest(MarketingVideoOverlayUiRequest.CardShown("a"))
        // A second CardShown for the same card must not add a second Showed event.
        viewModel.setMarketingVideoOverlayUiRequest(MarketingVideoOverlayUiRequest.CardShown("a"))
        // Video b is not the current one, so its load failure leaves the card visible.
        viewModel.setMarketingVideoOverlayUiRequest(MarketingVideoOverlayUiRequest.LoadFailed("https://video.test/b"))
        // Ratios outside 0..1 are clamped: 1.3 becomes 1 and -0.2 becomes 0.
        viewModel.setMarketingVideoOverlayUiRequest(MarketingVideoOverlayUiRequest.PositionChanged(1.3f, -0.2f))
        idle()
        val card = holder.uiState.value
        assertTrue(card.isVisible)
        assertEquals(1f to 0f, card.xRatio to card.yRatio)

        // Closing the card hides it and emits Closed.
        viewModel.setMarketingVideoOverlayUiRequest(MarketingVideoOverlayUiRequest.CardClosed("a"))
        idle()
        // Cancelled before the checks, so the collector stops adding to the list.
        scope.cancel()
        assertFalse(holder.uiState.value.isVisible)
        assertEquals(
            listOf(
                MarketingVideoOverlayUiEvent.Showed("HomeActivity", "2330", "a"),
                MarketingVideoOverlayUiEvent.Closed("HomeActivity", "2330", "a")
            ),
            events
        )
    }

    @Test
    fun aTappedCardOpensItsVideoFullScreen() {
        // The full-screen page's loading ring turns without end until the page reports loaded: Robolectric runs
        // frames one after the other at once, so idling never returned; paused, frames come with the clock.
        ShadowChoreographer.setPaused(true)
        // Sets the JWT access token before the page opens.
        GlobalContext.get().get<JwtSetting>().accessToken = memberAccessToken()
        val intent = FeatureSatisfactionSurveyDialogActivity.createIntent(
            FeatureSatisfactionEventType.StockGuru,
            FeatureSurveyDisplayStatus.ShowingFeatureSurvey(0L),
            ApplicationProvider.getApplicationContext()
        )
        val page = Robolectric.buildActivity(FeatureSatisfactionSurveyDialogActivity::class.java, intent).setup().get()
        idle()
        // The url asks for sound=0; the label text is what the card shows and what the test taps.
        val item = MarketingVideoPlaylistItem("a", MarketingVideoAudience.ALL, "https://video.test/a?sound=0", "看完整影片", null)
        GlobalContext.get().get<MarketingVideoStateHolder>()
            .show(listOf(item), "bucket", "HomeActivity", null, currentIndex = 0, resetExposure = true)
        waitFor { "看完整影片" in screenText(page.window.decorView) }
        clickText(page.window.decorView, "看完整影片")
        // The intent the tap started; checkNotNull fails the test if none was started.
        val opened = checkNotNull(shadowOf(page).nextStartedActivity)

        // The full-screen page is built from that intent.
        val fullScreen = Robolectric.buildActivity(MarketingVideoFullScreenActivity::class.java, opened).setup()
        // The web view is the first child of the content view's first child; the last child of
        // that same group is clicked below.
        val root = fullScreen.get().findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        val webView = root.getChildAt(0) as WebView
        waitFor { shadowOf(webView).lastLoadedUrl?.startsWith("https://video.test/a?") == true }
        // The page loads the same video with sound=1 at the end in place of sound=0.
        assertTrue(shadowOf(webView).lastLoadedUrl!!.endsWith("sound=1"))
        // Clicking the group's last child must finish the page.
        root.getChildAt(root.childCount - 1).performClick()
        assertTrue(fullScreen.get().isFinishing)
        fullScreen.pause().stop().destroy()
        // Frames resume only after the page is destroyed, and a second of main-looper time drains
        // whatever they post.
        ShadowChoreographer.setPaused(false)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }
}
