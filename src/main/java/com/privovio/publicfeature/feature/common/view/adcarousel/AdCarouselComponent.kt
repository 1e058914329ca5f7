/*
 * Connects an ad carousel to a screen's model and hides it until there is something to show. The
 * public composable reads the delegate's UI state, asks it once to load data for the given screen
 * type, and turns user actions into delegate calls, analytics events and opening the item's link
 * in a custom tab. The internal overload takes plain state and callbacks, so it can be previewed
 * or tested without a delegate. It draws the carousel only when loading has finished and the state
 * says it is enabled.
 */
package com.privovio.publicfeature.feature.common.view.adcarousel

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.analytics.extension.logAdBannerClicked
import com.privovio.publicfeature.feature.analytics.extension.logAdBannerViewed
import com.privovio.publicfeature.feature.common.extension.createDefaultCustomTabsIntent
import com.privovio.publicfeature.feature.common.extension.openUrlWithCustomTabs
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.common.view.adcarousel.data.AdCarouselComponentUiState
import com.privovio.publicfeature.feature.common.view.adcarousel.data.AdScreenType
import com.privovio.publicfeature.ui.foundation.component.carousel.adcarousel.AdCarouselView
import com.privovio.publicfeature.ui.foundation.component.carousel.data.CarouselItem
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

@Composable
fun AdCarouselComponent(
    screenType: AdScreenType,
    model: AdCarouselComponentModelDelegate,
    modifier: Modifier = Modifier
) {
    // Read here during composition because the click lambda later runs outside composition, where
    // LocalContext cannot be read.
    val context = LocalContext.current
    // Collection pauses while the lifecycle is below STARTED, and each new value recomposes this
    // function.
    val state = model.adCarouselComponentUiState.collectAsStateWithLifecycle()

    // Keyed on Unit, so the load runs once each time this enters composition; a later change of
    // screenType does not trigger another load.
    LaunchedEffect(Unit) {
        model.updateAdCarouselData(screenType)
    }

    // Closing reports the campaign id together with the same screenType that was loaded.
    AdCarouselComponent(
        uiState = state.value,
        onCloseClicked = {
            model.setCampaignViewed(campaignId = it, screenType = screenType)
        },
        onCarouselViewed = {
            analyticsAdapter.logAdBannerViewed(imageUrl = it.imageUrl)
        },
        onCarouselClicked = {
            analyticsAdapter.logAdBannerClicked(imageUrl = it.imageUrl)
            context.openUrlWithCustomTabs(it.link, builder = {
                context.createDefaultCustomTabsIntent()
            })
        },
        modifier = modifier
    )
}

@Composable
internal fun AdCarouselComponent(
    uiState: AdCarouselComponentUiState,
    onCloseClicked: (String) -> Unit,
    onCarouselViewed: (CarouselItem) -> Unit,
    onCarouselClicked: (CarouselItem) -> Unit,
    modifier: Modifier = Modifier
) {
    // Idle, Loading and Error draw nothing, so the carousel takes up no space until data has
    // loaded.
    when (uiState.workingState) {
        WorkingState.Idle -> {}
        WorkingState.Loading -> {}
        is WorkingState.Error -> {}
        WorkingState.Loaded -> {
            // Returns early, so a disabled state shows nothing even if it holds carousel items.
            if (!uiState.isEnabled) return
            AdCarouselView(
                carouselItemList = uiState.carouselItems,
                onClickCarousel = onCarouselClicked,
                onCarouselViewed = onCarouselViewed,
                onClickClose = { onCloseClicked.invoke(uiState.campaignId) },
                modifier = modifier
            )
        }
    }

}

@Composable
@Preview
private fun AdCarouselComponentPreview() {
    // Static Loaded state with three identical items and isEnabled true, so the preview passes the
    // enabled check and draws the carousel.
    PublicFeatureTheme {
        val state = AdCarouselComponentUiState(
            workingState = WorkingState.Loaded,
            carouselItems = listOf(
                CarouselItem(
                    imageUrl = "https://via.placeholder.com/350x150",
                    link = "https://www.example.com"
                ),
                CarouselItem(
                    imageUrl = "https://via.placeholder.com/350x150",
                    link = "https://www.example.com"
                ),
                CarouselItem(
                    imageUrl = "https://via.placeholder.com/350x150",
                    link = "https://www.example.com"
                )
            ),
            isEnabled = true,
            campaignId = "test_campaign_id"
        )
        AdCarouselComponent(
            uiState = state,
            onCloseClicked = {},
            onCarouselViewed = {},
            onCarouselClicked = {}
        )
    }
}
