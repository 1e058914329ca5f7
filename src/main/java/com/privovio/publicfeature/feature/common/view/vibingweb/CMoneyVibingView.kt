/*
 * Hosts a custom WebView inside Compose, routes its bridge callbacks to a model delegate, and lays
 * loading and error covers over it, all driven by the delegate's UI state. A non-blank url starts
 * the app bridge. The page loads only once the delegate reports a url and a ready JWT token. Each
 * Error increments a per-url failure count, and the first Error loads the local fallback page.
 * Navigation events are collected once and dispatched through activity-result launchers. The
 * webView state is null until the AndroidView factory runs, so effects that call it do nothing
 * before then, and the pure helpers below decide which covers are shown.
 */
package com.privovio.publicfeature.feature.common.view.vibingweb

import android.view.ViewGroup
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.privovio.publicfeature.feature.common.R
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.common.model.manager.purchase.InAppPurchaseSource
import com.privovio.publicfeature.feature.common.model.manager.stock.StockPageContract
import com.privovio.publicfeature.feature.common.model.manager.stock.StockPageSource
import com.privovio.publicfeature.feature.common.view.vibingweb.data.CMoneyVibingNavigationEvent
import com.privovio.publicfeature.feature.common.view.web.data.WebTraceIdCustomField
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType

/**
 * Callers re-notify the page of permission changes by raising refreshTrigger to a new positive
 * value. localFallbackUrl is tried only on the first Error for the current url.
 */
