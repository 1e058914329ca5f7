/*
 * Shows the floating marketing video card and connects it to its view model in both directions.
 * The stateful entry composable reads the overlay UI state and turns each card callback into a
 * MarketingVideoOverlayUiRequest sent back to the view model. It also runs two collectors that
 * pass view-model events on to the analytics adapter. The stateless internal composable only hands
 * the card state and callbacks to MarketingVideoCardView, so previews can supply state without
 * Koin. A card click sends a request and, when the view model returns a URL, also starts the
 * full-screen activity.
 */
package com.privovio.publicfeature.feature.marketingvideo.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.analytics.extension.logWebBridgeEvent
import com.privovio.publicfeature.feature.analytics.model.event.marketingfloatingvideo.MarketingFloatingVideo
import com.privovio.publicfeature.feature.common.view.vibingweb.data.CMoneyVibingNavigationEvent
import com.privovio.publicfeature.feature.marketingvideo.view.data.MarketingVideoOverlayUiEvent
import com.privovio.publicfeature.feature.marketingvideo.view.data.MarketingVideoOverlayUiRequest
import com.privovio.publicfeature.feature.marketingvideo.view.data.MarketingVideoCardUiState
import com.privovio.publicfeature.feature.marketingvideo.view.data.MarketingVideoOverlayUiState
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.withContext
import org.koin.compose.viewmodel.koinViewModel

/**
 * 行銷影片浮動卡片 overlay。
 *
 * ViewModel 預設由 Koin 取得。
 */
@Composable
internal fun MarketingFloatingVideoOverlay(
    modifier: Modifier = Modifier,
    viewModel: MarketingVideoOverlayViewModel = koinViewModel()
) {
    // The context is taken during composition and used later inside onClick to call startActivity.
    val context = LocalContext.current
    // Because state is a delegated local, the onClick lambda reads the current state when the
    // click happens, not the value from composition time. Collection pauses when the lifecycle
    // drops below the collector's minimum active state.
    val state by viewModel.marketingVideoOverlayUiState.collectAsStateWithLifecycle()

    // 事件 collect（Showed/Clicked/Closed），記錄對應的 analytics 事件
    LaunchedEffect(Unit) {
        // Keyed on Unit, so this collector starts once when the overlay enters composition and is
        // not restarted if a different viewModel argument is passed later. It stays suspended in
        // collect until the composable leaves composition.
        viewModel.marketingVideoOverlayUiEvent.collect { event ->
            when (event) {
                is MarketingVideoOverlayUiEvent.Showed -> {
                    // The three branches differ only in the analytics event type. Each copies
                    // pageKey, filterStockId and videoId unchanged from the UI event.
                    analyticsAdapter.logEvent(
                        event = MarketingFloatingVideo.Showed(
                            pageKey = event.pageKey,
                            filterStockId = event.filterStockId,
                            videoId = event.videoId
                        )
                    )
                }

                is MarketingVideoOverlayUiEvent.Clicked -> {
                    // Clicked is logged here, from the event flow, separately from the activity
                    // launch in onClick. Analytics therefore does not depend on whether a
                    // full-screen URL was available.
                    analyticsAdapter.logEvent(
                        event = MarketingFloatingVideo.Clicked(
                            pageKey = event.pageKey,
                            filterStockId = event.filterStockId,
                            videoId = event.videoId
                        )
                    )
                }

                is MarketingVideoOverlayUiEvent.Closed -> {
                    // Closed is logged with the same three fields. Hiding the card itself is left
                    // to the state the view model publishes.
                    analyticsAdapter.logEvent(
                        event = MarketingFloatingVideo.Closed(
                            pageKey = event.pageKey,
                            filterStockId = event.filterStockId,
                            videoId = event.videoId
                        )
                    )
                }
            }
        }
    }

    // Vibing web bridge 送出的 CMoneyVibingNavigationEvent.LogEvent 會打到
    // ViewModel.vibingNavigationEvent，這裡在 Main.immediate 上收進來記錄
    LaunchedEffect(Unit) {
        // Main.immediate does not redispatch when the caller is already on the main thread. Each
        // LogEvent is therefore handled in the frame where it arrives.
        withContext(Dispatchers.Main.immediate) {
            // filterIsInstance drops every navigation event that is not a LogEvent. Only
            // web-bridge log requests reach logWebBridgeEvent, with their name and params passed
            // through unchanged.
            viewModel.vibingNavigationEvent
                .filterIsInstance<CMoneyVibingNavigationEvent.LogEvent>()
                .collect { event ->
                    analyticsAdapter.logWebBridgeEvent(
                        name = event.name,
                        params = event.params
                    )
                }
        }
    }

    // The JWT is given as a lambda, so cMoneyAppBridge.jwtToken is read each time the card asks
    // for it instead of being fixed at composition. onLogEvent hands the raw event JSON directly
    // to the view model.
    MarketingFloatingVideoOverlayInternal(
        uiState = state,
        jwtTokenProvider = { viewModel.cMoneyAppBridge.jwtToken },
        onShown = { videoId ->
            viewModel.setMarketingVideoOverlayUiRequest(MarketingVideoOverlayUiRequest.CardShown(videoId))
        },
        onClick = { videoId ->
            viewModel.setMarketingVideoOverlayUiRequest(MarketingVideoOverlayUiRequest.CardClicked(videoId))
            // 點卡片 → 啟動全螢幕 Activity，帶入目前卡片的 pageKey；
            // 全螢幕 URL 由 VM 決定，取不到時不開啟
            viewModel.marketingVideoFullScreenUrl()?.let { url ->
                context.startActivity(
                    MarketingVideoFullScreenActivity.createIntent(
                        context = context,
                        url = url,
                        pageKey = state.card.pageKey
                    )
                )
            }
        },
        onClose = { videoId ->
            viewModel.setMarketingVideoOverlayUiRequest(MarketingVideoOverlayUiRequest.CardClosed(videoId))
        },
        onLoadFailed = { url ->
            viewModel.setMarketingVideoOverlayUiRequest(MarketingVideoOverlayUiRequest.LoadFailed(url))
        },
        onPositionChanged = { x, y ->
            viewModel.setMarketingVideoOverlayUiRequest(MarketingVideoOverlayUiRequest.PositionChanged(x, y))
        },
        onLogEvent = viewModel::onLogEvent,
        modifier = modifier
    )
}

