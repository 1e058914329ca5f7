/*
 * Hosts the trial upper-limit prompt as a full-screen Compose overlay and shows either a member
 * page or a guest page, based on the view model's currentPage. The launching intent, built by
 * createIntent, carries an optional analysis parameter. It supplies the "from" tag, event fields
 * and optional title overrides. Button actions and back presses are not handled here. They are
 * passed to listeners on viewModel.trialMechanismManager along with this activity, the from tag
 * and the state's afterPopupCloseAction, read at the moment of the event. The None page draws
 * nothing and ignores back.
 */
package com.privovio.publicfeature.feature.trialmechanism.view.upperlimit

import android.content.Context
import android.content.Intent
import android.os.BadParcelableException
import android.os.Bundle
import androidx.activity.addCallback
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.BundleCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.privovio.publicfeature.feature.common.extension.applyAppFontSize
import com.privovio.publicfeature.feature.common.extension.publicFeatureThemeType
import com.privovio.publicfeature.feature.purchase.application.view.purchasedetail.PurchaseDetailActivity
import com.privovio.publicfeature.feature.purchase.application.view.purchasedetail.data.PurchaseDetailAnalysisEventParameter
import com.privovio.publicfeature.feature.trialmechanism.view.guestupperlimit.GuestTrialUpperLimitScreen
import com.privovio.publicfeature.feature.trialmechanism.view.memberupperlimit.MemberUpperLimitContentScreen
import com.privovio.publicfeature.feature.trialmechanism.view.memberupperlimit.data.MemberUpperLimitUiAction
import com.privovio.publicfeature.feature.trialmechanism.view.upperlimit.data.UpperLimitDialogAnalysisEventParameter
import com.privovio.publicfeature.feature.trialmechanism.view.upperlimit.data.UpperLimitDialogUiState
import com.privovio.publicfeature.ui.foundation.extension.setAppearanceLightByThemeType
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.utils.android.extension.setOnApplyWindowInsetsListenerCompat
import org.koin.androidx.viewmodel.ext.android.viewModel

class UpperLimitDialogActivity : AppCompatActivity() {

    private val viewModel: UpperLimitDialogViewModel by viewModel()

    /**
     * The getter reads the intent extras again on every access and caches nothing. It yields null
     * when there are no extras, when the key is absent, or when unparcelling throws
     * BadParcelableException. The literal key must stay equal to ARG_ANALYSIS_EVENT_PARAMETER,
     * which createIntent writes.
     */
    private val analysisEventParameter: UpperLimitDialogAnalysisEventParameter?
        get() = try {
            intent.extras?.let { extras ->
                BundleCompat.getParcelable(
                    extras,
                    "arg_analysis_event_parameter",
                    UpperLimitDialogAnalysisEventParameter::class.java
                )
            }
        } catch (e: BadParcelableException) {
            null
        }

