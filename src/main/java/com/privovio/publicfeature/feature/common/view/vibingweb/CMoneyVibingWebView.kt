/*
 * Provides a WebView subclass that loads web content and links it to the host app in both
 * directions. setup configures the settings and installs three pieces: a WebViewClient that serves
 * packaged assets and reports load events and errors, a WebChromeClient that turns new-window
 * requests into external-link callbacks, and an AppBridge object that page JavaScript reaches as
 * window.AppBridge. Bridge calls arrive on a WebView background thread, so most of them hand their
 * callback to webView.post to reach the UI thread. The app talks back to the page through
 * notifyRefreshPermission and setDepotStockList, which post evaluateJavascript calls to
 * window.CMoneyWebBridge. setup should run before a page loads, since an interface added with
 * addJavascriptInterface only appears to pages after the next load.
 */
package com.privovio.publicfeature.feature.common.view.vibingweb

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Message
import android.util.AttributeSet
import android.view.MotionEvent
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

import androidx.core.content.FileProvider
import androidx.webkit.WebViewAssetLoader

import com.privovio.publicfeature.feature.common.view.vibingweb.data.WebViewLoadException

import java.io.FileOutputStream

import org.json.JSONArray
import org.json.JSONObject

/**
 * Public Vibing WebView component.
 *
 * Callers should inject host token and callbacks through [setup].
 */
class CMoneyVibingWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WebView(context, attrs, defStyleAttr) {

