/*
 * Shows a promotional banner web page inside a web view owned by the fragment, resizes that view
 * to the page's rendered body height, and sends purchase clicks from the page to an
 * activity-result launcher. The URL and origin tag come from the arguments set by newInstance.
 * onViewCreated configures the web view, passes the URL to the view model and starts two flows
 * tied to the view lifecycle: one loads the page once a URL and a ready token are both present,
 * and the other handles purchase navigation events. When the purchase screen returns, the page is
 * told to refresh its permissions.
 */
package com.privovio.publicfeature.feature.common.view.newuseroffer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.analytics.extension.logNewUserOfferBannerClicked
import com.privovio.publicfeature.feature.analytics.extension.logNewUserOfferBannerShown
import com.privovio.publicfeature.feature.common.model.manager.purchase.OfficialPurchaseContract
import com.privovio.publicfeature.feature.common.view.vibingweb.CMoneyVibingViewModel
import com.privovio.publicfeature.feature.common.view.vibingweb.CMoneyVibingWebView
import com.privovio.publicfeature.feature.common.view.vibingweb.data.CMoneyVibingNavigationEvent
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.viewmodel.ext.android.viewModel

class NewUserOfferBannerFragment : Fragment() {

    private var webView: CMoneyVibingWebView? = null
    private val vibingViewModel by viewModel<CMoneyVibingViewModel>()

    private var officialPurchaseLauncher: ActivityResultLauncher<OfficialPurchaseContract.Input>? =
        null

    /**
     * A missing argument gives an empty string, which onViewCreated treats as no banner, so it
     * skips both the view model setup and the shown event.
     */
    private val bannerUrl: String
        get() = arguments?.getString(ARG_URL).orEmpty()

    private val from: String
        get() = arguments?.getString(ARG_FROM).orEmpty()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The launcher is registered here because it must exist before the fragment is started; if
        // the manager has no purchase contract it stays null, and later purchase events log a
        // click but open nothing.
        officialPurchaseLauncher =
            vibingViewModel.manager.officialPurchaseContract?.let { contract ->
                registerForActivityResult(contract) { _ ->
                    webView?.notifyRefreshPermission()
                }
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return CMoneyVibingWebView(requireContext()).also {
            webView = it
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        webView?.apply {
            setup(
                cMoneyJwtTokenProvider = { vibingViewModel.cMoneyAppBridge.jwtToken },
                onPageFinished = { measureContentHeightWhenRendered() },
                onOpenOfficialPurchasePage = vibingViewModel::onOpenOfficialPurchasePage,
            )
            // Together these zoom the page out so that its layout fits the view's width.
            settings.useWideViewPort = true
            settings.loadWithOverviewMode = true
        }
        if (bannerUrl.isNotBlank()) {
            // 網址交給 ViewModel，由 observeUiState 在 (url, isJwtTokenReady) 就緒後呼叫 webView.loadUrl
            vibingViewModel.initializeAppBridge(bannerUrl)
            analyticsAdapter.logNewUserOfferBannerShown(from)
        }

        observeUiState()
        observeNavigationEvent()
    }

    /**
     * Waiting for the visual state callback means the height is read after the current content has
     * been drawn, not just after loading ends; the request id is fixed because onComplete ignores
     * it.
     */
    private fun measureContentHeightWhenRendered() {
        val webView = webView ?: return
        webView.postVisualStateCallback(
            VISUAL_STATE_REQUEST_ID,
            object : WebView.VisualStateCallback() {
                override fun onComplete(requestId: Long) {
                    applyMeasuredContentHeight()
                }
            }
        )
    }

    private fun applyMeasuredContentHeight() {
        val webView = webView ?: return
        webView.evaluateJavascript(MEASURE_BODY_HEIGHT_JS) { result ->
            val cssHeight = result?.toFloatOrNull() ?: return@evaluateJavascript
            val heightPx = (cssHeight * webView.resources.displayMetrics.density).toInt()
            // Skipping zero heights and unchanged heights avoids needless layout passes when
            // measuring repeats on each page finish.
            if (heightPx <= 0) return@evaluateJavascript
            if (webView.layoutParams.height == heightPx) return@evaluateJavascript
            webView.layoutParams = webView.layoutParams.apply { height = heightPx }
            webView.requestLayout()
        }
    }

    /**
     * Mapping to the pair and dropping repeats means the page reloads only when the URL or the
     * token readiness changes, not on other state updates.
     */
    private fun observeUiState() {
        vibingViewModel.vibingUiState
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .map { it.url to it.isJwtTokenReady }
            .distinctUntilChanged()
            .onEach { (url, isJwtTokenReady) ->
                if (url.isNotBlank() && isJwtTokenReady) {
                    webView?.loadUrl(url)
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun observeNavigationEvent() {
        vibingViewModel.vibingNavigationEvent
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach { event ->
                when (event) {
                    is CMoneyVibingNavigationEvent.OpenOfficialPurchasePage -> {
                        // The click is logged before the launch.
                        analyticsAdapter.logNewUserOfferBannerClicked(from)
                        officialPurchaseLauncher?.launch(
                            OfficialPurchaseContract.Input(event.url)
                        )
                    }

                    else -> Unit
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    override fun onDestroyView() {
        // Clearing the reference lets late JavaScript, visual-state or purchase-result callbacks
        // hit their null checks instead of a destroyed view.
        webView?.destroy()
        webView = null
        super.onDestroyView()
    }

    companion object {
        private const val VISUAL_STATE_REQUEST_ID = 1L
        private const val MEASURE_BODY_HEIGHT_JS = "document.body.scrollHeight"

        private const val ARG_URL = "arg_url"
        private const val ARG_FROM = "arg_from"

        /**
         * Values are stored in arguments so they survive fragment recreation and are read back
         * through the getters above.
         */
        fun newInstance(bannerUrl: String, from: String): NewUserOfferBannerFragment {
            return NewUserOfferBannerFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_URL, bannerUrl)
                    putString(ARG_FROM, from)
                }
            }
        }
    }
}
