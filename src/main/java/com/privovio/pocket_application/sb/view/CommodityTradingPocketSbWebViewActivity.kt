/*
 * Shows a web page in a WebView and links it to the app's content signing. The url type from the
 * intent extras goes to the view model, and the url that comes back in its state is loaded once. A
 * page calls the app through the AndroidJS bridge. Its content becomes a signing request only when
 * the page has the same scheme and authority as the loaded url. A signed result goes back to the
 * page through a script call, and an error shows a toast.
 */
package com.privovio.pocket_application.sb.view

import android.annotation.SuppressLint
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
import com.privovio.pocket_application.sb.view.contract.getSbWebViewExtraData
import com.privovio.pocket_application.sb.view.data.CommodityTradingPocketSbWebUiEvent
import com.privovio.pocket_application.sb.view.data.CommodityTradingPocketSbWebUiRequest
import com.privovio.tools_android.extension.setOnApplyWindowInsetsListenerCompat
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class CommodityTradingPocketSbWebViewActivity : AppCompatActivity() {

    lateinit var binding: CommodityTradingPocketActivityWebviewBinding

    private val viewModel: CommodityTradingPocketSbWebViewViewModel by viewModel()

    /**
     * Holds the last url passed to loadUrl and is null until the state first has a url type. It
     * stops repeat loads and is the origin that bridge calls are checked against.
     */
    private var loadedUrl: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableEdgeToEdge()

        WindowCompat.getInsetsController(window, window.decorView).apply {
            isAppearanceLightStatusBars = false
            isAppearanceLightNavigationBars = true
        }

        binding = CommodityTradingPocketActivityWebviewBinding.inflate(layoutInflater).apply {
            root.setOnApplyWindowInsetsListenerCompat()
        }
        setContentView(binding.root)

        // The views and WebView are set up before observeViewModel runs, so the first loadUrl
        // happens only after the settings, client and bridge are in place.
        initView()

        initWebView()

        initData()

        // The callback is always enabled. Back steps through the WebView history and closes the
        // screen only from the first page.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // canGoBack is checked first so that Back never closes the screen while the page
                // still has earlier entries.
                if (binding.webView.canGoBack()) {
                    binding.webView.goBack()
                } else {
                    finish()
                }
            }
        })

        observeViewModel()
    }

    private fun initView() {
        binding.closeTextView.setOnClickListener {
            finish()
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        binding.webView.settings.apply {
            javaScriptEnabled = true
            builtInZoomControls = true
            displayZoomControls = false
            domStorageEnabled = true
        }

        binding.webView.webViewClient = object : WebViewClient() {
            //在webview中使用https加載http資源的問題
            override fun doUpdateVisitedHistory(view: WebView, url: String, isReload: Boolean) {
                // The mode is set again on every history update and only the url prefix decides
                // it. It affects resources that load after the change, not ones the page has
                // already loaded.
                view.settings.mixedContentMode =
                    if (url.startsWith("https://www.broker-web.example")) {
                        //正式站id不是https
                        WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
                    } else {
                        WebSettings.MIXED_CONTENT_NEVER_ALLOW
                    }
            }
        }

        //cookie自動帶進去
        CookieManager.getInstance().setAcceptCookie(true)

        //JS呼叫App的function
        binding.webView.addJavascriptInterface(JSInterface { content ->
            // Only a page from the site this screen loaded may have content signed; the
            // WebView is read on the main thread.
            binding.webView.post {
                // These values are read inside post because the WebView may only be used on the
                // main thread, while the bridge callback can arrive on another thread.
                val page = binding.webView.url?.let(Uri::parse)
                val loaded = loadedUrl?.let(Uri::parse)
                if (page != null && loaded != null && page.scheme == loaded.scheme && page.authority == loaded.authority) {
                    viewModel.setUiRequest(CommodityTradingPocketSbWebUiRequest.SignContent(content))
                }
            }
        }, "AndroidJS")
    }

    private fun initData() {
        // Only urlType is taken from the extras. The view model decides what url it maps to.
        val urlType = intent.getSbWebViewExtraData().urlType

        viewModel.setUiRequest(
            CommodityTradingPocketSbWebUiRequest.UpdateUrlTypeFromExtraData(
                urlType
            )
        )
    }

    private fun observeViewModel() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // The encrypted content is placed between single quotes as the argument of
                    // getProfileSignatureFromApp, and the script's return value is ignored.
                    viewModel.uiEvent.filterIsInstance<CommodityTradingPocketSbWebUiEvent.EditProfileSignedSuccess>()
                        .collect { event ->
                            binding.webView.evaluateJavascript(
                                "javascript:getProfileSignatureFromApp('${event.encryptedContent}');",
                            ) {
                            }
                        }
                }

                launch {
                    // A fixed message is shown for every Error event, whatever its details.
                    viewModel.uiEvent.filterIsInstance<CommodityTradingPocketSbWebUiEvent.Error>()
                        .collect {
                            Toast.makeText(
                                this@CommodityTradingPocketSbWebViewActivity,
                                "簽章發生錯誤",
                                Toast.LENGTH_SHORT
                            )
                                .show()
                        }
                }

                // Collection restarts each time the activity returns to STARTED, but a url is
                // loaded only when it differs from the one already loaded.
                launch {
                    // Each state is reduced to its urlType, and states without one are dropped, so
                    // the page keeps its current url until a url type appears.
                    viewModel.uiState
                        .map { state -> state.urlType }
                        .filterNotNull()
                        .onEach { type ->
                            if (type.url != loadedUrl) {
                                loadedUrl = type.url
                                binding.webView.loadUrl(type.url)
                            }
                        }.collect()
                }
            }
        }
    }
}