@Composable
fun CMoneyVibingView(
    modelDelegate: CMoneyVibingModelDelegate,
    url: String,
    modifier: Modifier = Modifier,
    refreshTrigger: Int = 0,
    isFixedFontSize: Boolean = true,
    inAppPurchaseSource: InAppPurchaseSource = InAppPurchaseSource.VibingWeb,
    onDirectInAppPurchase: (productId: String, pointNumber: String) -> Unit = { _, _ -> },
    onCloseWebView: () -> Unit = {},
    officialPurchaseTraceIdCustomField: WebTraceIdCustomField? = null,
    localFallbackUrl: String? = null,
    onOfficialPurchaseFlowFinished: () -> Unit = {},
    textZoomPercent: Int? = null,
    stockPageSource: StockPageSource? = null,
) {
    // This is held in Compose state, so effects keyed on webView run again once the factory
    // assigns it.
    var webView: CMoneyVibingWebView? by remember { mutableStateOf(null) }
    val context = LocalContext.current
    val manager = modelDelegate.manager

    val uiState by modelDelegate.vibingUiState.collectAsStateWithLifecycle()
    // Both values are keyed on url, so a new url starts again with zero failures and no error
    // flag. A Loaded state does not reset the count.
    val retryFailureCount = remember(url) { mutableIntStateOf(0) }
    var hasErroredSinceLoaded by remember(url) { mutableStateOf(false) }

    // Activity Result launchers for Contract modes
    val inAppPurchaseContract = remember { manager.inAppPurchaseContract }
    // A launcher exists only when the manager supplies a contract. Its result is ignored; the page
    // is just asked to refresh permissions.
    val inAppPurchaseLauncher = inAppPurchaseContract?.let { contract ->
        rememberLauncherForActivityResult(contract) {
            webView?.notifyRefreshPermission()
        }
    }
    val officialPurchaseContract = remember { manager.officialPurchaseContract }
    val officialPurchaseLauncher = officialPurchaseContract?.let { contract ->
        rememberLauncherForActivityResult(contract) {
            // The page is refreshed before the caller is told the official purchase flow ended.
            webView?.notifyRefreshPermission()
            onOfficialPurchaseFlowFinished()
        }
    }

    // Initialize app bridge when url changes
    LaunchedEffect(url) {
        // A blank url skips bridge setup, so uiState.url never becomes loadable from it.
        if (url.isNotBlank()) {
            modelDelegate.initializeAppBridge(url)
        }
    }

    // Load URL when it changes (but only after jwtToken ready)
    LaunchedEffect(uiState.url, uiState.isJwtTokenReady) {
        // Both conditions must hold, so an available url waits until the token is ready. The call
        // is a no-op while webView is still null.
        if (uiState.url.isNotBlank() && uiState.isJwtTokenReady) {
            webView?.loadUrl(uiState.url)
        }
    }

    // 追蹤錯誤狀態與失敗次數，第一次錯誤時切到本地備援頁。
    val vibingWorkingState = uiState.workingState
    LaunchedEffect(vibingWorkingState) {
        // The flag is updated before the count, so the covers see a consistent error state in the
        // same pass.
        hasErroredSinceLoaded = nextRecoveryState(hasErroredSinceLoaded, vibingWorkingState)

        if (vibingWorkingState is WorkingState.Error) {
            // Example with a non-blank fallback: the first Error gives count 1 and loads the
            // fallback. A second Error gives count 2, so shouldShowRetryOverlay exposes the error
            // page.
            retryFailureCount.intValue += 1
            if (localFallbackUrl != null &&
                shouldLoadLocalFallback(retryFailureCount.intValue, localFallbackUrl)
            ) {
                webView?.loadUrl(localFallbackUrl)
            }
        }
    }

    // Observe inventory stock IDs and push to bridge when valid (not null)
    val inventoryStockIds by modelDelegate.inventoryStockIds.collectAsStateWithLifecycle()
    LaunchedEffect(webView, inventoryStockIds) {
        // A null value means the list is not known yet and nothing is sent. An empty list is still
        // pushed.
        val ids = inventoryStockIds ?: return@LaunchedEffect
        webView?.setDepotStockList(ids)
    }

    // Handle refresh trigger
    LaunchedEffect(refreshTrigger) {
        // The default of 0 never notifies. Repeating the same positive value does not re-run the
        // effect.
        if (refreshTrigger > 0) {
            webView?.notifyRefreshPermission()
        }
    }

    // Observe navigation events from delegate
    val rememberedStockPageSource = rememberUpdatedState(stockPageSource)
    // Keyed on Unit, so collection starts once and lasts as long as this composable stays in
    // composition.
    LaunchedEffect(Unit) {
        modelDelegate.vibingNavigationEvent.collect(
            NavigationEventCollector(
                manager = manager,
                context = context,
                inAppPurchaseLauncher = inAppPurchaseLauncher,
                inAppPurchaseSource = inAppPurchaseSource,
                officialPurchaseLauncher = officialPurchaseLauncher,
                officialPurchaseTraceIdCustomField = officialPurchaseTraceIdCustomField,
                onDirectInAppPurchase = onDirectInAppPurchase,
                currentStockPageSource = rememberedStockPageSource,
            )
        )
    }

    Box(
        modifier = modifier
    ) {
        // 套用外部指定的文字縮放比例
        LaunchedEffect(webView, textZoomPercent) {
            // A null value leaves the WebView's current text zoom unchanged.
            val zoom = textZoomPercent ?: return@LaunchedEffect
            webView?.settings?.textZoom = zoom
        }

        // The factory runs once per view instance. The token and ID providers are lambdas read on
        // demand, so later bridge values are seen. onRelease destroys the WebView when it leaves
        // composition.
        AndroidView(
            factory = { ctx ->
                CMoneyVibingWebView(ctx).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    // Setup runs before webView is assigned, so effects keyed on webView only ever
                    // see a configured view.
                    setup(
                        isFixedFontSize = isFixedFontSize,
                        cMoneyJwtTokenProvider = { modelDelegate.cMoneyAppBridge.jwtToken },
                        onPageStarted = WebViewPageStartedReference(modelDelegate),
                        onPageFinished = WebViewPageFinishedReference(modelDelegate),
                        onReceivedError = WebViewReceivedErrorReference(modelDelegate),
                        onOpenStockPage = OpenStockPageReference(modelDelegate),
                        onOpenStockPageList = OpenStockPageListReference(modelDelegate),
                        onOpenInAppPurchasePage = OpenInAppPurchasePageReference(modelDelegate),
                        onOpenOfficialPurchasePage = OpenOfficialPurchasePageReference(modelDelegate),
                        onOpenExternalLink = OpenExternalLinkReference(modelDelegate),
                        onOpenDeepLink = OpenDeepLinkReference(modelDelegate),
                        onDirectInAppPurchase = DirectInAppPurchaseReference(modelDelegate),
                        onLogEvent = LogEventReference(modelDelegate),
                        onCloseWebView = onCloseWebView,
                        appsflyerIdProvider = { modelDelegate.cMoneyAppBridge.appsflyerId },
                        adjustIdProvider = { modelDelegate.cMoneyAppBridge.adjustId },
                        onRequestDepotStockList = RequestDepotStockListReference(modelDelegate)
                    )
                    // Set webView reference after setup()
                    webView = this
                }
            },
            modifier = Modifier.fillMaxSize(),
            onRelease = { it.destroy() }
        )

        // 初始載入仍可顯示 loading；一旦有錯就走覆蓋回復流程，不再露出半開的 VibingWeb。
        AnimatedVisibility(
            visible = shouldShowInitialLoadingOverlay(
                hasErroredSinceLoaded = hasErroredSinceLoaded,
                workingState = uiState.workingState
            ),
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            // This is shown only while the first load is in Idle or Loading and no error has
            // happened for this url.
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(
                    color = LocalExtensionColorScheme.current.surfaceTheme1
                )
            }
        }

        // 有錯誤時以覆蓋層遮住內容；沒有 fallback 或 fallback 後仍失敗時才顯示錯誤頁
        AnimatedVisibility(
            visible = shouldShowErrorRecoveryCover(
                hasErroredSinceLoaded = hasErroredSinceLoaded,
                workingState = uiState.workingState
            ),
            enter = EnterTransition.None,
            exit = fadeOut()
        ) {
            // Example: with a fallback and count 1, the plain recovering cover stays while the
            // fallback loads. With no fallback, or with count 2 or more, the error page with a
            // retry button is shown.
            val shouldShowRetryOverlay = shouldShowRetryOverlay(
                workingState = uiState.workingState,
                failureCount = retryFailureCount.intValue,
                localFallbackUrl = localFallbackUrl
            )
            // 修復期間用純 surface 色覆蓋，避免使用者看到壞掉的 WebView 內容。
            if (shouldShowRetryOverlay) {
                // Retry reloads uiState.url, not the fallback. Because the count is not reset, a
                // further Error keeps the retry overlay.
                CMoneyVibingLoadErrorOverlay(
                    onRetry = {
                        webView?.loadUrl(uiState.url)
                    }
                )
            } else {
                // This uses the same surface colour and spinner as the recovering state, so no
                // half-loaded page shows through.
                CMoneyVibingRecoveringOverlay()
            }
        }
    }
}

