/*
 * Hosts a WebView that loads the URL the view model publishes and relays signing between page
 * script and the view model. onCreate builds the view, sends the intent's url type to the view
 * model, registers back handling, then starts the observers. Page script calls the AndroidJS
 * bridge, and content that passes an origin check goes to the view model as a SignContent request.
 * Signed-success events are pushed back into the page as JavaScript calls, and errors show a
 * toast. loadedUrl is shared by the URL loader and the bridge's origin check.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.webview

import android.content.Context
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
import com.privovio.publicfeature.feature.common.extension.applyAppFontSize
import com.privovio.publicfeature.order.application.pocket.tw.view.webview.contract.getTwWebViewExtraData
import com.privovio.publicfeature.order.application.pocket.tw.view.webview.data.WebUiEvent
import com.privovio.publicfeature.order.application.pocket.tw.view.webview.data.WebUiRequest
import com.privovio.publicfeature.order.databinding.PocketActivityWebviewBinding
import com.privovio.publicfeature.utils.android.extension.setOnApplyWindowInsetsListenerCompat
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 展示 webview 相關畫面
 */
class WebViewActivity : AppCompatActivity() {
    private lateinit var binding: PocketActivityWebviewBinding

    private val viewModel: WebViewViewModel by viewModel()

    /**
     * URL last passed to loadUrl. It stays null until the first non-null urlType arrives, and
     * until then the bridge drops every call.
     */
    private var loadedUrl: String? = null

    override fun attachBaseContext(newBase: Context) {
        // The base context is swapped here, before onCreate, so everything this activity inflates
        // goes through the context from applyAppFontSize.
        super.attachBaseContext(newBase.applyAppFontSize())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come first: initView, the back callback and the observers all read binding, and
        // reading a lateinit before it is set throws.
        binding = PocketActivityWebviewBinding.inflate(layoutInflater)

        enableEdgeToEdge()
        // With both flags false, the system bar icons are drawn light.
        with(WindowCompat.getInsetsController(window, window.decorView)) {
            isAppearanceLightStatusBars = false
            isAppearanceLightNavigationBars = false
        }
        window.decorView.setOnApplyWindowInsetsListenerCompat()

        setContentView(binding.root)
        initView()
        // The url type goes to the view model before the observers start. The loader below reads
        // it back from uiState, so nothing is loaded directly here.
        initData()
        backPressedWithWebView()
        observeViewModel()
    }

    private fun backPressedWithWebView() {
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Back walks the WebView's own history first, and the activity finishes only
                    // when that history is empty.
                    if (binding.webView.canGoBack()) {
                        binding.webView.goBack()
                    } else {
                        finish()
                    }
                }
            }
        )
    }

    private fun initView() {
        val webSetting = binding.webView.settings
        webSetting.javaScriptEnabled = true
        webSetting.builtInZoomControls = true
        webSetting.displayZoomControls = false
        webSetting.domStorageEnabled = true
        binding.webView.webViewClient = object : WebViewClient() {
            // 只有指定站台允許混合內容
            override fun doUpdateVisitedHistory(
                view: WebView,
                url: String,
                isReload: Boolean
            ) {
                // Runs on every history update, so the mode follows each navigation. A URL with
                // the checked prefix gets ALWAYS_ALLOW, and any other URL gets NEVER_ALLOW.
                val isNotLabPocketTw = !url.startsWith("https://www.trade-portal.example")
                view.settings.mixedContentMode = when (isNotLabPocketTw) {
                    true -> WebSettings.MIXED_CONTENT_NEVER_ALLOW

                    false -> WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
                }
            }
        }
        CookieManager.getInstance().setAcceptCookie(true)
        binding.webView.addJavascriptInterface(
            JSInterface { content ->
                // Only a page from the site this screen loaded may have content signed; the
                // WebView is read on the main thread.
                binding.webView.post {
                    val page = binding.webView.url?.let(Uri::parse)
                    val loaded = loadedUrl?.let(Uri::parse)
                    // Only scheme and authority are compared, and authority includes any port. A
                    // page at another path on the loaded host passes, but the same host over http
                    // when https was loaded is rejected.
                    if (page != null && loaded != null && page.scheme == loaded.scheme && page.authority == loaded.authority) {
                        viewModel.setUiRequest(WebUiRequest.SignContent(content))
                    }
                }
            },
            "AndroidJS"
        )
    }

    private fun initData() {
        // The url type from the intent extras is forwarded unchanged.
        val twWebViewExtraData = intent.getTwWebViewExtraData()
        val urlType = twWebViewExtraData.urlType
        viewModel.setUiRequest(WebUiRequest.UpdateUrlTypeFromExtraData(urlType))
    }

    private fun observeViewModel() {
        lifecycleScope.launch {
            // The four child collectors are cancelled when the activity drops below STARTED and
            // are launched again on each return to STARTED.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.uiEvent
                        .filterIsInstance<WebUiEvent.RegularInvestmentPlanSignedSuccess>()
                        .collect { success ->
                            val encryptedContent = success.encryptedContent
                            // encryptedContent is placed between single quotes as the argument of
                            // a page function. The empty callback discards the script's result.
                            binding.webView.evaluateJavascript(
                                "javascript:getPiggySignatureFromApp('$encryptedContent');"
                            ) {}
                        }
                }
                launch {
                    viewModel.uiEvent
                        .filterIsInstance<WebUiEvent.StockDrawSignedSuccess>()
                        .collect { success ->
                            val encryptedContent = success.encryptedContent
                            // Same as above, but the signature goes to the stock-draw page
                            // function.
                            binding.webView.evaluateJavascript(
                                "javascript:getStockDrawSignatureFromApp('$encryptedContent');"
                            ) {}
                        }
                }
                launch {
                    // Every Error event shows the same fixed message, with no detail from the
                    // event.
                    viewModel.uiEvent.filterIsInstance<WebUiEvent.Error>().collect {
                        Toast.makeText(this@WebViewActivity, "簽章發生錯誤", Toast.LENGTH_SHORT).show()
                    }
                }
                // Every non-null urlType loads its url. Collection restarts on each return to
                // STARTED, so a replayed value whose url is already loaded is skipped.
                launch {
                    viewModel.uiState
                        .map { it.urlType }
                        .filterNotNull()
                        .onEach { type ->
                            if (type.url != loadedUrl) {
                                loadedUrl = type.url
                                // Two url types with the same url load only once, because only the
                                // url string is compared. The bare collect() just drives the
                                // onEach above.
                                binding.webView.loadUrl(type.url)
                            }
                        }
                        .collect()
                }
            }
        }
    }
}
