/*
 * Hosts the purchase detail screen. Callers build the launching Intent with createIntent, which
 * stores an analysis parameter and a starting plan type as extras. The Koin view model reads the
 * plan type back from the extras when it is first accessed, and falls back to the yearly plan if
 * the extra is missing or cannot be read. onCreate sets the theme, re-reads the analysis parameter
 * to get its from value, and connects the screen's callbacks to finish, to the purchase detail
 * listener on the view model's purchase manager, and to a Custom Tab launcher for policy links.
 * Font scaling is applied earlier, in attachBaseContext.
 */
package com.privovio.publicfeature.feature.purchase.application.view.purchasedetail

import android.content.Context
import android.content.Intent
import android.os.BadParcelableException
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.core.os.BundleCompat
import com.privovio.publicfeature.feature.common.extension.applyAppFontSize
import com.privovio.publicfeature.feature.common.extension.createDefaultCustomTabsIntent
import com.privovio.publicfeature.feature.common.extension.getPublicFeatureThemeType
import com.privovio.publicfeature.feature.common.view.web.customtab.CMoneyCustomTabActivityResultContract
import com.privovio.publicfeature.feature.common.view.web.data.WebLaunchMode
import com.privovio.publicfeature.feature.purchase.application.view.common.data.Plan
import com.privovio.publicfeature.feature.purchase.application.view.purchasedetail.data.PurchaseDetailAnalysisEventParameter
import com.privovio.publicfeature.ui.foundation.extension.isAppearanceLightTheme
import com.privovio.publicfeature.ui.foundation.extension.setAppearanceLightByThemeType
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * 購買方案詳細頁面 Activity。
 */
internal class PurchaseDetailActivity : AppCompatActivity() {

    companion object {
        // EXTRA_KEY
        const val ARG_ANALYSIS_EVENT_PARAMETER = "arg_analysis_event_parameter"
        /**
         * Only createIntent writes this key and only the viewModel initializer reads it, so both
         * must be changed together.
         */
        private const val INIT_PLAN_TYPE_KEY = "init_plan_type_key"

        /**
         * 建立啟動此 Activity 的 Intent。
         *
         * @param context Context 環境
         * @param analysisEventParameter 分析事件參數
         * @param initPlanType 初始方案類型（預設為年方案）
         * @return Intent 實例
         */
        fun createIntent(
            context: Context,
            analysisEventParameter: PurchaseDetailAnalysisEventParameter,
            initPlanType: Plan.Type = Plan.Type.Year
        ): Intent {
            // Both extras are read back in this class with BundleCompat.getParcelable, so the
            // values passed here must be stored as Parcelables for those reads to find them.
            return Intent(context, PurchaseDetailActivity::class.java).apply {
                putExtra(ARG_ANALYSIS_EVENT_PARAMETER, analysisEventParameter)
                putExtra(INIT_PLAN_TYPE_KEY, initPlanType)
            }
        }
    }

    /**
     * ViewModel 實例，透過 Koin 注入並帶入初始方案類型參數。
     */
    private val viewModel by viewModel<PurchaseDetailViewModel> {
        // This block runs lazily, on the first access to viewModel, which happens inside
        // setContent, so the intent is already available. If there are no extras, or the key is
        // missing, the result is null and the elvis operator gives Plan.Type.Year.
        val initPlanParcelable =
            intent.extras?.let {
                try {
                    BundleCompat.getParcelable(
                        it,
                        INIT_PLAN_TYPE_KEY,
                        Plan.Type::class.java
                    )
                } catch (e: BadParcelableException) {
                    // An extra that cannot be unparceled becomes null instead of crashing the
                    // screen, and the elvis operator below then turns it into the yearly plan.
                    null
                }
            } ?: Plan.Type.Year
        // The resolved plan type is passed as the injected parameter to the Koin definition of
        // PurchaseDetailViewModel.
        parametersOf(initPlanParcelable)
    }

    /**
     * Custom Tab 啟動器，用於開啟外部網頁。
     */
    private val customTabLauncher = registerForActivityResult(CMoneyCustomTabActivityResultContract()) {}

