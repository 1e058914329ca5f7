/*
 * Shows a web page in a full-screen activity. The intent built by createIntent carries the URL,
 * title, launch mode, tracking fields and optional purchase CTA info, and getters read them back
 * out of the intent on each access. onCreate connects three Compose hosts (toolbar, CTA bar,
 * purchase bottom sheet) to the view model's uiState, and on first creation only it adds a
 * CMoneyWebViewFragment that loads the page. The fragment sends its title and scroll depth back
 * through fragment results, which turn into view-model requests, and resume and pause are
 * forwarded the same way. Purchases go through a launcher registered early in onCreate, and
 * web-visit start and end events bracket onCreate and onDestroy.
 */
package com.privovio.publicfeature.feature.common.view.web.webview

import android.content.Context
import android.content.Intent
import android.os.BadParcelableException
import android.os.Bundle
import androidx.activity.compose.BackHandler
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.core.content.IntentCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.analytics.extension.logAppWebVisitedEnd
import com.privovio.publicfeature.feature.analytics.extension.logAppWebVisitedStart
import com.privovio.publicfeature.feature.analytics.extension.logUpaMissionBannerClicked
import com.privovio.publicfeature.feature.analytics.extension.logUpaMissionBannerShowed
import com.privovio.publicfeature.feature.analytics.extension.logUpaMissionBottomSheetCloseClicked
import com.privovio.publicfeature.feature.analytics.extension.logUpaMissionBottomSheetDetailClicked
import com.privovio.publicfeature.feature.analytics.extension.logUpaMissionBottomSheetShowed
import com.privovio.publicfeature.feature.analytics.extension.logUpaMissionBottomSheetUnlockClicked
import com.privovio.publicfeature.feature.common.R
import com.privovio.publicfeature.feature.common.databinding.PublicFeatureFeatureCommonActivityCmoneyWebviewBinding
import com.privovio.publicfeature.feature.common.extension.applyAppFontSize
import com.privovio.publicfeature.feature.common.extension.isCMoneyBindingCellphoneUrl
import com.privovio.publicfeature.feature.common.extension.isCMoneyPurchaseUrl
import com.privovio.publicfeature.feature.common.extension.isCMoneySerialNumberRedemptionUrl
import com.privovio.publicfeature.feature.common.extension.publicFeatureThemeType
import com.privovio.publicfeature.feature.common.extension.startDeepLinkOrCMoneyCustomTabActivity
import com.privovio.publicfeature.feature.common.model.manager.purchase.InAppPurchaseContract
import com.privovio.publicfeature.feature.common.model.manager.purchase.InAppPurchaseSource
import com.privovio.publicfeature.feature.common.view.purchase.component.PurchaseCtaBar
import com.privovio.publicfeature.feature.common.view.purchase.component.PurchaseCtaBottomSheet
import com.privovio.publicfeature.feature.common.view.purchase.data.PurchaseCtaBottomSheetState
import com.privovio.publicfeature.feature.common.view.purchase.data.PurchaseCtaInfo
import com.privovio.publicfeature.feature.common.view.purchase.data.toLogValue
import com.privovio.publicfeature.feature.common.view.web.data.BindingCellphoneLaunchMode
import com.privovio.publicfeature.feature.common.view.web.data.WebLaunchMode
import com.privovio.publicfeature.feature.common.view.web.data.WebTraceIdCustomField
import com.privovio.publicfeature.feature.common.view.web.data.WebUtm
import com.privovio.publicfeature.feature.common.view.web.data.mapToWebLaunchMode
import com.privovio.publicfeature.feature.common.view.web.webview.data.CMoneyWebViewUiRequest
import com.privovio.publicfeature.ui.foundation.component.common.TopBarView
import com.privovio.publicfeature.ui.foundation.extension.setAppearanceLightByThemeType
import com.privovio.publicfeature.ui.foundation.extension.setBackgroundByThemeType
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import com.privovio.publicfeature.utils.android.extension.setOnApplyWindowInsetsListenerCompat

class CMoneyWebViewActivity : AppCompatActivity() {
    /**
     * Resolved lazily through Koin and kept across configuration changes, so uiState (title, CTA
     * visibility, bottom-sheet state) outlives a rotation while the activity itself is rebuilt.
     */
    private val viewModel: CMoneyWebViewSharedViewModel by viewModel()

