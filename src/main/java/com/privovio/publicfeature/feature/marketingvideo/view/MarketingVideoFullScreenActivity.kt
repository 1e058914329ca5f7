/*
 * Hosts a full-screen web page that plays marketing video, stacking a WebView, a Compose loading
 * overlay and a native close button in one FrameLayout. Injected JavaScript reports the page's
 * video play, pause and end events through a JS interface, and the activity hands them to the view
 * model on the main thread, as it does with page-load, error and bridge callbacks. Two view-model
 * flows are observed: UI state starts loadUrl once both a URL and a JWT token are ready and also
 * drives the overlay, while navigation events open other screens after pausing the video. Purchase
 * results ask the WebView to refresh permissions, and onResume resumes playback only when the view
 * model allows it.
 */
package com.privovio.publicfeature.feature.marketingvideo.view

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.dp
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.analytics.extension.logWebBridgeEvent
import com.privovio.publicfeature.feature.common.R
import com.privovio.publicfeature.feature.common.extension.applyAppFontSize
import com.privovio.publicfeature.feature.common.extension.publicFeatureThemeType
import com.privovio.publicfeature.feature.common.extension.startDeepLinkOrCMoneyCustomTabActivity
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.common.model.manager.index.IndexPageContract
import com.privovio.publicfeature.feature.common.model.manager.purchase.InAppPurchaseContract
import com.privovio.publicfeature.feature.common.model.manager.purchase.InAppPurchaseSource
import com.privovio.publicfeature.feature.common.model.manager.purchase.OfficialPurchaseContract
import com.privovio.publicfeature.feature.common.model.manager.stock.StockPageContract
import com.privovio.publicfeature.feature.common.view.vibingweb.CMoneyVibingWebView
import com.privovio.publicfeature.feature.common.view.vibingweb.data.CMoneyVibingNavigationEvent
import com.privovio.publicfeature.feature.common.view.web.data.WebTraceIdCustomField
import com.privovio.publicfeature.feature.marketingvideo.util.MarketingVideoPurchaseFrom
import com.privovio.publicfeature.feature.marketingvideo.util.setupMarketingVideoPlayback
import com.privovio.publicfeature.ui.foundation.extension.setAppearanceLightByThemeType
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import kotlin.math.roundToInt
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class MarketingVideoFullScreenActivity : AppCompatActivity() {

    /**
     * Shared by the JS bridge, the WebView callbacks, both flow observers and the overlay
     * composition, so all playback and load state lives here rather than in the activity.
     */
    private val fullScreenViewModel: MarketingVideoFullScreenViewModel by viewModel()

    /**
     * Nullable so that every later use goes through `?.`. After onDestroy clears it, late purchase
     * results, posted bridge calls or flow emissions become no-ops.
     */
    private var webView: CMoneyVibingWebView? = null

    private var inAppPurchaseLauncher: ActivityResultLauncher<InAppPurchaseContract.ExtraData>? = null

    private var officialPurchaseLauncher: ActivityResultLauncher<OfficialPurchaseContract.Input>? = null

    /**
     * Wraps the base context before any resources are read, so the app font-size setting also
     * applies to the WebView and the close-button sizes in this activity.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase.applyAppFontSize())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs first, before the WebView exists. The result callbacks read the webView field only
        // when a result arrives, so they still reach the WebView created below.
        registerPurchaseLaunchers()

        enableEdgeToEdge()
        window.setAppearanceLightByThemeType(publicFeatureThemeType)

        // Root = FrameLayout: WebView 鋪滿、loading ComposeView 疊在上面。
        val rootContainer = FrameLayout(this).apply {
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
            )
        }

        // The object passed to addJavascriptInterface is exposed to page scripts as
        // window.MarketingVideoBridge. The injected script in setUpWebView looks that name up
        // before calling any method.
        val createdWebView = CMoneyVibingWebView(this).apply {
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
            )
            // <video> 的播放 / 暫停 / 結束狀態由 JS bridge 推回，切回主執行緒後再交給 ViewModel。
            addJavascriptInterface(object {
                // WebView calls @JavascriptInterface methods on its own background thread, so each
                // method posts to the view's handler and touches the view model only on the main
                // thread.
                @JavascriptInterface
                fun notifyVideoPlaying() {
                    post {
                        // The posted block can run after the activity has been torn down, and this
                        // check keeps a destroyed screen from feeding state into the view model.
                        if (!this@MarketingVideoFullScreenActivity.isDestroyed) {
                            fullScreenViewModel.onVideoPlaying()
                        }
                    }
                }

                @JavascriptInterface
                fun notifyVideoPaused() {
                    post {
                        if (!this@MarketingVideoFullScreenActivity.isDestroyed) {
                            fullScreenViewModel.onVideoPaused()
                        }
                    }
                }

                @JavascriptInterface
                fun notifyVideoEnded() {
                    post {
                        if (!this@MarketingVideoFullScreenActivity.isDestroyed) {
                            fullScreenViewModel.onVideoEnded()
                        }
                    }
                }
            }, "MarketingVideoBridge")
        }
        // Added first, so it sits at the bottom of the stack, with the overlay and close button
        // drawn above it.
        rootContainer.addView(createdWebView)
        webView = createdWebView

        // Loading overlay：進入 Loaded 或 Error 後視為就緒。
        rootContainer.addView(buildLoadingOverlayView())
        // setContentView comes before setUpWebView and the observers, so the WebView is attached
        // to the window before any URL can be loaded into it.
        setContentView(rootContainer)
        setUpWebView()

        // A missing extra becomes an empty string. In that case initializeAppBridge is skipped,
        // and observeUiState loads only non-blank URLs.
        val initUrl = intent.getStringExtra(EXTRA_URL).orEmpty()
        if (initUrl.isNotBlank()) {
            fullScreenViewModel.initializeAppBridge(initUrl)
        }

        // Started after webView is assigned, because the first emission may already carry a URL
        // and a ready token and call loadUrl straight away.
        observeUiState()
        observeNavigationEvent()
        // Added last, so it is also last in child order above the overlay, in addition to its
        // elevation.
        addCloseButton(rootContainer)
    }

    /**
     * 註冊購買相關的 result launcher；須在 `onCreate` 中、Activity 啟動前註冊。
     */
    private fun registerPurchaseLaunchers() {
        val manager = fullScreenViewModel.manager
        // When the manager has no contract, the launcher stays null, and the matching navigation
        // event is ignored without pausing the video.
        inAppPurchaseLauncher = manager.inAppPurchaseContract?.let { contract ->
            registerForActivityResult(contract) {
                // 程式內購完成後要通知 WebView 重新抓權限，讓使用者看到最新狀態。
                webView?.notifyRefreshPermission()
            }
        }
        officialPurchaseLauncher = manager.officialPurchaseContract?.let { contract ->
            registerForActivityResult(contract) {
                // 官方購買完成後要通知 WebView 重新抓權限，讓使用者看到最新狀態。
                webView?.notifyRefreshPermission()
            }
        }
    }

    private fun setUpWebView() {
        // The token, appsflyer and adjust providers are lambdas, so each read takes the view
        // model's current value at call time rather than the value at setup.
        webView?.setupMarketingVideoPlayback(
            cMoneyJwtTokenProvider = { fullScreenViewModel.cMoneyAppBridge.jwtToken },
            onPageStarted = fullScreenViewModel::onWebViewPageStarted,
            onPageFinished = {
                // 觀察 <video> 事件並透過 JS interface 回報狀態。
                // 每個 <video> 只掛一次 listener；MutationObserver 確保 SPA 動態插入的影片也會被監聽到。
                webView?.evaluateJavascript(
                    "(function(){function notify(fn){var b=window.MarketingVideoBridge;if(b&&b[fn]){b[fn]();}}function hook(v){if(v.__cmStateHooked)return;v.__cmStateHooked=true;v.addEventListener('play',function(){notify('notifyVideoPlaying');});v.addEventListener('pause',function(){notify('notifyVideoPaused');});v.addEventListener('ended',function(){notify('notifyVideoEnded');});if(!v.paused&&!v.ended){notify('notifyVideoPlaying');}}function scan(){var vs=document.getElementsByTagName('video');for(var i=0;i<vs.length;i++){hook(vs[i]);}}scan();try{new MutationObserver(scan).observe(document.documentElement,{childList:true,subtree:true});}catch(e){}})();",
                    null,
                )
                fullScreenViewModel.onWebViewPageFinished()
            },
            onReceivedError = { fullScreenViewModel.onWebViewReceivedError(it) },
            onOpenStockPage = fullScreenViewModel::onOpenStockPage,
            onOpenInAppPurchasePage = fullScreenViewModel::onOpenInAppPurchasePage,
            onOpenOfficialPurchasePage = fullScreenViewModel::onOpenOfficialPurchasePage,
            onOpenExternalLink = fullScreenViewModel::onOpenExternalLink,
            appsflyerIdProvider = { fullScreenViewModel.cMoneyAppBridge.appsflyerId },
            adjustIdProvider = { fullScreenViewModel.cMoneyAppBridge.adjustId },
            onLogEvent = fullScreenViewModel::onLogEvent,
            onOpenStockPageList = fullScreenViewModel::onOpenStockPageList,
            onOpenDeepLink = fullScreenViewModel::onOpenDeepLink,
        )
    }

    /**
     * Fills the container above the WebView and only reflects view-model state; it never changes
     * it.
     */
    private fun buildLoadingOverlayView(): ComposeView = ComposeView(this).apply {
        layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
        )
        // Ties disposal of the composition to the activity's view-tree lifecycle, so it is
        // released when the activity is destroyed.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            PublicFeatureTheme(publicFeatureThemeType) {
                // Any Error subtype counts as ready, so a failed load hides the spinner and leaves
                // the WebView's own content showing.
                val uiState by fullScreenViewModel.vibingUiState.collectAsStateWithLifecycle()
                // 只有完成 (Loaded) 或出錯 (Error) 才視為就緒。
                val isWebViewLoaded = uiState.workingState == WorkingState.Loaded ||
                    uiState.workingState is WorkingState.Error
                LoadingOverlay(isWebViewLoaded = isWebViewLoaded)
            }
        }
    }

    private fun observeUiState() {
        // distinctUntilChanged sits after flowWithLifecycle and keeps its last key across stop and
        // start. Returning from a purchase page with the same (url, true) pair therefore does not
        // reload, whereas ("u", false) followed by ("u", true) loads once.
        fullScreenViewModel.vibingUiState
            .flowWithLifecycle(lifecycle)
            // 以 (url, isJwtTokenReady) 為鍵：token 晚於 URL 就緒時仍會觸發載入。
            .map { state -> state.url to state.isJwtTokenReady }
            .distinctUntilChanged()
            .onEach { (url, isJwtTokenReady) ->
                if (url.isNotBlank() && isJwtTokenReady) {
                    // WebView 不存在就跳過——Activity 正在結束。
                    webView?.loadUrl(url)
                }
            }
            .launchIn(lifecycleScope)
    }

    private fun observeNavigationEvent() {
        // Each branch that leaves the screen calls pauseVideoForNavigation only after it has
        // confirmed it can navigate, so a missing contract leaves the video playing.
        fullScreenViewModel.vibingNavigationEvent
            .flowWithLifecycle(lifecycle)
            .onEach { event ->
                when (event) {
                    is CMoneyVibingNavigationEvent.OpenStockPage -> {
                        val contract = fullScreenViewModel.manager.stockPageContract
                        if (contract != null) {
                            pauseVideoForNavigation()
                            startActivity(
                                contract.createIntent(
                                    this,
                                    StockPageContract.ExtraData.Single(
                                        stockId = event.stockId,
                                        stockName = event.stockName,
                                    ),
                                ),
                            )
                        }
                    }
                    is CMoneyVibingNavigationEvent.OpenIndexPage -> {
                        val contract = fullScreenViewModel.manager.indexPageContract
                        if (contract != null) {
                            pauseVideoForNavigation()
                            startActivity(
                                contract.createIntent(
                                    this,
                                    IndexPageContract.ExtraData(
                                        commodityId = event.commodityId,
                                        commodityName = event.commodityName,
                                    ),
                                ),
                            )
                        }
                    }
                    is CMoneyVibingNavigationEvent.OpenMultipleStockPage -> {
                        val contract = fullScreenViewModel.manager.stockPageContract
                        if (contract != null) {
                            pauseVideoForNavigation()
                            startActivity(
                                contract.createIntent(
                                    this,
                                    StockPageContract.ExtraData.Multiple(
                                        stockIds = event.stockIds,
                                        stockNames = event.stockNames,
                                        index = event.index,
                                        stockPageId = event.stockPageId,
                                    ),
                                ),
                            )
                        }
                    }
                    // Stays on this screen, so the video is not paused.
                    CMoneyVibingNavigationEvent.ShowCommodityUnavailableMessage -> {
                        Toast.makeText(
                            this,
                            R.string.public_feature_feature_common_commodity_unavailable,
                            Toast.LENGTH_SHORT,
                        ).show()
                    }
                    CMoneyVibingNavigationEvent.OpenInAppPurchasePage -> {
                        // The purchase source carries the pageKey-derived origin, and the result
                        // comes back through the callback registered in registerPurchaseLaunchers.
                        inAppPurchaseLauncher?.let {
                            pauseVideoForNavigation()
                            it.launch(
                                InAppPurchaseContract.ExtraData(
                                    source = InAppPurchaseSource.MarketingVideo(
                                        purchaseFrom = MarketingVideoPurchaseFrom.of(pageKey),
                                    ),
                                ),
                            )
                        }
                    }
                    is CMoneyVibingNavigationEvent.OpenOfficialPurchasePage -> {
                        // Uses the computed trace field, which is rebuilt from the intent's
                        // pageKey each time it is read.
                        officialPurchaseLauncher?.let {
                            pauseVideoForNavigation()
                            it.launch(
                                OfficialPurchaseContract.Input(
                                    url = event.url,
                                    traceIdCustomField = officialPurchaseTraceIdCustomField,
                                ),
                            )
                        }
                    }
                    is CMoneyVibingNavigationEvent.OpenExternalLink -> {
                        val contract = fullScreenViewModel.manager.externalLinkContract
                        if (contract != null) {
                            pauseVideoForNavigation()
                            startActivity(contract.createIntent(this, event.url))
                        }
                    }
                    is CMoneyVibingNavigationEvent.LogEvent -> {
                        // 直接透過 analyticsAdapter 轉送 web bridge 事件。
                        analyticsAdapter.logWebBridgeEvent(event.name, event.params)
                    }
                    is CMoneyVibingNavigationEvent.OpenDeepLink -> {
                        // 離開 player 前先停影片。
                        pauseVideoForNavigation()
                        // Pauses first because the link may open another activity or a custom tab.
                        // A null deepLinkContract is passed through as it is.
                        event.url.startDeepLinkOrCMoneyCustomTabActivity(
                            this,
                            fullScreenViewModel.manager.deepLinkContract,
                        )
                    }
                    is CMoneyVibingNavigationEvent.DirectInAppPurchase -> {
                        // 不處理；保留空分支以滿足 sealed when 的 exhaustive 檢查。
                    }
                }
            }
            .launchIn(lifecycleScope)
    }

    private fun addCloseButton(container: FrameLayout) {
        // Converts dp to pixels with rounding. At density 2.75, the 40 dp size gives 110 px and
        // the 8 dp margin and inset give 22 px each.
        val density = resources.displayMetrics.density
        fun dp(value: Float): Int = (value * density).roundToInt()
        val sizePx = dp(CLOSE_BUTTON_SIZE_DP)
        val marginPx = dp(CLOSE_BUTTON_MARGIN_DP)
        val paddingPx = dp(CLOSE_BUTTON_ICON_INSET_DP)

        val closeButton = ImageButton(this).apply {
            setImageResource(android.R.drawable.ic_menu_close_clear_cancel)
            setColorFilter(Color.WHITE)
            background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                // Alpha uses the 0–255 scale over black, giving a translucent disc that keeps the
                // white icon visible on any frame.
                setColor(Color.argb(CLOSE_BUTTON_BACKGROUND_ALPHA, 0, 0, 0))
            }
            setPadding(paddingPx, paddingPx, paddingPx, paddingPx)
            contentDescription = getString(android.R.string.cancel)
            // 設定 elevation，讓按鈕疊在 WebView 與 loading overlay 之上。
            elevation = CLOSE_BUTTON_ELEVATION_DP * density
            // Closes only this activity, and onDestroy then destroys the WebView.
            setOnClickListener { finish() }
        }

        container.addView(
            closeButton,
            FrameLayout.LayoutParams(sizePx, sizePx).apply {
                // Only the top margin is changed later by the insets listener. The left margin
                // keeps the fixed dp value.
                gravity = Gravity.TOP or Gravity.START
                leftMargin = marginPx
                topMargin = marginPx
            },
        )

        // margin 疊加在 system bar 頂部 inset 之上，避免按鈕被 status bar 遮住。
        ViewCompat.setOnApplyWindowInsetsListener(closeButton) { view, insets ->
            val statusBarTop = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top
            (view.layoutParams as FrameLayout.LayoutParams).topMargin = marginPx + statusBarTop
            // The listener changes the layout params in place, and without this request the new
            // margin would not be applied until some other layout pass. For example, a 22 px
            // margin with a 66 px status bar gives 88 px.
            view.requestLayout()
            // Returned without consuming, so the WebView and overlay still receive the same
            // insets.
            insets
        }
    }

    /**
     * The view model is told first, so its state reflects navigation even if the page has no pause
     * hook.
     */
    private fun pauseVideoForNavigation() {
        fullScreenViewModel.onNavigatedAway()
        // The `&&` guard makes this a no-op when the page does not define window.pauseVideo,
        // rather than a script error.
        webView?.evaluateJavascript("window.pauseVideo && window.pauseVideo()", null)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first. Playback is resumed only when onScreenResumed
        // returns true, which pairs it with the onNavigatedAway call made before leaving.
        if (fullScreenViewModel.onScreenResumed()) {
            webView?.evaluateJavascript("window.resumeVideo && window.resumeVideo()", null)
        }
    }

    override fun onDestroy() {
        // Destroyed before super.onDestroy, and the field is then nulled so later `webView?.`
        // calls do nothing.
        webView?.destroy()
        webView = null
        super.onDestroy()
    }

    /**
     * Read from the intent on every access, and it falls back to an empty string when the extra is
     * missing.
     */
    private val pageKey: String
        get() = intent.getStringExtra(EXTRA_PAGE_KEY).orEmpty()

    /**
     * 全螢幕影片一律以 [WebTraceIdCustomField.WebPurchaseFrom.Other] 發送，來源以 pageKey 區分；
     * type 填 [OFFICIAL_PURCHASE_TYPE_UNKNOWN]。
     */
    private val officialPurchaseTraceIdCustomField: WebTraceIdCustomField
        get() = WebTraceIdCustomField(
            from = MarketingVideoPurchaseFrom.of(pageKey),
            type = OFFICIAL_PURCHASE_TYPE_UNKNOWN,
            webPurchaseFrom = WebTraceIdCustomField.WebPurchaseFrom.Other,
        )

    /**
     * The extra keys are private, so createIntent is the only way shown here to supply the URL and
     * pageKey this activity reads.
     */
    companion object {
        private const val EXTRA_URL = "extra_url"
        private const val EXTRA_PAGE_KEY = "extra_page_key"
        private const val OFFICIAL_PURCHASE_TYPE_UNKNOWN = "unknown"
        private const val CLOSE_BUTTON_SIZE_DP = 40f
        private const val CLOSE_BUTTON_MARGIN_DP = 8f
        private const val CLOSE_BUTTON_ICON_INSET_DP = 8f
        private const val CLOSE_BUTTON_BACKGROUND_ALPHA = 153
        private const val CLOSE_BUTTON_ELEVATION_DP = 100f

        fun createIntent(context: Context, url: String, pageKey: String): Intent =
            Intent(context, MarketingVideoFullScreenActivity::class.java).apply {
                putExtra(EXTRA_URL, url)
                putExtra(EXTRA_PAGE_KEY, pageKey)
            }
    }
}

