/*
 * Shows one web page, whose URL arrives as an intent extra, inside a WebView and lets the page's
 * history drive the back action. createIntent stores the URL under the same key that the lazy url
 * property reads back. onCreate inflates the layout, then sets up back handling and configures and
 * loads the WebView. The WebView client lets links whose scheme starts with "http" load in place
 * and hands every other scheme to the system as an intent, showing a toast when nothing can open
 * it. Pause and resume are forwarded so the WebView follows the activity lifecycle.
 */
package com.privovio.community.page.forum

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import com.privovio.integration.R
import com.privovio.integration.databinding.CommunityActivityForumWebViewBinding
import com.privovio.tools_android.extension.setOnApplyWindowInsetsListenerCompat

class ForumWebViewActivity : AppCompatActivity() {
    companion object {
        /**
         * The extra key shared by createIntent and the url property; both sides must use this same
         * constant.
         */
        private const val WEB_URL_KEY = "web_url_key"
        fun createIntent(context: Context, url:String) : Intent{
            return Intent(context, ForumWebViewActivity::class.java).apply {
                putExtras(bundleOf(Pair(WEB_URL_KEY, url)))
            }
        }
    }

    private lateinit var binding: CommunityActivityForumWebViewBinding
    /**
     * Read once, on first access. It is null when the activity was started without extras or
     * without this key, and loadUrl then receives an empty string through orEmpty.
     */
    private val url: String? by lazy {
        intent?.extras?.getString(WEB_URL_KEY)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CommunityActivityForumWebViewBinding.inflate(layoutInflater).apply {
            setContentView(root)
            root.setOnApplyWindowInsetsListenerCompat()
        }

        // Both init calls use the lateinit binding, so they must run after it is assigned above.
        initView()

        initWebView()
    }

    override fun onPause() {
        super.onPause()
        binding.contentWebView.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.contentWebView.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the back-forward list.
        binding.contentWebView.clearHistory()
    }

    private fun initView() {
        // Registered with this activity as owner, so the dispatcher removes the callback when the
        // lifecycle is destroyed. While it is enabled, it takes the back event before the default
        // handling, which would finish the activity.
        onBackPressedDispatcher.addCallback(
            owner = this,
            onBackPressedCallback = ForumWebViewOnBackPressedCallback()
        )

        binding.backImageView.setOnClickListener {
            // The on-screen back button goes through the dispatcher, so it gets the same
            // history-aware behaviour as the system back gesture.
            onBackPressedDispatcher.onBackPressed()
        }
    }

    private fun initWebView() {
        binding.contentWebView.settings.apply {
            //啟用 WebView 的 JavaScript 支援。
            javaScriptEnabled = true

            //允許 JavaScript 自動開啟新視窗。
            javaScriptCanOpenWindowsAutomatically = true

            //支援網頁的 viewport 設定，讓網頁依裝置螢幕寬度排版。
            useWideViewPort = true

            //以概覽模式載入，讓網頁內容縮放至符合螢幕寬度。
            loadWithOverviewMode = true

            //允許 WebView 透過 content:// 存取裝置上的 Content Provider 內容。
            allowContentAccess = true

            //不阻擋網路圖片，網頁中的圖片會正常載入。
            blockNetworkImage = false

            //多媒體內容（如音樂或影片）需使用者互動才會播放，不會自動播放。
            mediaPlaybackRequiresUserGesture = true

            //啟用 DOM 儲存功能，允許網頁使用 localStorage 或 sessionStorage。
            domStorageEnabled = true

            //啟用網頁的縮放功能。
            setSupportZoom(true)

            //啟用內建的縮放機制（例如雙指縮放）。
            builtInZoomControls = true

            //不顯示畫面上的縮放控制按鈕。
            displayZoomControls = false
        }
        binding.contentWebView.webViewClient = object: WebViewClient() {

            // The request-based overload is converted to the shared Uri path. Any exception
            // returns false, which lets the WebView load the link itself.
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                return try {
                    shouldOverrideUrlLoading(view, request?.url)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    false
                }
            }

            // The string overload is parsed into a Uri and takes the same path. A parse failure
            // also falls back to false.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                return try {
                    shouldOverrideUrlLoading(view, Uri.parse(url))
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    false
                }
            }

            // A false result means the WebView loads the link and true means it has been handled
            // here. A null Uri and any scheme beginning with "http" (so both http and https) load
            // in place. Anything else, for example a tel: link, goes to handleUrlIntent.
            private fun shouldOverrideUrlLoading(view: WebView?, url: Uri?): Boolean {
                return when {
                    url == null -> {
                        false
                    }
                    url.scheme?.startsWith("http") == true -> {
                        false
                    }
                    else -> {
                        handleUrlIntent(url)
                    }
                }
            }

            // The link is parsed into an Intent. Adding CATEGORY_BROWSABLE and clearing the
            // component and selector limits the launch to activities that match implicitly and
            // accept browsable links. If parsing fails or no activity is found, the exception
            // shows the not-installed toast. The method returns true even then, so the WebView
            // never tries to load a non-http link itself.
            private fun handleUrlIntent(url: Uri?): Boolean {
                try {
                    Intent.parseUri(url?.toString() ?: "", 0)
                        .apply {
                            addCategory(Intent.CATEGORY_BROWSABLE)
                            component = null
                            selector = null
                        }
                        .also(::startActivity)
                } catch (exception: Exception) {
                    Toast.makeText(this@ForumWebViewActivity, R.string.community_app_not_installed, Toast.LENGTH_SHORT).show()
                }
                return true
            }
        }
        binding.contentWebView.webChromeClient = WebChromeClient()
        // Gives the WebView focus so key and text input go to the page.
        binding.contentWebView.requestFocus()
        binding.contentWebView.loadUrl(url.orEmpty())
    }

    /**
     * When the WebView has history, back steps one page back. Otherwise the callback disables
     * itself and re-dispatches the event, so the next handler runs, normally finishing the
     * activity.
     */
    private inner class ForumWebViewOnBackPressedCallback : OnBackPressedCallback(enabled = true){
        override fun handleOnBackPressed() {
            when(binding.contentWebView.canGoBack()){
                true -> {
                    binding.contentWebView.goBack()
                }
                else -> {
                    isEnabled = false
                    onBackPressedDispatcher.onBackPressed()
                }
            }
        }

    }
}