/**
 * `Internal` 普通引數版本，讓 Preview 可以直接餵 state
 *
 * Composable entry overlay（上方）負責 collect VM StateFlow + LaunchedEffect，
 * 這裡只做純 UI 渲染，把 `uiState.card` 交給 MarketingVideoCardView。
 * 不依賴 Koin，可直接在 Compose Preview 中呼叫。
 */
@Composable
internal fun MarketingFloatingVideoOverlayInternal(
    uiState: MarketingVideoOverlayUiState,
    // JWT Token Provider
    jwtTokenProvider: () -> String,
    // 使用者行為 callback
    onShown: (videoId: String) -> Unit,
    onClick: (videoId: String) -> Unit,
    onClose: (videoId: String) -> Unit,
    onLoadFailed: (url: String) -> Unit,
    onPositionChanged: (x: Float, y: Float) -> Unit,
    onLogEvent: (eventJson: String) -> Unit,
    modifier: Modifier = Modifier
) {
    // Only uiState.card is used. Every callback is forwarded unchanged, so this layer adds no
    // behaviour of its own.
    MarketingVideoCardView(
        uiState = uiState.card,
        // JWT Token 傳給 WebView
        jwtTokenProvider = jwtTokenProvider,
        onShown = onShown,
        onClick = onClick,
        onClose = onClose,
        onLoadFailed = onLoadFailed,
        onPositionChanged = onPositionChanged,
        onLogEvent = onLogEvent,
        modifier = modifier
    )
}

/**
 * The preview canvas is fixed at 412 by 915 dp.
 */
@Preview(widthDp = 412, heightDp = 915)
@Composable
private fun MarketingFloatingVideoOverlayInternalPreview() {
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        // The card is visible and all other card fields keep their defaults. The callbacks do
        // nothing, so interactions in the preview reach no view model.
        MarketingFloatingVideoOverlayInternal(
            uiState = MarketingVideoOverlayUiState(
                card = MarketingVideoCardUiState(isVisible = true)
            ),
            jwtTokenProvider = { "" },
            onShown = { videoId ->

            },
            onClick = { videoId ->

            },
            onClose = { videoId ->

            },
            onLoadFailed = { url ->

            },
            onPositionChanged = { initialX, initialY ->

            },
            onLogEvent = { json ->

            }
        )
    }
}
