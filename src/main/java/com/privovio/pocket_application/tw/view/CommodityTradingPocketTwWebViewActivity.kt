/*
 * Shows a web page in a WebView and connects it to a Koin-provided view model that decides which
 * URL to load and signs content for the page. In onCreate the window, binding, WebView settings
 * and JavaScript bridge are set up, the intent's url type is sent as a request, and the view
 * model's state and events are collected while the screen is started. Content flows from the page
 * through the AndroidJS bridge as a SignContent request; signed results come back as events and
 * are passed to page JavaScript functions. loadedUrl is shared by URL loading and the bridge's
 * origin check, so bridge calls arriving before the first load are dropped.
 */
package com.privovio.pocket_application.tw.view

import android.net.Uri
import android.os.Bundle
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.privovio.pocket_application.databinding.CommodityTradingPocketActivityWebviewBinding
import com.privovio.pocket_application.tw.view.contract.getTwWebViewExtraData
import com.privovio.pocket_application.tw.view.data.CommodityTradingPocketTwWebUiEvent
import com.privovio.pocket_application.tw.view.data.CommodityTradingPocketTwWebUiRequest
import com.privovio.pocket_application.tw.view.data.CommodityTradingPocketTwWebUiState
import com.privovio.tools_android.extension.setOnApplyWindowInsetsListenerCompat
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 通用台灣版 WebView Activity
 *
 * 使用 Koin ViewModel 分離 UI 與商業邏輯
 *
 * ## 功能
 * - 透過 MVI 管理 WebView URL 載入與簽章操作
 * - 透過 JavaScript Interface 處理 WebView 與原生 App 通訊
 * - 處理定期定額與即期下單簽章
 *
 * ## 架構
 * 使用 MVI (Model-View-Intent) 單向資料流架構：
 * - [CommodityTradingPocketTwWebUiState]：狀態管理（目前 URL 類型）
 * - [CommodityTradingPocketTwWebUiRequest]：使用者意圖（設定載入網址、執行簽章）
 * - [CommodityTradingPocketTwWebUiEvent]：一次性事件（簽章回調、錯誤訊息）
 *
 * @see CommodityTradingPocketTwWebViewViewModel
 */
class CommodityTradingPocketTwWebViewActivity : AppCompatActivity() {
    private lateinit var binding: CommodityTradingPocketActivityWebviewBinding
    private val viewModel by viewModel<CommodityTradingPocketTwWebViewViewModel>()
    /**
     * The URL most recently given to loadUrl, or null until the first non-null urlType is
     * collected; a recreated activity starts at null again, so the replayed state loads the page
     * once more.
     */
    private var loadedUrl: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        // Status bar icons are drawn light, for a dark top area, while navigation bar icons are
        // drawn dark.
        WindowCompat.getInsetsController(window, window.decorView).apply {
            isAppearanceLightStatusBars = false
            isAppearanceLightNavigationBars = true
        }

