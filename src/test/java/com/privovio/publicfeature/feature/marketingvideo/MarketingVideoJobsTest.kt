package com.privovio.publicfeature.feature.marketingvideo

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.test.core.app.ApplicationProvider
import com.privovio.publicfeature.datacenter.repository.marketingvideo.data.MarketingVideoAudience
import com.privovio.publicfeature.domain.model.data.marketingvideo.MarketingVideoPlaylistItem
import com.privovio.publicfeature.domain.usecase.featuresurvey.userstatistic.data.FeatureSurveyDisplayStatus
import com.privovio.publicfeature.feature.marketingvideo.manager.MarketingVideoStateHolder
import com.privovio.publicfeature.feature.marketingvideo.view.MarketingVideoOverlayViewModel
import com.privovio.publicfeature.feature.marketingvideo.view.data.MarketingVideoOverlayUiEvent
import com.privovio.publicfeature.feature.marketingvideo.view.data.MarketingVideoOverlayUiRequest
import com.privovio.publicfeature.feature.satisfactionsurvey.view.csat.FeatureSatisfactionSurveyDialogActivity
import com.privovio.publicfeature.feature.satisfactionsurvey.view.csat.data.event.FeatureSatisfactionEventType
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

/**
 * The floating marketing video as the app starts it: the hook puts its overlay on the pages that
 * open, and the overlay's view model reports a card's exposure once, ignores a load failure of a
 * video it is not showing, keeps the card inside the screen and hides it when it is closed.
 */
@RunWith(RobolectricTestRunner::class)
class MarketingVideoJobsTest {

    private fun idle() = repeat(10) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }

    @Test
    fun theOverlayIsAttachedToAPageThatOpens() {
        val intent = FeatureSatisfactionSurveyDialogActivity.createIntent(
            FeatureSatisfactionEventType.StockGuru,
            FeatureSurveyDisplayStatus.ShowingFeatureSurvey(0L),
            ApplicationProvider.getApplicationContext()
        )
        val activity = Robolectric.buildActivity(FeatureSatisfactionSurveyDialogActivity::class.java, intent).setup().get()
        idle()
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        assertNotNull(content.findViewWithTag<View>("marketing_floating_video_host_overlay"))
    }

    @Test
    fun theCardReportsOnceIgnoresOtherVideosFailuresAndHidesWhenClosed() {
        val koin = GlobalContext.get()
        val holder = koin.get<MarketingVideoStateHolder>()
        val viewModel = koin.get<MarketingVideoOverlayViewModel>()
        // The controller it builds hides the card for the page-less start; that settles before the card is shown.
        idle()
        fun item(id: String) = MarketingVideoPlaylistItem(id, MarketingVideoAudience.ALL, "https://video.test/$id", "", null)
        holder.show(listOf(item("a"), item("b")), "bucket", "HomeActivity", "2330", currentIndex = 0, resetExposure = true)
        val events = mutableListOf<MarketingVideoOverlayUiEvent>()
        val scope = CoroutineScope(Dispatchers.Main.immediate)
        scope.launch { viewModel.marketingVideoOverlayUiEvent.toList(events) }

        viewModel.setMarketingVideoOverlayUiRequest(MarketingVideoOverlayUiRequest.CardShown("a"))
        viewModel.setMarketingVideoOverlayUiRequest(MarketingVideoOverlayUiRequest.CardShown("a"))
        viewModel.setMarketingVideoOverlayUiRequest(MarketingVideoOverlayUiRequest.LoadFailed("https://video.test/b"))
        viewModel.setMarketingVideoOverlayUiRequest(MarketingVideoOverlayUiRequest.PositionChanged(1.3f, -0.2f))
        idle()
        val card = holder.uiState.value
        assertTrue(card.isVisible)
        assertEquals(1f to 0f, card.xRatio to card.yRatio)

        viewModel.setMarketingVideoOverlayUiRequest(MarketingVideoOverlayUiRequest.CardClosed("a"))
        idle()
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
}