/**
 * Fades out as soon as the page counts as loaded or failed. The spinner inside waits 450 ms, so a
 * quick load never flashes it.
 */
@Composable
internal fun LoadingOverlay(isWebViewLoaded: Boolean) {
    AnimatedVisibility(
        visible = !isWebViewLoaded,
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        val showLoadingAnimationDelayMillis = 450
        // Held inside the outer AnimatedVisibility content, so if the overlay leaves and
        // re-enters, this resets and the delay starts again.
        var showLoadingAnimation by remember { mutableStateOf(false) }
        // Keyed on Unit, so it runs once per entry into composition. It is cancelled if the
        // overlay hides before the 450 ms elapse.
        LaunchedEffect(Unit) {
            delay(showLoadingAnimationDelayMillis.milliseconds)
            showLoadingAnimation = true
        }
        val transition = rememberInfiniteTransition()
        // Sweeps 0.01 to 1 over 2000 ms and then restarts, giving a looping determinate ring
        // rather than an indeterminate one.
        val progress by transition.animateFloat(
            initialValue = 0.01f,
            targetValue = 1f,
            animationSpec = infiniteRepeatable(
                animation = tween(
                    durationMillis = 2_000,
                    easing = FastOutSlowInEasing
                )
            )
        )
        // The background belongs to this inner block, so for the first 450 ms the overlay draws
        // nothing and the WebView shows through underneath.
        AnimatedVisibility(
            visible = showLoadingAnimation,
            enter = fadeIn(),
            exit = fadeOut(),
            modifier = Modifier.background(color = MaterialTheme.colorScheme.background)
        ) {
            Box(modifier = Modifier.fillMaxSize()) {
                // Reads progress inside the lambda, so each animation frame redraws only the
                // indicator instead of recomposing the enclosing content.
                CircularProgressIndicator(
                    modifier = Modifier
                        .size(44.dp)
                        .align(Alignment.Center),
                    strokeWidth = 6.dp,
                    progress = {
                        progress
                    }
                )
            }
        }
    }
}
