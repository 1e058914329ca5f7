/*
 * Hosts the P point store: the fragment inflates a view binding, puts a Compose tree into it and
 * asks the view model to fetch once the view exists. The Compose tree reads uiState from the view
 * model and draws the product list. It also draws any dialogs whose flags are set, the
 * confirmation for a pending exchange product, and whatever the current exchange state calls for.
 * User actions go back to the view model and to analytics, and one-off uiEvent emissions become
 * toasts. Results reach the parent fragment manager under REQUEST_KEY, and a listener decodes them
 * with getRequestBundle.
 */
package com.privovio.publicfeature.feature.ppoint.application.view.store

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.analytics.model.event.PPoint
import com.privovio.publicfeature.feature.common.extension.publicFeatureThemeType
import com.privovio.publicfeature.feature.ppoint.application.R
import com.privovio.publicfeature.feature.ppoint.application.databinding.PublicFeatureFeaturePPointFragmentStoreBinding
import com.privovio.publicfeature.feature.ppoint.application.extension.logPPointDisqualifiedClicked
import com.privovio.publicfeature.feature.ppoint.application.extension.logPPointExchangeAsked
import com.privovio.publicfeature.feature.ppoint.application.extension.logPPointExchangeClicked
import com.privovio.publicfeature.feature.ppoint.application.extension.logPPointExchangeSucceed
import com.privovio.publicfeature.feature.ppoint.application.extension.logPPointProductChecked
import com.privovio.publicfeature.feature.ppoint.application.extension.logPPointProductDetailClicked
import com.privovio.publicfeature.ui.foundation.component.dialog.PublicFeatureCommonDialog
import com.privovio.publicfeature.ui.foundation.component.toast.toast
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * P點商店
 */
class PPointStoreFragment : Fragment() {

    /**
     * Holds the result key, the bundle keys and the helpers that write and read the result
     * bundles, so both sides of the fragment result agree on one format.
     */
    companion object {

        /**
         * One key carries both kinds of result (cost after an exchange, or a view-detail flag), so
         * a listener receives both and must tell them apart through the RequestBundle fields.
         */
        const val REQUEST_KEY = "p_point:store_fragment:request_key"

        /**
         * 取得[createRequestBundle]產生的Bundle
         */
        fun getRequestBundle(bundle: Bundle): RequestBundle {
            // getLong falls back to P_POINT_DEFAULT_VALUE when the key is absent, so a view-detail
            // bundle decodes as costPPoint -1 with hasViewDetail true, while an exchange bundle
            // decodes with hasViewDetail false.
            val costPPoint = bundle.getLong(REQUEST_BUNDLE_KEY_COST_P_POINT, P_POINT_DEFAULT_VALUE)
            val hasViewDetail = bundle.getBoolean(REQUEST_BUNDLE_KEY_VIEW_DETAIL, false)
            return RequestBundle(costPPoint = costPPoint, hasViewDetail = hasViewDetail)
        }

        private const val REQUEST_BUNDLE_KEY_COST_P_POINT = "cost_p_point"

        private const val REQUEST_BUNDLE_KEY_VIEW_DETAIL = "view_detail"

        /**
         * 結果Bundle中沒有耗費P點資料時，預設為此值
         */
        const val P_POINT_DEFAULT_VALUE = -1L

        /**
         * Only doWhenGainAlertDismiss calls this, and it turns a null cost into 0. A null-cost
         * exchange therefore reads back as 0, not as P_POINT_DEFAULT_VALUE.
         */
        private fun createRequestBundle(costPPoint: Long): Bundle {
            return bundleOf(REQUEST_BUNDLE_KEY_COST_P_POINT to costPPoint)
        }

        /**
         * Carries only the view-detail flag, so the reader sees the default cost for this result.
         */
        private fun createViewDetailBundle(): Bundle {
            return bundleOf(REQUEST_BUNDLE_KEY_VIEW_DETAIL to true)
        }

        /**
         * 取得P點商店fragment
         */
        fun newInstance(): PPointStoreFragment {
            // Takes no arguments and sets no fragment arguments; all data comes from the view
            // model.
            return PPointStoreFragment()
        }
    }