    private lateinit var binding: PublicFeatureFeatureCommonActivityCmoneyWebviewBinding
    /**
     * Stays null when the manager exposes no inAppPurchaseContract; both initCtaBar and
     * initPurchaseCtaBottomSheet then return early and their Compose hosts stay empty.
     */
    private var inAppPurchaseLauncher: ActivityResultLauncher<InAppPurchaseContract.ExtraData>? = null

    /**
     * These getters re-read the intent on every access rather than caching. A missing title
     * becomes an empty string, which the title result listener treats as permission to show the
     * page's own title.
     */
    private val argTitle
        get() = intent?.getStringExtra(ARG_TITLE).orEmpty()
    private val url
        get() = intent?.getStringExtra(ARG_URL).orEmpty()
    /**
     * A missing or unparcelable extra falls back to WebLaunchMode.Other, so the fragment never
     * receives a null launch mode.
     */
    private val launchMode
        get() = intent?.let {
            try {
                IntentCompat.getParcelableExtra(it, ARG_LAUNCH_MODE, WebLaunchMode::class.java)
            } catch (_: BadParcelableException) {
                null
            }
        } ?: WebLaunchMode.Other

    /**
     * Null when absent or when unparceling throws BadParcelableException; passed through unchanged
     * to the fragment.
     */
    private val utm
        get() = intent?.let {
            try {
                IntentCompat.getParcelableExtra(it, ARG_UTM, WebUtm::class.java)
            } catch (_: BadParcelableException) {
                null
            }
        }

    private val traceIdCustomField
        get() = intent?.let {
            try {
                IntentCompat.getParcelableExtra(
                    it,
                    ARG_TRACE_ID_CUSTOM_FIELD,
                    WebTraceIdCustomField::class.java
                )
            } catch (_: BadParcelableException) {
                null
            }
        }

