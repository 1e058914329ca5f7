package com.privovio.publicfeature.feature.common.view.web.webview

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.BadParcelableException
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.analytics.extension.logAppWebVisitedEnd
import com.privovio.publicfeature.feature.analytics.extension.logAppWebVisitedStart
import com.privovio.publicfeature.feature.common.R
import com.privovio.publicfeature.feature.common.databinding.PublicFeatureFeatureCommonFragmentCmoneyWebviewBinding
import com.privovio.publicfeature.feature.common.extension.CMONEY_WEB_REGEX
import com.privovio.publicfeature.feature.common.view.web.CMoneyWebViewModel
import com.privovio.publicfeature.feature.common.view.web.data.WebEvent
import com.privovio.publicfeature.feature.common.view.web.data.WebLaunchMode
import com.privovio.publicfeature.feature.common.view.web.data.WebTraceIdCustomField
import com.privovio.publicfeature.feature.common.view.web.data.WebUtm
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class CMoneyWebViewFragment : Fragment() {
    private var _binding: PublicFeatureFeatureCommonFragmentCmoneyWebviewBinding? = null
    /**
     * Throws IllegalStateException outside the onCreateView–onDestroyView window, so callbacks
     * that can run outside it check _binding, isAdded or view first.
     */
    private val binding: PublicFeatureFeatureCommonFragmentCmoneyWebviewBinding
        get() = checkNotNull(_binding)

    private val viewModel: CMoneyWebViewModel by viewModel()
    /**
     * Kept so the dialog can be closed when the view model clears the pending URL or when the view
     * is destroyed, and so a second request does not stack another dialog.
     */
    private var redirectDialog: AlertDialog? = null

    data class ResultBundle(
        val title: String
    )

    /**
     * Starts enabled. While the page has history, back steps the WebView back. Once there is none,
     * the callback disables itself before re-dispatching, so the dispatcher hands the press to the
     * next handler instead of back to this one. It then stays disabled for the rest of the
     * fragment's life.
     */
    private val backPressedCallback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            val webView = binding.publicFeatureFeatureCommonWebView
            if (webView.canGoBack()) {
                webView.goBack()
            } else {
                isEnabled = false
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    companion object {
        private const val TAG = "CMoneyWebViewFragment"

        /**
         * textZoom is a percentage, so 100 is normal size. This is used when a zoom result carries
         * no value.
         */
        private const val DEFAULT_FONT_ZOOM = 100
        /**
         * Bounds the decode loop in extractDeepLinkValue, so at most five layers of
         * percent-encoding are removed.
         */
        private const val MAX_DECODE_ITERATIONS = 5

        private const val ARG_URL = "arg_url"
        private const val ARG_FROM = "arg_from"
        private const val ARG_LAUNCH_MODE = "arg_launch_mode"
        private const val ARG_UTM = "arg_utm"
        private const val ARG_TRACE_ID_CUSTOM_FIELD = "arg_trace_id_custom_field"
        private const val ARG_MEASURE_SCROLL_DEPTH = "arg_measure_scroll_depth"
        private const val RESULT_TITLE = "common:web_view_fragment:result_title"
        private const val RESULT_SCROLL_DEPTH = "common:web_view_fragment:result_scroll_depth"
        /**
         * REQUEST_KEY and SCROLL_DEPTH_REQUEST_KEY are outgoing results for the parent.
         * FONT_ZOOM_REQUEST_KEY is incoming and is only heard on the parent FragmentManager.
         */
        const val REQUEST_KEY = "common:web_view_fragment:request_key"
        const val SCROLL_DEPTH_REQUEST_KEY = "common:web_view_fragment:scroll_depth_request_key"
        const val FONT_ZOOM_REQUEST_KEY = "common:web_view_fragment:font_zoom_request_key"
        private const val FONT_ZOOM_VALUE = "font_zoom_value"

        /**
         * Pass the manager that is this fragment's parentFragmentManager, because the listener is
         * registered there. For example, 150 makes page text 150% of normal size.
         */
        fun setFontZoom(fragmentManager: FragmentManager, fontZoom: Int) {
            fragmentManager.setFragmentResult(
                FONT_ZOOM_REQUEST_KEY,
                bundleOf(FONT_ZOOM_VALUE to fontZoom)
            )
        }

        private fun createResultBundle(title: String): Bundle {
            return bundleOf(RESULT_TITLE to title)
        }

        /**
         * A bundle without a title yields an empty string, never null.
         */
        fun getResultBundle(bundle: Bundle): ResultBundle {
            val title = bundle.getString(RESULT_TITLE).orEmpty()
            return ResultBundle(title)
        }

        private fun createScrollDepthResultBundle(scrollDepth: Float): Bundle {
            return bundleOf(RESULT_SCROLL_DEPTH to scrollDepth)
        }

        /**
         * A missing key reads as 0f, which cannot be told apart from a real zero depth.
         */
        fun getScrollDepthFromResultBundle(bundle: Bundle): Float {
            return bundle.getFloat(RESULT_SCROLL_DEPTH, 0f)
        }

        /**
         * @param url 網址 (要開啟的 web)
         * @param from 來源頁 ( url 來自於哪個頁面，可透過此參數追蹤)
         * @param isMeasureScrollDepth 是否開啟 web view 滾動深度 callback
         * @param traceIdCustomField 用於埋 traceId 的自定義欄位
         */
        fun newInstance(
            url: String,
            launchMode: WebLaunchMode,
            from: String? = null,
            utm: WebUtm? = null,
            traceIdCustomField: WebTraceIdCustomField? = null,
            isMeasureScrollDepth: Boolean = false
        ): CMoneyWebViewFragment {
            // The launch mode, UTM and trace field are read back with BundleCompat.getParcelable.
            // Null optional values are stored as null entries and read back as absent.
            return CMoneyWebViewFragment().apply {
                arguments = bundleOf(
                    ARG_URL to url,
                    ARG_FROM to from,
                    ARG_LAUNCH_MODE to launchMode,
                    ARG_UTM to utm,
                    ARG_TRACE_ID_CUSTOM_FIELD to traceIdCustomField,
                    ARG_MEASURE_SCROLL_DEPTH to isMeasureScrollDepth
                )
            }
        }
    }

    /**
     * Get url from Argument Bundle.
     *
     * @see [CMoneyWebViewFragment.newInstance]
     */
    private val url: String
        get() = arguments?.getString(ARG_URL).orEmpty()

    /**
     * Get from from Argument Bundle.
     *
     * @see [CMoneyWebViewFragment.newInstance]
     */
    private val from: String?
        get() = arguments?.getString(ARG_FROM)

    /**
     * Re-parsed from the arguments on each read. A missing key or a BadParcelableException gives
     * WebLaunchMode.Other, so callers always get a mode.
     */
    private val launchMode: WebLaunchMode
        get() {
            return arguments?.let {
                // 參數解析失敗時視為無值
                val webLaunchMode = try {
                    BundleCompat.getParcelable(
                        it,
                        ARG_LAUNCH_MODE,
                        WebLaunchMode::class.java
                    )
                } catch (exception: BadParcelableException) {
                    null
                }
                webLaunchMode
            } as? WebLaunchMode
                ?: WebLaunchMode.Other
        }

    /**
     * Uses the same read-and-recover pattern as launchMode, but yields null instead of a default.
     * traceIdCustomField below behaves the same way.
     */
    private val utm: WebUtm?
        get() {
            return arguments?.let {
                // 參數解析失敗時視為無值
                val webUtm = try {
                    BundleCompat.getParcelable(
                        it,
                        ARG_UTM,
                        WebUtm::class.java
                    )
                } catch (exception: BadParcelableException) {
                    null
                }
                webUtm
            } as? WebUtm
        }

    private val traceIdCustomField: WebTraceIdCustomField?
        get() {
            return arguments?.let {
                val field = try {
                    BundleCompat.getParcelable(
                        /* bundle = */ it,
                        /* key = */ ARG_TRACE_ID_CUSTOM_FIELD,
                        /* clazz = */ WebTraceIdCustomField::class.java
                    )
                } catch (exception: BadParcelableException) {
                    null
                }
                field
            } as? WebTraceIdCustomField
        }

    /**
     * Absent arguments or a missing key mean measurement is off.
     */
    private val isScrollDepthMeasurementEnabled: Boolean
        get() = arguments?.getBoolean(ARG_MEASURE_SCROLL_DEPTH) ?: false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tied to this fragment's lifecycle, and also removed explicitly in onDestroy.
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressedCallback)
        // If a zoom result arrives while no view exists, it is applied to nothing and not stored,
        // so a later view starts with the WebView's own zoom. A result without a value resets the
        // zoom to 100.
        parentFragmentManager.setFragmentResultListener(
            FONT_ZOOM_REQUEST_KEY,
            this
        ) { _, result ->
            val fontZoom = result.getInt(FONT_ZOOM_VALUE, DEFAULT_FONT_ZOOM)
            if (_binding != null) {
                binding.publicFeatureFeatureCommonWebView.settings.textZoom = fontZoom
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding =
            PublicFeatureFeatureCommonFragmentCmoneyWebviewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Clients and JavaScript interfaces are set up before loadUrl, so the first page already
        // gets them. Interfaces added to a WebView only take effect on the next page load.
        initView()
        tryToEnableMinevelJsInterface()
        tryToEnableScrollDepthJsBridge()

        // Collection starts before the load request, so the URL the view model produces is
        // observed and loaded.
        observeViewModel()
        viewModel.loadUrl(
            originalUrl = url,
            launchMode = launchMode,
            utm = utm,
            traceIdCustomField = traceIdCustomField
        )
        // Start is only logged when a from value was given. onDestroyView logs the matching end
        // under the same condition.
        from?.apply {
            analyticsAdapter.logAppWebVisitedStart(
                url = url,
                from = this
            )
        }
    }

    /**
     * Checks the argument URL, not the URL the view model ends up loading, against
     * CMONEY_WEB_REGEX. Nothing is added if the adapter returns no Minevel adapter.
     */
    private fun tryToEnableMinevelJsInterface() {
        if (url.isEmpty()) return

        if (url.matches(CMONEY_WEB_REGEX)) {
            analyticsAdapter.getMinevelAdapter()?.addJavaScriptInterface(
                webView = binding.publicFeatureFeatureCommonWebView
            )
        }
    }

    /**
     * The dismiss listener is cleared before dismissing, so tearing down the view does not call
     * viewModel.onRedirectResolved. The interface is removed while the binding is still valid, and
     * _binding is nulled last.
     */
    override fun onDestroyView() {
        from?.apply {
            analyticsAdapter.logAppWebVisitedEnd(
                url = url,
                from = this
            )
        }
        redirectDialog?.setOnDismissListener(null)
        redirectDialog?.dismiss()
        redirectDialog = null
        if (isScrollDepthMeasurementEnabled) {
            binding.publicFeatureFeatureCommonWebView.removeJavascriptInterface("CMScrollDepth")
        }
        _binding = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        backPressedCallback.remove()
        super.onDestroy()
    }

    /**
     * The callback may arrive off the main thread, as JavaScript interface calls do. It is posted
     * to the view, where view?.post skips if the view is gone, and the isAdded check stops a
     * detached fragment from setting a result.
     */
    private fun tryToEnableScrollDepthJsBridge() {
        if (!isScrollDepthMeasurementEnabled) return
        val jsBridge = CMoneyWebViewScrollDepthJsBridge { scrollDepth ->
            view?.post {
                if (isAdded) {
                    setFragmentResult(
                        SCROLL_DEPTH_REQUEST_KEY,
                        createScrollDepthResultBundle(scrollDepth)
                    )
                }
            }
        }
        // This name must match the one removed in onDestroyView.
        binding.publicFeatureFeatureCommonWebView.addJavascriptInterface(
            /* obj = */ jsBridge,
            /* interfaceName = */ "CMScrollDepth"
        )
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initView() {
        val myWebViewClient = RedirectIntentWebViewClient()

        // Each non-empty title the page reports, including later title changes, is sent as a
        // separate REQUEST_KEY result.
        val myWebChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                if (!this@CMoneyWebViewFragment.isAdded) return
                if (title.isNullOrEmpty()) return
                val resultBundle = createResultBundle(title)
                setFragmentResult(REQUEST_KEY, resultBundle)
            }
        }

        binding.publicFeatureFeatureCommonWebView.apply {
            settings.run {
                javaScriptEnabled = true
                domStorageEnabled = true
                // 不顯示選單的交換模式在 User-Agent 後加上 "CMoney"
                val currentLaunchMode = launchMode
                // Only the two exchange modes with isShowMenu false count as menu-hidden. For
                // example, JWT with isShowMenu = false appends the literal "CMoney" directly to
                // the existing user agent, while every other mode leaves it unchanged.
                val isMenuHidden = when (currentLaunchMode) {
                    is WebLaunchMode.CMoney.ExchangeModeWeb.AccessToken -> !currentLaunchMode.isShowMenu
                    is WebLaunchMode.CMoney.ExchangeModeWeb.JWT -> !currentLaunchMode.isShowMenu
                    else -> false
                }
                if (isMenuHidden) {
                    userAgentString = userAgentString + "CMoney"
                }
            }
            webViewClient = myWebViewClient
            webChromeClient = myWebChromeClient
            // Darkening is only enabled where the WebView reports support for the feature;
            // elsewhere the call is skipped.
            if (WebViewFeature.isFeatureSupported(WebViewFeature.ALGORITHMIC_DARKENING)) {
                WebSettingsCompat.setAlgorithmicDarkeningAllowed(this.settings, true)
            }
        }
    }

    private fun observeViewModel() {
        // Empty URLs are dropped and repeats are skipped, so a new state carrying the same URL
        // does not reload the page. This collector runs for the whole view lifecycle, including
        // while stopped, unlike the two below.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.uiState
                .map { it.url }
                .filter { it.isNotEmpty() }
                .distinctUntilChanged()
                .onEach {
                    binding.publicFeatureFeatureCommonWebView.loadUrl(it)
                }
                .collect()
        }
        // flowWithLifecycle only collects while the view is at least STARTED, so toasts are not
        // shown in the background.
        viewModel.event
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach { event ->
                when (event) {
                    is WebEvent.InvalidUrl -> {
                        Toast.makeText(
                            requireContext(),
                            R.string.public_feature_feature_common_invalid_url,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
        // Every emission, null included, reaches renderRedirectDialog, and null closes any open
        // dialog.
        viewModel.pendingRedirectUrl
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach(::renderRedirectDialog)
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Closing for null skips onRedirectResolved, because the listener is removed first. If a
     * dialog is already showing, a new URL is ignored and the open dialog's Continue still opens
     * its original URL. Any other dismissal (Continue, Back, cancel) reports resolution to the
     * view model through the dismiss listener.
     */
    private fun renderRedirectDialog(redirectUrl: String?) {
        if (redirectUrl == null) {
            redirectDialog?.setOnDismissListener(null)
            redirectDialog?.dismiss()
            redirectDialog = null
            return
        }

        if (redirectDialog?.isShowing == true) {
            return
        }

        redirectDialog = AlertDialog.Builder(requireContext())
            .setTitle("你即將離開應用程式")
            .setMessage("你正在瀏覽的網站試圖開啟外部應用程式。要繼續嗎？")
            .setPositiveButton("繼續") { _, _ ->
                openRedirect(redirectUrl)
            }
            .setNegativeButton("返回") { _, _ -> }
            .setOnDismissListener {
                viewModel.onRedirectResolved()
            }
            .show()
    }

    /**
     * parseUri turns an intent: URI into an Intent. Adding BROWSABLE and clearing component and
     * selector limits the target to activities that accept browser links, rather than a component
     * named in the URI. Any failure, such as a malformed URI or no matching activity, shows a
     * toast.
     */
    private fun openRedirect(redirectUrl: String) {
        try {
            val targetIntent = Intent.parseUri(redirectUrl, Intent.URI_INTENT_SCHEME).apply {
                addCategory(Intent.CATEGORY_BROWSABLE)
                component = null
                selector = null
            }
            startActivity(targetIntent)
        } catch (exception: Exception) {
            Toast.makeText(requireContext(), "開啟網址失敗", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * 自定義 WebViewClient
     * 攔截 intent:// 和 market:// 開頭的網址
     * 1. intent:// → 交由 ViewModel 詢問使用者後開啟
     * 2. market:// → 若 App 已安裝則開啟，否則導向 Google Play 下載頁
     */
    private inner class RedirectIntentWebViewClient : WebViewClient() {

        /**
         * Runs after every finished page, so each navigation gets the script again while
         * measurement is on.
         */
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            if (isScrollDepthMeasurementEnabled) {
                view?.evaluateJavascript(CMoneyWebViewScrollDepthJsBridge.INJECTION_SCRIPT, null)
            }
        }

        /**
         * Returning true cancels the WebView's own load. A null request and every scheme other
         * than intent and market load normally.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            val uri = request?.url ?: return false
            return when (uri.scheme) {
                "intent" -> handleIntentScheme(uri)
                "market" -> handleMarketScheme(view, uri)
                else -> false // 交給 WebView 正常處理 (http, https 等)
            }
        }

        /**
         * The load is always cancelled here, and the app only opens after the user confirms the
         * dialog driven by pendingRedirectUrl.
         */
        private fun handleIntentScheme(uri: Uri): Boolean {
            viewModel.onRedirectIntentRequested(uri.toString())
            return true
        }

        /**
         * 處理 market:// scheme
         * 解析目標 App 的 packageName，若已安裝則帶上 deep_link_value 啟動，
         * 若未安裝則導向 Play Store 頁面
         */
        private fun handleMarketScheme(view: WebView?, uri: Uri): Boolean {
            return try {
                val context = view?.context ?: return openPlayStore(uri)
                val packageName = uri.getQueryParameter("id") ?: return openPlayStore(uri)
                val launchIntent =
                    context.packageManager.getLaunchIntentForPackage(packageName)

                // No launch intent is treated as not installed. The package name is passed along
                // so a browser fallback is possible.
                if (launchIntent == null) {
                    openPlayStore(uri, packageName)
                    return true
                }

                // App 已安裝，嘗試取出 deep_link_value 帶入目標頁面
                val deepLinkValue = extractDeepLinkValue(uri)
                // 若 App 已安裝，且
                // 1. 有深度連結值 -> 開啟深度連結
                // 2. 該 App 不是本身 App -> 開啟該 App
                val isCurrentApp = packageName == context.packageName
                when {
                    // 原本是 deep link 網址 -> 若目標 app 已安裝就直接開啟
                    deepLinkValue != null -> {
                        // 有 deep_link_value，導向目標頁面
                        val deepLinkIntent = Intent(Intent.ACTION_VIEW, Uri.parse(deepLinkValue)).apply {
                            // Setting the package makes only the target app resolve the deep link.
                            // NEW_TASK lets the start work from a non-Activity context.
                            `package` = packageName
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }
                        context.startActivity(deepLinkIntent)
                        true
                    }

                    // 該 app 非本身的 app -> 直接開啟即可
                    !isCurrentApp -> {
                        // 沒有 deep_link_value，直接打開 App
                        launchIntent.apply {
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            context.startActivity(this)
                        }
                        true
                    }

                    // deep link 網址但該網址就是本身 app -> 不作事
                    else -> true
                }
            } catch (e: Exception) {
                // 解析過程發生任何錯誤，視為已處理
                true
            }
        }

        /**
         * 開啟 Google Play 頁面
         */
        private fun openPlayStore(uri: Uri, packageName: String? = null): Boolean {
            val context = this@CMoneyWebViewFragment.context ?: return true
            val playStoreIntent = Intent(Intent.ACTION_VIEW, uri)

            if (playStoreIntent.resolveActivity(context.packageManager) != null) {
                context.startActivity(playStoreIntent)
            } else if (packageName != null) {
                // 沒有 Play Store，用瀏覽器開啟 fallback URL
                val fallbackUrl = "https://play.google.com/store/apps/details?id=$packageName"
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(fallbackUrl)))
            }
            return true
        }

        private fun extractDeepLinkValue(uri: Uri): String? {
            return try {
                val referrer = uri.getQueryParameter("referrer") ?: return null
                val keyIdx = referrer.indexOf("deep_link_value=")
                if (keyIdx == -1) return null

                var value = referrer.substring(keyIdx + "deep_link_value=".length)
                // 解碼，移除多層編碼 (最多 decode 5 次)
                for (i in 0 until MAX_DECODE_ITERATIONS) {
                    val decoded = Uri.decode(value)
                    if (decoded == value) break
                    value = decoded
                }
                value
            } catch (e: Exception) {
                null
            }
        }
    }
}