    /**
     * 提供給[getRequestBundle]使用取得Bundle資料
     *
     * @property costPPoint 本次兌換耗費的P點
     */
    data class RequestBundle(
        val costPPoint: Long,
        val hasViewDetail: Boolean
    )

    /**
     * Non-null only between onCreateView and onDestroyView; the binding getter below throws if
     * read outside that window.
     */
    private var _binding: PublicFeatureFeaturePPointFragmentStoreBinding? = null

    private val binding: PublicFeatureFeaturePPointFragmentStoreBinding
        get() = _binding!!

    /**
     * Resolved lazily through Koin's viewModel delegate on first access, which happens in
     * onViewCreated.
     */
    internal val viewModel: PPointStoreViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager attaches the returned root view
        // itself.
        _binding = PublicFeatureFeaturePPointFragmentStoreBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Content is set before fetch, and fetch runs on every view creation, so recreating the
        // view requests the data again.
        setupContent()
        viewModel.fetch()
    }

    private fun setupContent() {
        // Disposes the composition when the fragment's view lifecycle is destroyed, which matches
        // the binding being cleared in onDestroyView.
        binding.pPointStoreComposeView.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )
        binding.pPointStoreComposeView.setContent {
            PublicFeatureTheme(themeType = publicFeatureThemeType) {
                val uiState by viewModel.uiState.collectAsStateWithLifecycle()
                val context = LocalContext.current
                // Keyed on Unit, so one collector starts when the content enters composition and
                // is cancelled when it leaves.
                LaunchedEffect(Unit) {
                    viewModel.uiEvent.collect { uiEvent ->
                        when (uiEvent) {
                            // UiEvent has only this case handled here, and it maps a failed
                            // authorization refresh to a toast.
                            UiEvent.RefreshAuthorizationFailed -> {
                                context.toast(
                                    R.string.public_feature_feature_p_point_refresh_authorization_failed
                                )
                            }
                        }
                    }
                }
                // The detail callback logs the exchange id and then sends the view-detail result.
                // The exchange callback logs and hands the product to the view model, and the
                // confirmation dialog further down appears once uiState.exchangeProduct is
                // non-null.
                PPointStoreScreen(
                    products = uiState.products,
                    onGoToDetail = { product ->
                        analyticsAdapter.logPPointProductDetailClicked(
                            exchangeId = product.exchangeId.toString()
                        )
                        viewProductDetail(product.productLink)
                    },
                    onExchange = { product ->
                        analyticsAdapter.logPPointExchangeClicked()
                        viewModel.startExchange(product)
                    },
                    onShowExchangeRules = {
                        viewModel.showExchangeRulesDialog()
                    },
                    onShowConditionsNotYetMet = {
                        analyticsAdapter.logPPointDisqualifiedClicked()
                        viewModel.showConditionsNotYetMetDialog()
                    },
                    modifier = Modifier.fillMaxSize()
                )

                // Each dialog below is guarded by its own condition, so several can be composed at
                // the same time if more than one flag is set.
                if (uiState.showingExchangeRules) {
                    PublicFeatureCommonDialog(
                        onDismissRequest = {
                            viewModel.hideExchangeRulesDialog()
                        },
                        title = stringResource(R.string.public_feature_feature_p_point_exchange_rule),
                        annotatedText = buildAnnotatedString {
                            // stringResource can be called here because buildAnnotatedString runs
                            // its lambda inline inside the composable.
                            val phase1 =
                                stringResource(R.string.public_feature_feature_p_point_exchange_rule_content_phase1)
                            val phase2 =
                                stringResource(R.string.public_feature_feature_p_point_exchange_rule_content_phase2)
                            // The outer paragraph style gives both phases a 28sp line height.
                            // Phase one is 16sp, then a newline, then phase two at 14sp.
                            withStyle(
                                style = ParagraphStyle(lineHeight = 28.sp)
                            ) {
                                withStyle(
                                    style = SpanStyle(fontSize = 16.sp)
                                ) {
                                    append(phase1)
                                }
                                append("\n")
                                withStyle(
                                    style = SpanStyle(fontSize = 14.sp)
                                ) {
                                    append(phase2)
                                }
                            }
                        },
                        confirmText = stringResource(R.string.public_feature_feature_p_point_i_got_it),
                        onConfirmClick = {
                            viewModel.hideExchangeRulesDialog()
                        }
                    )
                }
                // Dismissing the dialog and tapping confirm both clear the same flag through
                // hideShowCannotGetProductsDialog.
                if (uiState.showingCannotGetProducts) {
                    PublicFeatureCommonDialog(
                        onDismissRequest = {
                            viewModel.hideShowCannotGetProductsDialog()
                        },
                        title = stringResource(R.string.public_feature_feature_p_point_product_list_error),
                        annotatedText = buildAnnotatedString {
                            val information =
                                stringResource(R.string.public_feature_feature_p_point_cannot_get_correct_information)
                            withStyle(
                                style = ParagraphStyle(lineHeight = 28.sp),
                            ) {
                                withStyle(
                                    style = SpanStyle(fontSize = 16.sp)
                                ) {
                                    append(information)
                                }
                            }
                        },
                        confirmText = stringResource(R.string.public_feature_feature_p_point_confirm),
                        onConfirmClick = {
                            viewModel.hideShowCannotGetProductsDialog()
                        }
                    )
                }

                // Dismissing the dialog and tapping confirm both close it; only the button that
                // opens it was logged to analytics.
                if (uiState.showingConditionsNotYetMet) {
                    PublicFeatureCommonDialog(
                        onDismissRequest = { viewModel.hideConditionsNotYetMetDialog() },
                        title = stringResource(R.string.public_feature_feature_p_point_conditions_not_yet_met),
                        annotatedText = buildAnnotatedString {
                            val conditionsContent =
                                stringResource(R.string.public_feature_feature_p_point_conditions_not_yet_met_content)
                            withStyle(
                                style = ParagraphStyle(lineHeight = 28.sp)
                            ) {
                                withStyle(
                                    style = SpanStyle(fontSize = 16.sp)
                                ) {
                                    append(conditionsContent)
                                }
                            }
                        },
                        confirmText = stringResource(R.string.public_feature_feature_p_point_i_got_it),
                        onConfirmClick = { viewModel.hideConditionsNotYetMetDialog() }
                    )
                }

                // A non-null pending product shows the confirmation dialog. Dismissing it calls
                // endExchange without logging, while the cancel and confirm buttons each log their
                // tab first.
                uiState.exchangeProduct?.let { product ->
                    PublicFeatureCommonDialog(
                        onDismissRequest = { viewModel.endExchange() },
                        title = stringResource(R.string.public_feature_feature_p_point_confirm_exchange_item),
                        annotatedText = buildAnnotatedString {
                            withStyle(
                                SpanStyle(fontSize = 16.sp)
                            ) {
                                // The name and bonus lines are optional. With name null the name
                                // line and its newline are both left out; with both null the
                                // dialog body is empty.
                                product.name?.let { name ->
                                    append(
                                        stringResource(
                                            R.string.public_feature_feature_p_point_exchange_item_template,
                                            name
                                        )
                                    )
                                    append("\n")
                                }
                                product.bonus?.let { bonus ->
                                    append(
                                        stringResource(
                                            R.string.public_feature_feature_p_point_exchange_bonus_template,
                                            bonus
                                        )
                                    )
                                }
                            }
                        },
                        negativeText = stringResource(R.string.public_feature_feature_p_point_cancel),
                        onNegativeClick = {
                            analyticsAdapter.logPPointExchangeAsked(
                                tab = PPoint.Param.Tab.Cancel()
                            )
                            viewModel.endExchange()
                        },
                        confirmText = stringResource(R.string.public_feature_feature_p_point_confirm_exchange),
                        onConfirmClick = {
                            analyticsAdapter.logPPointExchangeAsked(
                                tab = PPoint.Param.Tab.Confirm()
                            )
                            viewModel.confirmExchange(product)
                        }
                    )
                }
                // Pending draws nothing, InProgress draws the progress screen, Failure shows the
                // error message from the state, and Success shows the gain alert.
                when (val exchangeState = uiState.exchangeState) {
                    UiState.ExchangeState.Pending -> {
                    }

                    UiState.ExchangeState.InProgress -> {
                        PPointExchangeProgressScreen()
                    }

                    is UiState.ExchangeState.Failure -> {
                        PublicFeatureCommonDialog(
                            onDismissRequest = { viewModel.hideExchangeErrorDialog() },
                            title = stringResource(R.string.public_feature_feature_p_point_exchange_failure),
                            text = exchangeState.errorMessage,
                            confirmText = stringResource(R.string.public_feature_feature_p_point_confirm),
                            onConfirmClick = { viewModel.hideExchangeErrorDialog() }
                        )
                    }

                    is UiState.ExchangeState.Success -> {
                        // Keyed on gainAlertInfo, so the success event is logged once per distinct
                        // info and not on every recomposition; a null info logs nothing.
                        LaunchedEffect(exchangeState.gainAlertInfo) {
                            exchangeState.gainAlertInfo?.let {
                                analyticsAdapter.logPPointExchangeSucceed(
                                    exchangeId = it.gainProductId.toString()
                                )
                            }
                        }
                        // Inside run, gainProductId, costPPoint, title, message, confirmTitle and
                        // deepLink are read from the gain info. Dismiss, cancel and confirm all
                        // call doWhenGainAlertDismiss, so the parent gets the cost result
                        // whichever way the alert closes. Confirm also opens the deep link
                        // afterwards.
                        exchangeState.gainAlertInfo?.run {
                            PublicFeatureCommonDialog(
                                onDismissRequest = {
                                    doWhenGainAlertDismiss(gainProductId, costPPoint)
                                },
                                title = title,
                                text = message,
                                negativeText = stringResource(R.string.public_feature_feature_p_point_cancel),
                                onNegativeClick = {
                                    doWhenGainAlertDismiss(gainProductId, costPPoint)
                                },
                                confirmText = confirmTitle,
                                onConfirmClick = {
                                    if (gainProductId != null) {
                                        // Logged only when the product id exists, whereas
                                        // doWhenGainAlertDismiss runs either way.
                                        analyticsAdapter.logPPointProductChecked(
                                            exchangeId = gainProductId.toString()
                                        )
                                    }
                                    doWhenGainAlertDismiss(gainProductId, costPPoint)
                                    goToProductDeepLink(deepLink)
                                }
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Hides the alert for this product id, then posts the cost result. For example, a null cost
     * posts 0, which getRequestBundle reads as costPPoint 0 with hasViewDetail false.
     */
    private fun doWhenGainAlertDismiss(gainProductId: Long?, costPPoint: Long?) {
        viewModel.hideGainAlterDialog(gainProductId)
        parentFragmentManager.setFragmentResult(
            REQUEST_KEY,
            createRequestBundle(costPPoint ?: 0L)
        )
    }

    private fun goToProductDeepLink(link: String?) {
        // The local copy shadows the fragment's nullable context property so it can be smart-cast
        // after the null check.
        val context = context
        // A null link or a fragment detached from its context silently does nothing.
        if (link != null && context != null) {
            try {
                // Any URI scheme is handed to the system as ACTION_VIEW. When no activity can
                // handle it, a short toast appears instead; other exceptions are not caught.
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
            } catch (exception: ActivityNotFoundException) {
                Toast.makeText(
                    context,
                    R.string.public_feature_feature_p_point_go_to_target_app_failed,
                    Toast.LENGTH_SHORT
                )
                    .show()
            }
        }
    }

    private fun viewProductDetail(link: String?) {
        // The view-detail result is posted before navigating, so it is sent even when the link is
        // null or no app can open it.
        parentFragmentManager.setFragmentResult(REQUEST_KEY, createViewDetailBundle())
        goToProductDeepLink(link)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding after the view is destroyed stops the fragment from holding the old
        // view hierarchy; any later binding access throws.
        _binding = null
    }

}
