/*
 * Hosts an account-opening web page in a WebView and reports back when the user presses the page's
 * apply button. The URL arrives as an intent extra and is passed to the view model in initData. It
 * comes back through uiState, and observeViewModel loads it once. The WebViewClient tracks whether
 * the current history entry is on the expected HTTPS host, sets the mixed-content policy from
 * that, and injects a click-listener script after every finished load. The script calls the
 * AndroidBridge interface, whose callback acts only while the shared isOnOpenAccountPage flag is
 * true.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.openaccount

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.privovio.publicfeature.feature.common.extension.applyAppFontSize
import com.privovio.publicfeature.order.application.pocket.tw.view.openaccount.contract.PocketOpenAccountWebViewActivityContract
import com.privovio.publicfeature.order.application.pocket.tw.view.openaccount.data.PocketOpenAccountWebUiRequest
import com.privovio.publicfeature.order.databinding.PocketActivityWebviewBinding
import com.privovio.publicfeature.utils.android.extension.setOnApplyWindowInsetsListenerCompat
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Pocket 開戶申請頁面
 *
 * ## 開戶流程：
 * 1. 顯示開戶網頁
 * 2. 頁面載入完成後注入 JavaScript，監聽「開始申請」按鈕點擊事件
 * 3. 按鈕被點擊時更新開戶狀態為 reviewing，並設定回傳結果
 */
class PocketOpenAccountWebViewActivity : AppCompatActivity() {
    /**
     * Inflated first in onCreate, and every other method reaches the WebView through it, so none
     * of them may run before onCreate.
     */
    private lateinit var binding: PocketActivityWebviewBinding
    private val viewModel: PocketOpenAccountWebViewModel by viewModel()

    /**
     * Written by the WebViewClient history callback and read inside the JavaScript bridge
     * callback, which the WebView runs on its own background thread, so a write must be visible
     * across threads.
     */
    @Volatile
    private var isOnOpenAccountPage = false

    /**
     * Holds the last URL passed to loadUrl. uiState collection restarts each time the activity
     * returns to STARTED, and this field stops an already loaded URL from loading again, for
     * example after the app goes to the background and back.
     */
    private var loadedOpenAccountUrl: String? = null