    /**
     * Being focusable in touch mode lets the requestFocus call in onTouchEvent succeed while the
     * device is in touch mode.
     */
    init {
        isFocusable = true
        isFocusableInTouchMode = true
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // On ACTION_DOWN the view takes focus and stops its parent from intercepting the gesture,
        // so a scrolling container does not take drags meant for the page. UP or CANCEL gives
        // interception back for later gestures. A null event matches no branch.
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                if (!hasFocus()) {
                    requestFocus()
                }
                parent?.requestDisallowInterceptTouchEvent(true)
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                parent?.requestDisallowInterceptTouchEvent(false)
            }
        }
        // Handling is always delegated to WebView, and its return value is passed through
        // unchanged.
        return super.onTouchEvent(event)
    }

    /**
     * Every callback defaults to a no-op and both id providers default to returning an empty
     * string, so only cMoneyJwtTokenProvider must be supplied.
     */
    fun setup(
        isFixedFontSize: Boolean = true,
        cMoneyJwtTokenProvider: () -> String,
        onPageStarted: () -> Unit = {},
        onPageFinished: () -> Unit = {},
        onReceivedError: (Throwable) -> Unit = {},
        onOpenStockPage: (String) -> Unit = {},
        onOpenStockPageList: (String) -> Unit = {},
        onOpenInAppPurchasePage: () -> Unit = {},
        onOpenOfficialPurchasePage: (String) -> Unit = {},
        onOpenExternalLink: (String) -> Unit = {},
        onOpenDeepLink: (String) -> Unit = {},
        onDirectInAppPurchase: (String) -> Unit = {},
        onLogEvent: (String) -> Unit = {},
        onCloseWebView: () -> Unit = {},
        appsflyerIdProvider: () -> String = { "" },
        adjustIdProvider: () -> String = { "" },
        onRequestDepotStockList: () -> Unit = {}
    ) {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        // LOAD_NO_CACHE sends each load to the network instead of reusing cached responses.
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
        // Multiple-window support is what makes WebView call onCreateWindow in the chrome client
        // for window.open or target=_blank links.
        settings.setSupportMultipleWindows(true)
        if (isFixedFontSize) {
            // When isFixedFontSize is false, textZoom is left at whatever value it already had.
            settings.textZoom = 100
        }
        // A transparent background lets the host layout show through wherever the page paints no
        // background.
        setBackgroundColor(Color.TRANSPARENT)

        val assetLoader = WebViewAssetLoader.Builder()
            .addPathHandler("/assets/", WebViewAssetLoader.AssetsPathHandler(context))
            .build()
        webViewClient = LoadingStateWebViewClient(
            onPageStarted = onPageStarted,
            onPageFinished = onPageFinished,
            onReceivedError = onReceivedError,
            assetLoader = assetLoader
        )
        webChromeClient = ExternalLinkWebChromeClient(
            hostWebView = this,
            onOpenExternalLink = onOpenExternalLink
        )

        // The name "AppBridge" becomes the JavaScript global, so the page calls, for example,
        // window.AppBridge.getCMoneyJwtToken().
        addJavascriptInterface(
            AppBridge(
                context = context,
                webView = this,
                cMoneyJwtTokenProvider = cMoneyJwtTokenProvider,
                onOpenStockPage = onOpenStockPage,
                onOpenStockPageList = onOpenStockPageList,
                onOpenInAppPurchasePage = onOpenInAppPurchasePage,
                onOpenOfficialPurchasePage = onOpenOfficialPurchasePage,
                onOpenDeepLink = onOpenDeepLink,
                onDirectInAppPurchase = onDirectInAppPurchase,
                onLogEvent = onLogEvent,
                onCloseWebView = onCloseWebView,
                appsflyerIdProvider = appsflyerIdProvider,
                adjustIdProvider = adjustIdProvider,
                onRequestDepotStockList = onRequestDepotStockList
            ),
            "AppBridge"
        )
    }

    /**
     * 權限狀態變更後呼叫，通知 Web 端 `refreshPermission()`。
     *
     * 若頁面尚未載完或尚無 bridge，靜默略過（不需拋錯）。
     */
    fun notifyRefreshPermission() {
        // post lets any thread call this method, because evaluateJavascript has to run on the UI
        // thread.
        post {
            evaluateJavascript(
                "window.CMoneyWebBridge && window.CMoneyWebBridge.refreshPermission && " +
                    "window.CMoneyWebBridge.refreshPermission();",
                null
            )
        }
    }

    /**
     * 將使用者庫存股票清單推送給 Web 端。
     *
     * 傳給 Web 端 `window.CMoneyWebBridge.setDepotStockList(payload)`，
     * 其中 payload 為 JSON 字串：`{"stockIds":["2330","2454"]}`。
     *
     * JSON 與 JS String Literal 兩層編碼確保特殊字元安全
     * （避免單/雙引號或反斜線破壞 evaluateJavascript 拼接的 JS 字串）。
     */
    fun setDepotStockList(stockIds: List<String>) {
        // For listOf("2330"), jsonPayload is {"stockIds":["2330"]} and quote turns it into a
        // quoted JS string literal with the inner quotes escaped. The page therefore receives a
        // string that it must parse itself. An empty list sends {"stockIds":[]}.
        val jsonPayload = JSONObject().put("stockIds", JSONArray(stockIds)).toString()
        val jsLiteral = JSONObject.quote(jsonPayload)
        post {
            evaluateJavascript(
                "window.CMoneyWebBridge && window.CMoneyWebBridge.setDepotStockList && " +
                    "window.CMoneyWebBridge.setDepotStockList($jsLiteral);",
                null
            )
        }
    }

    /**
     * Forwards page start and finish to the callbacks and reports load failures as
     * WebViewLoadException.
     */
    private class LoadingStateWebViewClient(
        private val onPageStarted: () -> Unit,
        private val onPageFinished: () -> Unit,
        private val onReceivedError: (Throwable) -> Unit,
        private val assetLoader: WebViewAssetLoader
    ) : WebViewClient() {

        override fun shouldInterceptRequest(
            view: WebView?,
            request: WebResourceRequest?
        ): WebResourceResponse? {
            // Returns null for a null request or a URL outside the asset handler's domain and
            // path, which lets WebView load it normally.
            return request?.url?.let(assetLoader::shouldInterceptRequest)
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            onPageStarted.invoke()
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            onPageFinished.invoke()
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            // Failures of subresources such as images or scripts are ignored, so only the main
            // document can report the page as failed.
            if (request?.isForMainFrame == true) {
                // Both the code and the description are null when error is null.
                onReceivedError.invoke(WebViewLoadException(error?.errorCode, error?.description?.toString()))
            }
        }

        override fun onReceivedHttpError(
            view: WebView?,
            request: WebResourceRequest?,
            errorResponse: WebResourceResponse?
        ) {
            // For a main-frame response such as 404, the status code and reason phrase become the
            // exception's code and description.
            if (request?.isForMainFrame == true) {
                onReceivedError.invoke(
                    WebViewLoadException(
                        errorCode = errorResponse?.statusCode,
                        errorDescription = errorResponse?.reasonPhrase
                    )
                )
            }
        }

        /**
         * cancel() stops the load. This handler has no main-frame check, so any SSL failure
         * reaches the callback, with the failing URL in the description.
         */
        override fun onReceivedSslError(view: WebView?, handler: android.webkit.SslErrorHandler?, error: android.net.http.SslError?) {
            handler?.cancel()
            onReceivedError.invoke(
                WebViewLoadException(
                    errorCode = error?.primaryError,
                    errorDescription = "SSL error: ${error?.url}"
                )
            )
        }
    }

    private class ExternalLinkWebChromeClient(
        private val hostWebView: WebView,
        private val onOpenExternalLink: (String) -> Unit
    ) : WebChromeClient() {

        /**
         * WebView passes a Message whose obj must be a WebViewTransport. Returning false when it
         * is not refuses the new window. Otherwise a throwaway WebView is handed back, and its
         * first navigation is caught so that the target URL is forwarded instead of loaded.
         */
        override fun onCreateWindow(
            view: WebView,
            isDialog: Boolean,
            isUserGesture: Boolean,
            resultMsg: Message
        ): Boolean {
            val transport = resultMsg.obj as? WebView.WebViewTransport ?: return false
            val transientWebView = WebView(view.context)
            transientWebView.webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(
                    view: WebView,
                    request: WebResourceRequest
                ): Boolean {
                    handleTargetUrl(request.url?.toString().orEmpty())
                    // Destruction is posted so that it runs after this callback returns rather
                    // than inside the transient view's own callback.
                    hostWebView.post { transientWebView.destroy() }
                    // Returning true cancels the navigation in the transient view.
                    return true
                }
            }
            transport.webView = transientWebView
            resultMsg.sendToTarget()
            return true
        }

        private fun handleTargetUrl(url: String) {
            // Only http and https URLs reach onOpenExternalLink. Blank URLs and other schemes are
            // dropped without any callback.
            if (url.isBlank()) return
            if (url.startsWith("http://") || url.startsWith("https://")) {
                hostWebView.post {
                    onOpenExternalLink(url)
                }
            }
        }
    }

    private class AppBridge(
        private val context: Context,
        private val webView: WebView,
        private val cMoneyJwtTokenProvider: () -> String,
        private val onOpenStockPage: (String) -> Unit,
        private val onOpenStockPageList: (String) -> Unit,
        private val onOpenInAppPurchasePage: () -> Unit,
        private val onOpenOfficialPurchasePage: (String) -> Unit,
        private val onOpenDeepLink: (String) -> Unit,
        private val onDirectInAppPurchase: (String) -> Unit,
        private val onLogEvent: (String) -> Unit,
        private val onCloseWebView: () -> Unit,
        private val appsflyerIdProvider: () -> String,
        private val adjustIdProvider: () -> String,
        private val onRequestDepotStockList: () -> Unit
    ) {
        @JavascriptInterface
        fun getCMoneyJwtToken(): String {
            // An exception from the provider becomes an empty string, so the script always
            // receives a string instead of an error.
            return try {
                cMoneyJwtTokenProvider()
            } catch (e: Exception) {
                ""
            }
        }

        @JavascriptInterface
        fun getAppsflyerId(): String {
            return try {
                appsflyerIdProvider()
            } catch (e: Exception) {
                ""
            }
        }

        @JavascriptInterface
        fun getAdjustId(): String {
            return try {
                adjustIdProvider()
            } catch (e: Exception) {
                ""
            }
        }

        @JavascriptInterface
        fun openStockPage(stockId: String) {
            // A blank stock id is dropped without a callback.
            if (stockId.isBlank()) return
            webView.post {
                onOpenStockPage(stockId)
            }
        }

        /**
         * 請求使用者的庫存股票清單。
         *
         * Web 端呼叫後，App 透過 [CMoneyVibingWebView.setDepotStockList] 把結果傳回
         * （`window.CMoneyWebBridge.setDepotStockList(payload)`）。
         */
        @JavascriptInterface
        fun requestDepotStockList() {
            // The method returns nothing. The answer reaches the page later, when the host calls
            // setDepotStockList.
            webView.post {
                onRequestDepotStockList()
            }
        }

        /**
         * Web 帶入股票清單，App 導到股票清單頁。
         *
         * [payload] 為 JSON 字串，原樣轉交給 onOpenStockPageList。
         */
        @JavascriptInterface
        fun openStockPageList(payload: String) {
            if (payload.isBlank()) return
            webView.post {
                onOpenStockPageList(payload)
            }
        }

        @JavascriptInterface
        fun openInAppPurchasePage() {
            webView.post {
                onOpenInAppPurchasePage()
            }
        }

        @JavascriptInterface
        fun closeWebView() {
            webView.post {
                onCloseWebView()
            }
        }

        @JavascriptInterface
        fun openOfficialPurchasePage(url: String) {
            if (url.isBlank() || !url.startsWith("https://")) return
            webView.post {
                onOpenOfficialPurchasePage(url)
            }
        }

        @JavascriptInterface
        fun openDeepLink(url: String) {
            // Only blank values are rejected; any scheme passes through to the callback.
            if (url.isBlank()) return
            webView.post {
                onOpenDeepLink(url)
            }
        }

        @JavascriptInterface
        fun directInAppPurchase(json: String) {
            // The JSON text is not parsed here; it is forwarded as is.
            if (json.isBlank()) return
            webView.post {
                onDirectInAppPurchase(json)
            }
        }

        @JavascriptInterface
        fun logEvent(json: String) {
            // As with directInAppPurchase, the event JSON is forwarded unparsed and only blank
            // input is dropped.
            if (json.isBlank()) return
            webView.post {
                onLogEvent(json)
            }
        }

        @JavascriptInterface
        fun shareImage(base64Data: String, fileName: String, url: String) {
            try {
                // Malformed Base64 makes decode throw IllegalArgumentException, which ends in the
                // catch block below and the error toast.
                val bytes = android.util.Base64.decode(base64Data, android.util.Base64.DEFAULT)
                // Images go to an images folder under the cache directory, and a repeated file
                // name overwrites the earlier file.
                val cacheDir = java.io.File(context.cacheDir, "images")
                cacheDir.mkdirs()
                // Keep only the last path segment so the web page cannot write outside the images dir.
                val file = java.io.File(cacheDir, java.io.File(fileName).name)

                FileOutputStream(file).use { outputStream ->
                    outputStream.write(bytes)
                }

                // The authority must match a FileProvider declared in the manifest whose paths
                // cover this folder. Otherwise getUriForFile throws and the catch block shows the
                // toast.
                val uri = FileProvider.getUriForFile(
                    context,
                    "${context.packageName}.publicfeature.feature.common.vibingweb.fileprovider",
                    file
                )

                val shareIntent = Intent(Intent.ACTION_SEND).apply {
                    // The MIME type is always image/png, whatever the decoded bytes contain.
                    type = "image/png"
                    putExtra(Intent.EXTRA_STREAM, uri)
                    if (url.isNotBlank()) putExtra(Intent.EXTRA_TEXT, url)
                    // The read grant lets the receiving app open the content URI.
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    // NEW_TASK is needed because the context passed to startActivity need not be
                    // an Activity.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                // The chooser has no title and needs its own NEW_TASK flag, since it is the intent
                // actually started.
                context.startActivity(Intent.createChooser(shareIntent, null).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                })
            } catch (e: Exception) {
                // The toast is posted because this code runs on the bridge thread. Every failure
                // shows the same message.
                webView.post {
                    Toast.makeText(context, "發生錯誤，請稍後再試", Toast.LENGTH_SHORT).show()
                }
            }
        }

        @JavascriptInterface
        fun getPlatform(): Int {
            // The value is fixed at compile time and never varies with device or state.
            return PLATFORM_CODE
        }

        private companion object {
            const val PLATFORM_CODE = 2
        }
    }
}