        binding = CommodityTradingPocketActivityWebviewBinding.inflate(layoutInflater)
        binding.root.setOnApplyWindowInsetsListenerCompat()
        setContentView(binding.root)
        initView()
        initWebView()
        // This only sends a request; the page itself is loaded later by the uiState collector in
        // observeViewModel.
        initData()
        // Registered with this activity as lifecycle owner, so the callback is active only while
        // the screen is started; back steps through the page history first and closes the screen
        // only when there is none.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (binding.webView.canGoBack()) {
                        binding.webView.goBack()
                    } else {
                        finish()
                    }
                }
            }
        )
        observeViewModel()
    }

    private fun initView() {
        binding.closeTextView.setOnClickListener {
            finish()
        }
    }

    private fun initWebView() {
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.builtInZoomControls = true
        binding.webView.settings.displayZoomControls = false
        binding.webView.settings.domStorageEnabled = true

        // 僅在指定網站允許混合內容，其他頁面一律禁止
        binding.webView.webViewClient = object : WebViewClient() {
            // Runs on every history change, including redirects, so the mixed content mode follows
            // the current page: a URL beginning with the site prefix allows it, and any other URL,
            // such as a different https host, forbids it.
            override fun doUpdateVisitedHistory(view: WebView, url: String, isReload: Boolean) {
                val isCurrentUrlHistory: Boolean = url.startsWith("https://www.trading-site.example")

                view.settings.mixedContentMode = if (isCurrentUrlHistory) {
                    WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
                } else {
                    WebSettings.MIXED_CONTENT_NEVER_ALLOW
                }
            }
        }

        // CookieManager is a process-wide singleton, so this setting applies to every WebView in
        // the app.
        CookieManager.getInstance().setAcceptCookie(true)

        // Bridge methods are called on a WebView background thread, which is why the handler posts
        // to the main thread before reading the WebView.
        binding.webView.addJavascriptInterface(JSInterface { encryptedContent ->
            // Only a page from the site this screen loaded may have content signed; the
            // WebView is read on the main thread.
            binding.webView.post {
                val page = binding.webView.url?.let(Uri::parse)
                val loaded = loadedUrl?.let(Uri::parse)
                if (page != null && loaded != null && page.scheme == loaded.scheme && page.authority == loaded.authority) {
                    viewModel.setUiRequest(CommodityTradingPocketTwWebUiRequest.SignContent(encryptedContent))
                }
            }
        }, "AndroidJS")
    }

    private fun initData() {
        val extraData = intent.getTwWebViewExtraData()
        viewModel.setUiRequest(
            CommodityTradingPocketTwWebUiRequest.UpdateUrlTypeFromExtraData(extraData.urlType)
        )
    }

    private fun observeViewModel() {
        lifecycleScope.launch {
            // The four child coroutines are cancelled on stop and relaunched on start; each event
            // collector filters the same uiEvent flow for its own type.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // 監聽定期定額簽章成功事件
                launch {
                    // JSONObject.quote wraps the content in double quotes and escapes it, so a
                    // value like a"b becomes "a\"b" and stays one string argument; the script's
                    // result is ignored.
                    viewModel.uiEvent
                        .filterIsInstance<CommodityTradingPocketTwWebUiEvent.RegularInvestmentPlanSignedSuccess>()
                        .collect { event ->
                            // event.encryptedContent: 簽章後內容，需傳遞給 WebView JavaScript
                            binding.webView.evaluateJavascript(
                                "javascript:getPiggySignatureFromApp(${JSONObject.quote(event.encryptedContent)});",
                                {}
                            )
                        }
                }

                // 監聽即期下單簽章成功事件
                launch {
                    viewModel.uiEvent
                        .filterIsInstance<CommodityTradingPocketTwWebUiEvent.StockDrawSignedSuccess>()
                        .collect { event ->
                            // event.encryptedContent: 簽章後內容，需傳遞給 WebView JavaScript
                            binding.webView.evaluateJavascript(
                                "javascript:getStockDrawSignatureFromApp(${JSONObject.quote(event.encryptedContent)});",
                                {}
                            )
                        }
                }

                // 監聽錯誤事件
                launch {
                    // The toast text is fixed and does not use the event's contents.
                    viewModel.uiEvent
                        .filterIsInstance<CommodityTradingPocketTwWebUiEvent.Error>()
                        .collect { event ->
                            Toast.makeText(
                                this@CommodityTradingPocketTwWebViewActivity,
                                "簽章發生錯誤",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                }

                // 監聽 URL 類型變化，載入對應網址
                launch {
                    // A null urlType is skipped, so nothing loads until the view model sets one.
                    viewModel.uiState
                        .map { it.urlType }
                        .filterNotNull()
                        .onEach { urlType ->
                            // The state replays on every restart; only load a URL not yet loaded here.
                            if (urlType.url != loadedUrl) {
                                // Updated before loading so the bridge's origin check compares
                                // against the new site from this point; for example, after a
                                // change from site A to site B, requests are accepted only from
                                // pages on B.
                                loadedUrl = urlType.url
                                binding.webView.loadUrl(urlType.url)
                            }
                        }
                        .collect()
                }
            }
        }
    }
}