    /**
     * applyAppFontSize is applied to the base context before any resources are read from it.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase.applyAppFontSize())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PocketActivityWebviewBinding.inflate(layoutInflater)
        enableEdgeToEdge()
        val windowsInsetsController =
            WindowCompat.getInsetsController(window, window.decorView)
        windowsInsetsController.isAppearanceLightStatusBars = false
        windowsInsetsController.isAppearanceLightNavigationBars = false
        window.decorView.setOnApplyWindowInsetsListenerCompat()
        setContentView(binding.root)
        // initView runs before observeViewModel so that the client and the AndroidBridge interface
        // are in place before the first loadUrl; an interface added after loading is only seen by
        // later page loads.
        initData()
        initView()
        backPressedWithWebView()
        observeViewModel()
    }

    private fun backPressedWithWebView() {
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // The callback is always enabled: back steps through the WebView's own history
                    // first and closes the activity only when there is nothing left to go back to.
                    if (binding.webView.canGoBack()) {
                        binding.webView.goBack()
                    } else {
                        finish()
                    }
                }
            }
        )
    }

    private fun initData() {
        val openAccountUrl = intent.getStringExtra(EXTRA_OPEN_ACCOUNT_URL)
        // Without the extra, nothing is sent to the view model, so no page is requested from this
        // side.
        openAccountUrl?.let {
            viewModel.setUiRequest(PocketOpenAccountWebUiRequest.SetOpenAccountUrl(it))
        }
    }

    private fun initView() {
        binding.webView.settings.apply {
            // JavaScript is needed both by the page itself and by the injected listener script.
            javaScriptEnabled = true
            builtInZoomControls = true
            displayZoomControls = false
            domStorageEnabled = true
        }
        binding.webView.webViewClient = object : WebViewClient() {
            // Called for each navigation, including back and forward, so the flag follows the page
            // now shown rather than the one first loaded.
            override fun doUpdateVisitedHistory(view: WebView, url: String, isReload: Boolean) {
                // 開戶網域允許 HTTPS/HTTP 混合內容，其餘網域一律禁止
                isOnOpenAccountPage = isOpenAccountUrl(url)
                if (isOnOpenAccountPage) {
                    view.settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
                } else {
                    view.settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
                }
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // Injection runs after every finished load because a new page replaces the
                // document and drops any listener added to the previous one.
                injectApplyButtonListener(view)
            }
        }

        binding.webView.addJavascriptInterface(
            ApplyButtonClickInterface {
                // The host is checked again at click time, so a click reported from a page off the
                // expected host changes nothing.
                if (isOnOpenAccountPage) {
                    // 更新開戶狀態為 reviewing
                    viewModel.setUiRequest(PocketOpenAccountWebUiRequest.UpdateAccountStatusToReviewing)
                    // Sets a positive result through the contract; the activity itself stays open.
                    PocketOpenAccountWebViewActivityContract.setResult(this, true)
                }
            },
            "AndroidBridge"
        )
    }

    private fun isOpenAccountUrl(url: String?): Boolean {
        // A null URL counts as off the page.
        val uri = url?.let { Uri.parse(it) } ?: return false
        // Scheme and host are both compared case-insensitively, so an uppercase HTTPS scheme still
        // matches, while plain http on the same host returns false.
        return uri.scheme.equals("https", ignoreCase = true) &&
            uri.host.equals("www.broker.example", ignoreCase = true)
    }

    private fun observeViewModel() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // An empty URL is skipped, so a state without a URL loads nothing, and a URL equal
                // to loadedOpenAccountUrl is skipped too. For example, if URL A is loaded and the
                // activity is stopped and restarted with A still in state, A does not reload; if
                // the state changes to B, B loads.
                viewModel.uiState.collect { state ->
                    if (state.openAccountUrl.isNotEmpty() && state.openAccountUrl != loadedOpenAccountUrl) {
                        loadedOpenAccountUrl = state.openAccountUrl
                        binding.webView.loadUrl(state.openAccountUrl)
                    }
                }
            }
        }
    }

    /**
     * 注入 JavaScript 來監聽「開始申請」按鈕點擊
     *
     * 策略：
     * 1. 依序以多個選擇器查找文字包含「開始申請」的按鈕
     * 2. 找不到時改由所有按鈕的文字內容查找
     * 3. 事件監聽器在捕獲階段註冊（最早執行）
     * 4. 按鈕未停用時，透過 AndroidBridge 通知原生層按鈕被點擊
     */
    private fun injectApplyButtonListener(webView: WebView?) {
        // Selectors run from most specific to plain button, and within each the first element
        // whose trimmed text contains the label wins; the indexOf test already covers exact
        // equality. Only if none match does the fallback scan inputs as well, reading value when
        // textContent is empty. The listener is registered in the capture phase and checks
        // disabled at click time, not at injection time.
        val jsCode = """
            (function() {
                try {
                    console.log('[Pocket] Starting to inject apply button listener...');

                    var selectors = [
                        'button.btn.btn-primary.btn-block[type="submit"]',
                        'button.btn-primary[type="submit"]',
                        'button[type="submit"]',
                        'button.btn-primary',
                        'button'
                    ];

                    var applyButton = null;

                    for (var i = 0; i < selectors.length; i++) {
                        var elements = document.querySelectorAll(selectors[i]);
                        if (elements.length > 0) {
                            for (var j = 0; j < elements.length; j++) {
                                var text = (elements[j].textContent || '').trim();
                                if (text === '開始申請' || text.indexOf('開始申請') !== -1) {
                                    applyButton = elements[j];
                                    console.log('[Pocket] ✓ Found apply button with selector: ' + selectors[i]);
                                    break;
                                }
                            }
                            if (applyButton) break;
                        }
                    }

                    if (!applyButton) {
                        var allButtons = document.querySelectorAll('button, input[type="button"], input[type="submit"]');
                        for (var k = 0; k < allButtons.length; k++) {
                            var btnText = (allButtons[k].textContent || allButtons[k].value || '').trim();
                            if (btnText === '開始申請' || btnText.indexOf('開始申請') !== -1) {
                                applyButton = allButtons[k];
                                console.log('[Pocket] ✓ Found apply button by text content');
                                break;
                            }
                        }
                    }

                    if (applyButton) {
                        applyButton.addEventListener('click', function(event) {
                            console.log('[Pocket] ✓ Apply button clicked!');
                            if (!applyButton.disabled) {
                                console.log('[Pocket]   Notifying Android...');
                                if (typeof AndroidBridge !== 'undefined') {
                                    AndroidBridge.onApplyButtonClicked();
                                } else {
                                    console.error('[Pocket] ✗ AndroidBridge is not defined!');
                                }
                            } else {
                                console.log('[Pocket]   Button is disabled, skipping notification');
                            }
                        }, true);
                        console.log('[Pocket] ✓ Successfully injected listener');
                    } else {
                        console.warn('[Pocket] ✗ Apply button not found!');
                    }
                } catch (e) {
                    console.error('[Pocket] ✗ Error injecting listener: ' + e.message);
                }
            })();
        """.trimIndent()

        // The script's return value is not needed, so no result callback is passed; a null WebView
        // skips injection.
        webView?.evaluateJavascript(jsCode, null)
    }

    companion object {
        /**
         * Key shared by createIntent, which writes it, and initData, which reads it back.
         */
        const val EXTRA_OPEN_ACCOUNT_URL = "extra_open_account_url"

        /**
         * 建立開戶 WebView Intent
         *
         * @param context Context
         * @param openAccountUrl 開戶網址
         * @return Intent
         */
        fun createIntent(context: Context, openAccountUrl: String): Intent {
            return Intent(context, PocketOpenAccountWebViewActivity::class.java).apply {
                putExtra(EXTRA_OPEN_ACCOUNT_URL, openAccountUrl)
            }
        }
    }
}