/**
 * 載入失敗時的錯誤覆蓋層，提供重試按鈕。
 */
@Composable
private fun CMoneyVibingLoadErrorOverlay(
    onRetry: () -> Unit,
) {
    val extensionColorScheme = LocalExtensionColorScheme.current
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(extensionColorScheme.surfaceBackground1),
        contentAlignment = Alignment.Center
    ) {
        // A 12dp gap separates the message from the retry button.
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(R.string.public_feature_feature_common_webview_load_failed),
                color = extensionColorScheme.textAndIconPrimary
            )
            Button(
                onClick = onRetry,
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = extensionColorScheme.buttonPrimary,
                    contentColor = extensionColorScheme.textAndIconInverse
                )
            ) {
                Text(text = stringResource(R.string.public_feature_feature_common_retry))
            }
        }
    }
}

/**
 * 錯誤恢復期間的純色覆蓋層，避免露出壞掉的 WebView。
 */
@Composable
private fun CMoneyVibingRecoveringOverlay() {
    val extensionColorScheme = LocalExtensionColorScheme.current
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(extensionColorScheme.surfaceBackground1),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator(
            color = extensionColorScheme.surfaceTheme1
        )
    }
}

// region Preview

@Preview
@Composable
private fun CMoneyVibingLoadErrorOverlayPreview() {
    // The preview uses the ChipK theme so the LocalExtensionColorScheme colours resolve.
    PublicFeatureTheme(
        themeType = ThemeType.ChipK
    ) {
        CMoneyVibingLoadErrorOverlay(onRetry = {})
    }
}