    override fun attachBaseContext(newBase: Context) {
        // Wrapping the base context before super means every resource and layout in this activity
        // sees the app's font size setting.
        super.attachBaseContext(newBase.applyAppFontSize())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Edge-to-edge is turned on before the content is set; the Scaffold below then pads the
        // content by the safeDrawing insets.
        enableEdgeToEdge()

        val themeType = getPublicFeatureThemeType()
        window.setAppearanceLightByThemeType(themeType)
        // Computed once, outside composition, from the same window appearance that was just set,
        // and then passed to the screen as isDarkTheme.
        val isDarkTheme = !themeType.isAppearanceLightTheme(window)

        setContent {
            PublicFeatureTheme(themeType = themeType) {

                // Set status bar color to match the background
                window.statusBarColor = LocalExtensionColorScheme.current.surfaceBackground1.toArgb()

                // Main
                Scaffold(
                    modifier = Modifier
                        .fillMaxSize(),
                    contentWindowInsets = WindowInsets.safeDrawing,
                    backgroundColor = LocalExtensionColorScheme.current.surfaceBackground1
                ) { innerPadding ->
                    Surface(
                        modifier = Modifier
                            .padding(innerPadding)
                            .fillMaxSize(),
                        color = LocalExtensionColorScheme.current.surfaceBackground1
                    ) {
                        // This read runs inside composition, so each recomposition of this Surface
                        // decodes the extra again. A missing or unreadable parameter gives null
                        // here.
                        val eventParams = intent.extras?.let {
                            try {
                                BundleCompat.getParcelable(
                                    it,
                                    ARG_ANALYSIS_EVENT_PARAMETER,
                                    PurchaseDetailAnalysisEventParameter::class.java
                                )
                            } catch (e: BadParcelableException) {
                                null
                            }
                        }
                        val from = eventParams?.from ?: ""

                        // Remember action callbacks to prevent unnecessary recompositions
                        val onBackClick = remember(this@PurchaseDetailActivity) {
                            { finish() }
                        }

                        // Keyed on the activity, so the lambda instance stays stable across
                        // recompositions. viewModel and its listener are resolved only when the
                        // callback is invoked, and the activity itself is passed as the context.
                        val onPurchaseSuccess = remember(this@PurchaseDetailActivity) {
                            { viewModel.publicFeaturePurchaseManager.purchaseDetailListener.onPurchaseSuccess(this@PurchaseDetailActivity) }
                        }

                        val onRefreshSuccessConfirmClick = remember(this@PurchaseDetailActivity) {
                            { viewModel.publicFeaturePurchaseManager.purchaseDetailListener.onRefreshAuthorizationSuccessConfirmClick(this@PurchaseDetailActivity) }
                        }

                        val onRefreshFailureCustomServiceClick = remember(this@PurchaseDetailActivity) {
                            { viewModel.publicFeaturePurchaseManager.purchaseDetailListener.onRefreshAuthorizationFailureCustomServiceClick(this@PurchaseDetailActivity) }
                        }

                        // Each policy click builds a fresh default CustomTabsIntent and launches
                        // the URL with WebLaunchMode.Other through the launcher registered above.
                        val onUrlClick = remember(this@PurchaseDetailActivity) {
                            { url: String ->
                                customTabLauncher.launch(
                                    CMoneyCustomTabActivityResultContract.ExtraData(
                                        url = url,
                                        launchMode = WebLaunchMode.Other,
                                        customTabsIntent = this@PurchaseDetailActivity.createDefaultCustomTabsIntent()
                                    )
                                )
                            }
                        }

                        // Main content
                        PurchaseDetailScreen(
                            onBackClick = onBackClick,
                            onPurchaseSuccessConfirmClick = onPurchaseSuccess,
                            onRefreshAuthorizationSuccessConfirmClick = onRefreshSuccessConfirmClick,
                            onRefreshAuthorizationFailureCustomServiceClick = onRefreshFailureCustomServiceClick,
                            onPolicyClick = onUrlClick,
                            from = from,
                            isDarkTheme = isDarkTheme,
                            viewModel = viewModel,
                        )
                    }
                }
            }
        }
    }
}