    /**
     * Falls back to FROM_OTHER_SOURCE, the same default createIntent uses, so both analytics
     * events always carry a source.
     */
    private val from
        get() = intent?.getStringExtra(ARG_FROM) ?: FROM_OTHER_SOURCE
    /**
     * When null, there is no CTA bar, no scroll-depth measurement and no bottom-sheet log info,
     * and StartPurchaseCtaTracking receives null.
     */
    private val ctaInfo
        get() = intent?.let {
            try {
                IntentCompat.getParcelableExtra(it, ARG_CTA_INFO, PurchaseCtaInfo::class.java)
            } catch (_: BadParcelableException) {
                null
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // registerForActivityResult must run before the activity reaches STARTED, so this call
        // cannot be moved into a click handler or a later lifecycle callback.
        registerInAppPurchaseLauncher()
        enableEdgeToEdge()
        // Read once and handed to each Compose host, so the window, background and all three
        // Compose trees use the same theme.
        val themeType = publicFeatureThemeType
        window.setAppearanceLightByThemeType(themeType)
        binding = PublicFeatureFeatureCommonActivityCmoneyWebviewBinding.inflate(layoutInflater)
        binding.root.setOnApplyWindowInsetsListenerCompat()
        binding.root.setBackgroundByThemeType(window, themeType)
        setContentView(binding.root)

        // Seeded only on a fresh start. After recreation the view model may already hold a title
        // reported by the page, and sending argTitle again would overwrite it.
        if (savedInstanceState == null) {
            viewModel.setUiRequest(
                CMoneyWebViewUiRequest.UpdateTitle(argTitle)
            )
        }
        // Sent on every creation, including recreation, with the bottom-sheet part of the CTA info
        // or null.
        viewModel.setUiRequest(
            CMoneyWebViewUiRequest.StartPurchaseCtaTracking(ctaInfo?.bottomSheet)
        )

        // Registered in onCreate, with this activity as lifecycle owner. After a recreation the
        // listeners are rebuilt and can catch results from the restored fragment.
        setFragmentResultListener()
        initView(themeType)
        initCtaBar(themeType)
        initPurchaseCtaBottomSheet(themeType)
        // After recreation the FragmentManager restores the existing fragment, so adding it again
        // would stack a second web view in the container.
        if (savedInstanceState == null) {
            initContent()
        }
        // Runs on every onCreate, including recreation after a configuration change. Paired with
        // the end event in onDestroy, a rotation therefore logs an end followed by a new start.
        logWebVisitedStartEvent()
    }

    override fun onResume() {
        super.onResume()
        // Paired with ForegroundPaused below, so the view model sees only the time the page is in
        // the foreground.
        viewModel.setUiRequest(CMoneyWebViewUiRequest.ForegroundResumed)
    }

    override fun onPause() {
        viewModel.setUiRequest(CMoneyWebViewUiRequest.ForegroundPaused)
        super.onPause()
    }

    override fun onDestroy() {
        // Logged before super.onDestroy while the intent and analytics adapter are still
        // reachable, with the same url and from as the start event.
        logWebVisitedEndEvent()
        super.onDestroy()
    }

    private fun setFragmentResultListener() {
        // An explicit title from the caller wins. For example, createIntent(title = "") lets the
        // page's reported title replace the empty one, but any non-empty title is kept.
        supportFragmentManager.setFragmentResultListener(
            "common:web_view_fragment:request_key",
            this
        ) { _, bundle ->
            if (argTitle.isEmpty()) {
                val resultBundle = CMoneyWebViewFragment.getResultBundle(bundle)
                viewModel.setUiRequest(
                    CMoneyWebViewUiRequest.UpdateTitle(resultBundle.title)
                )
            }
        }
        setScrollDepthFragmentResultListener()
    }

    private fun setScrollDepthFragmentResultListener() {
        // Relays each scroll-depth value the fragment reports into the view model, which uses it
        // for CTA tracking.
        supportFragmentManager.setFragmentResultListener(
            "common:web_view_fragment:scroll_depth_request_key",
            this
        ) { _, bundle ->
            viewModel.setUiRequest(
                CMoneyWebViewUiRequest.ScrollDepthChanged(
                    CMoneyWebViewFragment.getScrollDepthFromResultBundle(bundle)
                )
            )
        }
    }

    private fun initView(themeType: ThemeType) {
        // Recomposes whenever uiState.title changes, whether the title came from the intent or
        // from the page.
        binding.cmoneyWebToolbarComposeView.setContent {
            PublicFeatureTheme(themeType) {
                val uiState by viewModel.uiState.collectAsStateWithLifecycle()
                TopBarView(topBarTitleName = uiState.title) {
                    // The result must be set before finish so the caller receives it. Only this
                    // toolbar back action calls setActivityResult.
                    setActivityResult()
                    finish()
                }
            }
        }
    }

    private fun registerInAppPurchaseLauncher() {
        // The result callback is empty, so the purchase outcome is not handled in this activity.
        inAppPurchaseLauncher = viewModel.manager.inAppPurchaseContract?.let {
            registerForActivityResult(it) {
            }
        }
    }

    private fun initCtaBar(themeType: ThemeType) {
        val info = ctaInfo
        val launcher = inAppPurchaseLauncher
        val imageUrl = info?.imageUrl
        // The bar is set up only when CTA info, a purchase launcher and a non-blank image URL all
        // exist. Otherwise its Compose host never receives content.
        if (info == null || launcher == null || imageUrl.isNullOrBlank()) return
        binding.cmoneyWebCtaComposeView.setContent {
            PublicFeatureTheme(themeType) {
                val uiState by viewModel.uiState.collectAsStateWithLifecycle()
                // rememberSaveable keeps the user's dismissal across rotation. Closing is local
                // only and the view model is not told.
                var showCtaBar by rememberSaveable { mutableStateOf(true) }
                var hasLoggedShown by rememberSaveable { mutableStateOf(false) }
                // Both the local dismissal flag and the view model's isCtaBarVisible must allow
                // the bar. Returning early removes it and its effect from composition.
                if (!showCtaBar || !uiState.isCtaBarVisible) return@PublicFeatureTheme
                if (uiState.canLogCtaBarExposure) {
                    // LaunchedEffect(Unit) restarts each time this branch re-enters composition.
                    // The saveable hasLoggedShown flag keeps the exposure log to once, for example
                    // when uiState hides the bar and then shows it again, or after a rotation.
                    LaunchedEffect(Unit) {
                        if (!hasLoggedShown) {
                            info.logInfo?.let { log ->
                                logUpaMissionBannerShowed(
                                    analyticsAdapter = analyticsAdapter,
                                    taskId = log.taskId,
                                    contentId = log.contentId,
                                    contentType = log.contentType.toLogValue(),
                                )
                            }
                            // Set even when logInfo is null, so a later exposure is still never
                            // logged.
                            hasLoggedShown = true
                        }
                    }
                }
                PurchaseCtaBar(
                    imageUrl = imageUrl,
                    onClickCta = {
                        info.logInfo?.let { log ->
                            logUpaMissionBannerClicked(
                                analyticsAdapter = analyticsAdapter,
                                taskId = log.taskId,
                                contentId = log.contentId,
                                contentType = log.contentType.toLogValue(),
                            )
                        }
                        val deeplink = info.ctaDeeplink
                        if (!deeplink.isNullOrBlank()) {
                            // A non-blank deeplink takes precedence. Only a null or blank deeplink
                            // falls through to the generic purchase launch, which has no product
                            // key.
                            deeplink.startDeepLinkOrCMoneyCustomTabActivity(
                                context = this@CMoneyWebViewActivity,
                                deepLinkContract = viewModel.manager.deepLinkContract,
                            )
                        } else {
                            launcher.launch(
                                InAppPurchaseContract.ExtraData(
                                    source = InAppPurchaseSource.WebUpgradeCta,
                                )
                            )
                        }
                    },
                    onClickClose = {
                        showCtaBar = false
                    },
                    modifier = Modifier
                        .padding(horizontal = 8.dp)
                        .padding(bottom = 22.dp),
                )
            }
        }
    }

    private fun initPurchaseCtaBottomSheet(themeType: ThemeType) {
        // Without a launcher this host stays empty even if the view model reports the sheet as
        // Visible.
        val launcher = inAppPurchaseLauncher ?: return
        binding.cmoneyWebBottomSheetComposeView.setContent {
            PublicFeatureTheme(themeType) {
                val uiState by viewModel.uiState.collectAsStateWithLifecycle()
                val visibleState = uiState.bottomSheetState
                // Any non-Visible state returns early, which removes the sheet, its BackHandler
                // and its effect from composition.
                if (visibleState !is PurchaseCtaBottomSheetState.Visible) return@PublicFeatureTheme
                val info = visibleState.info
                // Log fields come from the intent's ctaInfo, while the image and product come from
                // the view model's Visible state.
                val logInfo = ctaInfo?.logInfo
                // Active only while the sheet is composed, so back closes the sheet instead of
                // leaving the activity.
                BackHandler {
                    viewModel.setUiRequest(CMoneyWebViewUiRequest.BottomSheetClosed)
                }
                // There is no saveable guard here, unlike the CTA bar. Each time the sheet becomes
                // Visible again, including after recreation, another showed event is logged.
                LaunchedEffect(Unit) {
                    logInfo?.let { log ->
                        logUpaMissionBottomSheetShowed(
                            analyticsAdapter = analyticsAdapter,
                            taskId = log.taskId,
                            contentId = log.contentId,
                            contentType = log.contentType.toLogValue(),
                        )
                    }
                }
                // Unlock launches the purchase with the sheet's product key and logType. Plan
                // detail launches the generic purchase screen without them. Close and image
                // failure only send view-model requests.
                PurchaseCtaBottomSheet(
                    imageUrl = info.imageUrl,
                    onClickUnlock = {
                        logInfo?.let { log ->
                            logUpaMissionBottomSheetUnlockClicked(
                                analyticsAdapter = analyticsAdapter,
                                taskId = log.taskId,
                                productId = info.androidProductKey,
                                contentId = log.contentId,
                                contentType = log.contentType.toLogValue(),
                            )
                        }
                        launcher.launch(
                            InAppPurchaseContract.ExtraData(
                                source = InAppPurchaseSource.WebUpgradeCta,
                                androidProductKey = info.androidProductKey,
                                logType = info.logType,
                            )
                        )
                    },
                    onClickPlanDetail = {
                        logInfo?.let { log ->
                            logUpaMissionBottomSheetDetailClicked(
                                analyticsAdapter = analyticsAdapter,
                                taskId = log.taskId,
                                contentId = log.contentId,
                                contentType = log.contentType.toLogValue(),
                            )
                        }
                        launcher.launch(
                            InAppPurchaseContract.ExtraData(
                                source = InAppPurchaseSource.WebUpgradeCta,
                            )
                        )
                    },
                    onClickClose = {
                        logInfo?.let { log ->
                            logUpaMissionBottomSheetCloseClicked(
                                analyticsAdapter = analyticsAdapter,
                                taskId = log.taskId,
                                contentId = log.contentId,
                                contentType = log.contentType.toLogValue(),
                            )
                        }
                        viewModel.setUiRequest(CMoneyWebViewUiRequest.BottomSheetClosed)
                    },
                    onImageLoadFailed = {
                        viewModel.setUiRequest(CMoneyWebViewUiRequest.BottomSheetImageLoadFailed)
                    },
                )
            }
        }
    }

    /**
     * Scroll depth is measured only when ctaInfo has a bottom sheet, which ties measurement to the
     * bottom-sheet feature.
     */
    private fun initContent() {
        val fragment = CMoneyWebViewFragment.newInstance(
            url = url,
            launchMode = launchMode,
            utm = utm,
            traceIdCustomField = traceIdCustomField,
            isMeasureScrollDepth = ctaInfo?.bottomSheet != null
        )
        // replace puts the fragment into the container, and commit runs it asynchronously after
        // onCreate returns.
        supportFragmentManager
            .beginTransaction()
            .replace(binding.cmoneyWebRootFragmentContainerView.id, fragment)
            .commit()
    }

    private fun setActivityResult() {
        // Purchase or serial-redemption URLs map to GetAuthorization, and the binding-cellphone
        // URL maps to BindingCellphone. Any other URL returns early without setting a result.
        val resultData = when {
            isCMoneyPurchaseUrl(url) ||
                    isCMoneySerialNumberRedemptionUrl(url) ->
                CMoneyWebViewActivityResultContract.ResultData.GetAuthorization

            isCMoneyBindingCellphoneUrl(url) ->
                CMoneyWebViewActivityResultContract.ResultData.BindingCellphone

            else -> null
        } ?: return

        CMoneyWebViewActivityResultContract.setResult(
            activity = this@CMoneyWebViewActivity,
            result = resultData
        )
    }

    /**
     * Uses the same url and from getters as the end event, so start and end events for one visit
     * match.
     */
    private fun logWebVisitedStartEvent() {
        analyticsAdapter.logAppWebVisitedStart(
            url = url,
            from = from
        )
    }

    private fun logWebVisitedEndEvent() {
        analyticsAdapter.logAppWebVisitedEnd(
            url = url,
            from = from
        )
    }

    /**
     * Font scaling is applied to the base context before any resources are resolved, so it affects
     * layouts and Compose text alike.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase.applyAppFontSize())
    }

    companion object {
        private const val ARG_TITLE = "arg_title"
        private const val ARG_URL = "arg_url"
        private const val ARG_LAUNCH_MODE = "arg_launch_mode"
        private const val ARG_UTM = "arg_utm"
        private const val ARG_TRACE_ID_CUSTOM_FIELD = "arg_trace_id_custom_field"
        private const val ARG_FROM = "arg_from"
        private const val ARG_CTA_INFO = "arg_cta_info"

        /**
         * Default source label used by createIntent and by the from getter when the extra is
         * missing.
         */
        private const val FROM_OTHER_SOURCE = "其他"

        /**
         * Null utm, trace or CTA extras are written as null and read back as null by the getters.
         * The default empty title lets the page supply the title.
         */
        fun createIntent(
            context: Context,
            url: String,
            title: String = "",
            launchMode: WebLaunchMode,
            utm: WebUtm? = null,
            traceIdCustomField: WebTraceIdCustomField? = null,
            from: String = FROM_OTHER_SOURCE,
            ctaInfo: PurchaseCtaInfo? = null,
        ): Intent {
            val intent = Intent(
                context,
                CMoneyWebViewActivity::class.java
            )
            intent.putExtra(ARG_TITLE, title)
            intent.putExtra(ARG_URL, url)
            intent.putExtra(ARG_LAUNCH_MODE, launchMode)
            intent.putExtra(ARG_UTM, utm)
            intent.putExtra(ARG_TRACE_ID_CUSTOM_FIELD, traceIdCustomField)
            intent.putExtra(ARG_FROM, from)
            intent.putExtra(ARG_CTA_INFO, ctaInfo)
            return intent
        }

        /**
         * Builds an intent for the fixed binding-cellphone page. The default title comes from
         * resources, and BindingCellphoneLaunchMode is converted to a WebLaunchMode with
         * mapToWebLaunchMode.
         */
        fun createBindingCellphoneIntent(
            context: Context,
            title: String = context.getString(R.string.public_feature_feature_common_binding_cellphone),
            launchMode: BindingCellphoneLaunchMode = BindingCellphoneLaunchMode.Jwt,
            from: String = FROM_OTHER_SOURCE,
        ): Intent {
            return createIntent(
                context = context,
                url = "https://www.company.example/member/mfy-bindingphone.aspx",
                title = title,
                launchMode = launchMode.mapToWebLaunchMode(),
                from = from,
            )
        }
    }
}