// endregion

/**
 * 只有在還沒失敗過、且目前仍在初始 Loading / Idle 狀態時，才顯示 loading 遮罩。
 */
internal fun shouldShowInitialLoadingOverlay(
    hasErroredSinceLoaded: Boolean,
    workingState: WorkingState
): Boolean {
    // Loaded or Error hides the spinner. After any error it stays hidden until a Loaded state
    // clears the flag.
    return !hasErroredSinceLoaded && (workingState == WorkingState.Loading || workingState == WorkingState.Idle)
}

/**
 * 只要曾經錯誤過，或目前仍處於 Error，就先用純色遮住內容。
 */
internal fun shouldShowErrorRecoveryCover(
    hasErroredSinceLoaded: Boolean,
    workingState: WorkingState
): Boolean {
    // The flag keeps the cover up even after the state moves from Error to Loading, for example
    // during a fallback load or a retry, until Loaded clears it.
    return hasErroredSinceLoaded || workingState is WorkingState.Error
}

/**
 * 目前錯誤狀態是否足以決定繼續內部恢復，還是該把錯誤頁露出來。
 */
internal fun shouldShowRetryOverlay(
    workingState: WorkingState,
    failureCount: Int,
    localFallbackUrl: String?
): Boolean {
    // A blank fallback counts as none, so the first Error shows the error page. While the state is
    // not Error, for example Loading during a retry, this is false and the recovering cover shows
    // instead.
    return workingState is WorkingState.Error &&
        (localFallbackUrl.isNullOrBlank() || failureCount > 1)
}

/**
 * 根據 workingState 推進「本次 url 是否已經錯過」狀態。
 */
internal fun nextRecoveryState(
    current: Boolean,
    workingState: WorkingState,
): Boolean {
    // Only Error sets the flag and only Loaded clears it. Idle and Loading keep the current value.
    return when (workingState) {
        is WorkingState.Error -> true
        WorkingState.Loaded -> false
        else -> current
    }
}

/**
 * 有 fallback page 時，第一次錯誤優先切回本地備援頁。
 */
internal fun shouldLoadLocalFallback(
    failureCount: Int,
    localFallbackUrl: String?
): Boolean {
    // The check is for exactly 1, so later failures never reload the fallback. A blank string is
    // rejected even though the caller has already checked for null.
    return failureCount == 1 && !localFallbackUrl.isNullOrBlank()
}

/**
 * 將多檔個股導頁事件轉為共享導頁資料，並補上 source。
 */
internal fun CMoneyVibingNavigationEvent.OpenMultipleStockPage.toExtraData(
    source: StockPageSource?,
): StockPageContract.ExtraData {
    // index and stockPageId pass through unchanged. source may be null when the host gave none.
    return StockPageContract.ExtraData.Multiple(
        index = index,
        stockIds = stockIds,
        stockNames = stockNames,
        stockPageId = stockPageId,
        source = source
    )
}

/**
 * 將單一個股導頁事件轉為共享導頁資料，並補上 source。
 */
internal fun CMoneyVibingNavigationEvent.OpenStockPage.toExtraData(
    source: StockPageSource?,
): StockPageContract.ExtraData {
    // Only the id and name are carried over. source is whatever the host passed, which may be
    // null.
    return StockPageContract.ExtraData.Single(
        stockId = stockId,
        stockName = stockName,
        source = source
    )
}