    /**
     * The font-size adjustment is applied to the base context before any resources of this
     * activity are resolved, so all text in the dialog uses the app's size setting.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase.applyAppFontSize())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // themeType is read once and used for both the system-bar appearance and
        // PublicFeatureTheme, so the window chrome and the Compose content agree on light or dark.
        val themeType = publicFeatureThemeType
        window.setAppearanceLightByThemeType(themeType)

        window.decorView.setOnApplyWindowInsetsListenerCompat()
        setContentView(
            ComposeView(this).apply {
                setContent {
                    PublicFeatureTheme(themeType) {
                        // The Scaffold background is transparent, and the padded Surface takes the
                        // theme's surfaceMask colour. What shows behind the page is therefore the
                        // mask, not an opaque scaffold.
                        Scaffold(
                            modifier = Modifier.fillMaxSize(),
                            backgroundColor = Color.Transparent
                        ) { innerPadding ->
                            val surfaceMask = LocalExtensionColorScheme.current.surfaceMask
                            Surface(
                                modifier = Modifier
                                    .padding(innerPadding)
                                    .fillMaxSize(),
                                color = surfaceMask
                            ) {
                                Screen()
                            }
                        }
                    }
                }
            }
        )

        // This callback takes over back handling and never calls finish itself, so whether the
        // activity closes is up to the listener. On the None page the press is consumed and the
        // activity stays open.
        onBackPressedDispatcher.addCallback {
            // The from tag falls back to an empty string when the parameter is missing or fails to
            // unparcel.
            val from = analysisEventParameter?.from.orEmpty()
            // The state is read from uiState.value at press time, so the back press always acts on
            // the page and close action that are current right now.
            val afterPopupCloseAction = viewModel.uiState.value.afterPopupCloseAction
            when (viewModel.uiState.value.currentPage) {
                UpperLimitDialogUiState.Page.Member -> {
                    viewModel.trialMechanismManager.memberUpperLimitListener.onDismiss(
                        this@UpperLimitDialogActivity,
                        from,
                        afterPopupCloseAction
                    )
                }

                // On the guest page, back goes to the same listener call as the cancel button,
                // with the same arguments.
                UpperLimitDialogUiState.Page.Guest -> {
                    viewModel.trialMechanismManager.guestUpperLimitListener.onGuestCancelClick(
                        this@UpperLimitDialogActivity,
                        from,
                        afterPopupCloseAction
                    )

                }

                UpperLimitDialogUiState.Page.None -> {
                    // no page to handle back press, do nothing
                }
            }
        }
    }

    @Composable
    private fun Screen() {
        // State is collected with lifecycle awareness. A change of currentPage in the view model
        // recomposes the screen into the other page.
        val uiState by viewModel.uiState.collectAsStateWithLifecycle()
        when (uiState.currentPage) {
            UpperLimitDialogUiState.Page.Member -> {
                // The string fields default to empty strings. The title and subtitle overrides are
                // passed through as null when the parameter or the field is absent.
                MemberUpperLimitContentScreen(
                    from = analysisEventParameter?.from.orEmpty(),
                    eventName = analysisEventParameter?.eventName.orEmpty(),
                    paramValue = analysisEventParameter?.paramValue.orEmpty(),
                    overrideTitle = analysisEventParameter?.memberTitle,
                    overrideSubTitle = analysisEventParameter?.memberSubtitle,
                    onAction = ::handleMemberUpperLimitUiAction
                )
            }

            UpperLimitDialogUiState.Page.Guest -> {
                GuestTrialUpperLimitScreen(
                    onCancelClick = remember(this) {
                        {
                            viewModel.trialMechanismManager.guestUpperLimitListener.onGuestCancelClick(
                                this@UpperLimitDialogActivity,
                                analysisEventParameter?.from.orEmpty(),
                                viewModel.uiState.value.afterPopupCloseAction
                            )
                        }
                    },
                    onLoginClick = remember(this) {
                        {
                            viewModel.trialMechanismManager.guestUpperLimitListener.onGuestLoginClick(
                                this@UpperLimitDialogActivity
                            )
                        }
                    },
                    title = analysisEventParameter?.guestTitle,
                    subtitle = analysisEventParameter?.guestSubtitle,
                )
            }

            UpperLimitDialogUiState.Page.None -> Unit
        }
    }

    /**
     * Only Dismissed, PurchaseFailed, PurchaseSucceeded and VipDetailsClicked cause work here.
     * Shown, PurchaseClicked and TaskWallClicked are ignored at this level.
     */
    private fun handleMemberUpperLimitUiAction(uiAction: MemberUpperLimitUiAction) {
        when (uiAction) {
            is MemberUpperLimitUiAction.Shown -> Unit
            MemberUpperLimitUiAction.Dismissed -> {
                // Dismissing the member page makes the same listener call as a back press on that
                // page.
                viewModel.trialMechanismManager.memberUpperLimitListener.onDismiss(
                    this@UpperLimitDialogActivity,
                    analysisEventParameter?.from.orEmpty(),
                    viewModel.uiState.value.afterPopupCloseAction
                )
            }

            is MemberUpperLimitUiAction.PurchaseClicked -> Unit
            MemberUpperLimitUiAction.PurchaseFailed -> {
                viewModel.trialMechanismManager.memberUpperLimitListener.onPurchaseFailed(
                    this@UpperLimitDialogActivity
                )
            }

            is MemberUpperLimitUiAction.PurchaseSucceeded -> {
                viewModel.trialMechanismManager.memberUpperLimitListener.onPurchaseSuccess(
                    this@UpperLimitDialogActivity
                )
            }

            MemberUpperLimitUiAction.VipDetailsClicked -> {
                // The purchase detail screen always gets the fixed from value "SubscriptionPopup",
                // whatever from tag this dialog received. It is started on top, and this activity
                // is left in place.
                val intent = PurchaseDetailActivity.createIntent(
                    this@UpperLimitDialogActivity,
                    PurchaseDetailAnalysisEventParameter(from = "SubscriptionPopup")
                )
                startActivity(intent)
            }

            MemberUpperLimitUiAction.TaskWallClicked -> Unit
        }
    }

    companion object {
        private const val ARG_ANALYSIS_EVENT_PARAMETER = "arg_analysis_event_parameter"
        /**
         * This is the way to launch the dialog that packs the analysis parameter. The parameter is
         * stored under the same key that the analysisEventParameter getter reads back with
         * BundleCompat.getParcelable.
         */
        fun createIntent(
            context: Context,
            analysisEventParameter: UpperLimitDialogAnalysisEventParameter
        ): Intent {
            return Intent(context, UpperLimitDialogActivity::class.java).apply {
                putExtra(ARG_ANALYSIS_EVENT_PARAMETER, analysisEventParameter)
            }
        }
    }
}
