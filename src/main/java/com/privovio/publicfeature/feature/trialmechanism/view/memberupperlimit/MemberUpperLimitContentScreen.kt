/*
 * Shows a membership-limit purchase popup and ties a MemberUpperLimitViewModel's state and
 * one-shot events to analytics logging, toasts, URL opening and the caller's onAction callback. On
 * entry it asks the view model to initialize with the event, param and title overrides, and it
 * keeps a Play Store connection open while the screen stays in composition. While workingState is
 * Loading it shows a spinner. Once it is Loaded, it renders either a web view (WebViewV5) or one
 * of two native layouts inside a container that closes the popup on an outside tap. Every close
 * path, the error case included, goes through a Dismiss request to the view model rather than
 * calling onAction directly.
 */
package com.privovio.publicfeature.feature.trialmechanism.view.memberupperlimit

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.analytics.extension.logAdjustInAppEventTypePurchase
import com.privovio.publicfeature.feature.analytics.extension.logAppsFlyerInAppEventTypePurchase
import com.privovio.publicfeature.feature.analytics.extension.logMetaInAppEventTypePurchase
import com.privovio.publicfeature.feature.analytics.extension.logUpaSubscriptionClicked
import com.privovio.publicfeature.feature.analytics.extension.logUpaSubscriptionPopupClicked
import com.privovio.publicfeature.feature.analytics.extension.logUpaSubscriptionPopupCloseClicked
import com.privovio.publicfeature.feature.analytics.extension.logUpaSubscriptionPopupDetected
import com.privovio.publicfeature.feature.analytics.extension.logUpaSubscriptionPopupMoreClicked
import com.privovio.publicfeature.feature.analytics.extension.logUpaSubscriptionPopupSucceed
import com.privovio.publicfeature.feature.analytics.extension.logUpaSubscriptionPopupUpgradeButtonClicked
import com.privovio.publicfeature.feature.analytics.extension.logUpaSubscriptionSucceed
import com.privovio.publicfeature.feature.common.extension.startDeepLinkOrCMoneyCustomTabActivity
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.common.model.manager.purchase.InAppPurchaseSource
import com.privovio.publicfeature.feature.common.view.vibingweb.CMoneyVibingModelDelegate
import com.privovio.publicfeature.feature.common.view.vibingweb.CMoneyVibingView
import com.privovio.publicfeature.feature.purchase.application.extension.getPurchaseFailureMessageStringRes
import com.privovio.publicfeature.feature.trialmechanism.view.memberupperlimit.data.MemberUpperLimitLayout
import com.privovio.publicfeature.feature.trialmechanism.view.memberupperlimit.data.MemberUpperLimitUiAction
import com.privovio.publicfeature.feature.trialmechanism.view.memberupperlimit.data.MemberUpperLimitUiEvent
import com.privovio.publicfeature.feature.trialmechanism.view.memberupperlimit.data.MemberUpperLimitUiPlan
import com.privovio.publicfeature.feature.trialmechanism.view.memberupperlimit.data.MemberUpperLimitUiRequest
import com.privovio.publicfeature.feature.trialmechanism.view.memberupperlimit.data.MemberUpperLimitUiState
import com.privovio.publicfeature.ui.foundation.component.common.LoadingView
import com.privovio.publicfeature.ui.foundation.component.toast.toast
import org.koin.compose.viewmodel.koinViewModel

/**
 * Gets member upper limit contentScreen
 *
 * @param from 來源
 * @param eventName 取得商品資訊 "交易型", "統編型", "初階", "進階", "完美"
 * @param paramValue 取得商品資訊 "交易型", "統編型", "初階", "進階", "完美"
 * @param overrideTitle 覆蓋標題文字
 * @param overrideSubTitle 覆蓋次標題文字
 * @param onAction 執行Action
 * @param showTaskWallButton 是否顯示任務牆按鈕
 * @param viewModel 模型
 * @param deepLinkUrlPreprocessor 可覆寫用於開啟 deep link 的 URL（回傳 null 時沿用原始 URL）。
 * 參數：(url, selectedPlan) -> String?
 */
@Composable
internal fun MemberUpperLimitContentScreen(
    from: String,
    eventName: String = "",
    paramValue: String = "",
    overrideTitle: String? = null,
    overrideSubTitle: String? = null,
    onAction: (MemberUpperLimitUiAction) -> Unit,
    showTaskWallButton: Boolean = false,
    deepLinkUrlPreprocessor: (suspend (url: String, selectedPlan: MemberUpperLimitUiPlan) -> String?)? = null,
    viewModel: MemberUpperLimitViewModel = koinViewModel()
) {
    val context = LocalContext.current
    // The State object itself, not just its value, is handed to the click helpers below, so they
    // read the value current at click time instead of a snapshot captured when their lambda was
    // remembered.
    val state = viewModel.uiState.collectAsStateWithLifecycle()

    // Keyed on Unit, so initialize runs once each time the screen enters composition; later
    // changes to eventName, paramValue or the override titles are not passed to the view model
    // again.
    LaunchedEffect(Unit) {
        viewModel.initialize(eventName, paramValue, overrideTitle, overrideSubTitle)
    }

    // Connect and disconnect are paired on enter and dispose. Because the key is Unit, a new
    // context during composition does not trigger a reconnect; the first context stays in use.
    DisposableEffect(Unit) {
        viewModel.connectToPlayStore(context)
        onDispose {
            viewModel.disconnectToPlayStore()
        }
    }

    // Collects view model events for as long as the screen is composed. Each event either runs a
    // side effect here (open a URL, toast, log) or is turned into a MemberUpperLimitUiAction for
    // the caller.
    LaunchedEffect(Unit) {
        viewModel.uiEvent.collect { event ->
            when (event) {
                is MemberUpperLimitUiEvent.OpenUrl -> {
                    // The preprocessor is a suspend call made inside the collector, so later
                    // events wait until it returns. A null result falls back to the original URL:
                    // if it returns null for event.url "a", then "a" is opened.
                    val resolvedUrl = if (deepLinkUrlPreprocessor != null) {
                        deepLinkUrlPreprocessor(event.url, event.selectedPlan) ?: event.url
                    } else {
                        event.url
                    }
                    resolvedUrl.startDeepLinkOrCMoneyCustomTabActivity(
                        context,
                        viewModel.deepLinkContract
                    )
                }
                is MemberUpperLimitUiEvent.OpenWeb -> {
                    // Unlike OpenUrl, OpenWeb skips deepLinkUrlPreprocessor and opens the URL
                    // unchanged.
                    event.url.startDeepLinkOrCMoneyCustomTabActivity(context, viewModel.deepLinkContract)
                }
                is MemberUpperLimitUiEvent.PurchaseSuccess -> {
                    // 成功訂閱
                    val selectedPlan = viewModel.uiState.value.selectedPlan
                    // The plan comes from the view model's uiState at the moment the event is
                    // handled, not from the collected state, so logging does not depend on whether
                    // a recomposition has already happened.
                    val type = selectedPlan.logType
                    val androidKey = selectedPlan.androidProductKey
                    val currency = selectedPlan.currency
                    val price = selectedPlan.price
                    // Success analytics need both logType and androidProductKey to be non-empty.
                    // If either is empty, nothing is logged, but onAction below is still called.
                    if (type.isNotEmpty() && androidKey.isNotEmpty()) {
                        analyticsAdapter.logUpaSubscriptionPopupSucceed(
                            type = type,
                            from = from,
                            order = androidKey,
                            testName = state.value.abTestName,
                            group = state.value.abGroup,
                            newUserRewardCount = state.value.hitCount
                        )
                        analyticsAdapter.logUpaSubscriptionSucceed(
                            type = type,
                            from = from,
                            order = androidKey
                        )
                        // Revenue events to the three attribution SDKs are sent only when currency
                        // and price are both non-empty; price is passed on as the raw string from
                        // the plan.
                        if (currency.isNotEmpty() && price.isNotEmpty()) {
                            analyticsAdapter.logAppsFlyerInAppEventTypePurchase(
                                currency = currency,
                                revenue = price
                            )
                            analyticsAdapter.logMetaInAppEventTypePurchase(
                                currency = currency,
                                purchaseAmount = price
                            )
                            analyticsAdapter.logAdjustInAppEventTypePurchase(
                                currency = currency,
                                purchaseAmount = price
                            )
                        }
                    }
                    // Always reached, with or without logging, so the caller is told of every
                    // successful purchase along with the plan that was selected.
                    onAction(MemberUpperLimitUiAction.PurchaseSucceeded(selectedPlan))
                }
                is MemberUpperLimitUiEvent.PurchaseFailed -> {
                    // The throwable is mapped to a string resource for the toast before the caller
                    // is told of the failure.
                    context.toast(event.throwable.getPurchaseFailureMessageStringRes())
                    onAction(MemberUpperLimitUiAction.PurchaseFailed)
                }
                is MemberUpperLimitUiEvent.NotOpenForPurchase -> {
                    // Only a toast with a fixed message; no action goes to the caller, so the
                    // popup stays open.
                    context.toast("購買尚未開放")
                }
                is MemberUpperLimitUiEvent.Dismiss -> {
                    // The Dismiss event is the point where the caller learns the popup closed.
                    // Close buttons, back, outside taps and load errors all send a Dismiss request
                    // to the view model instead.
                    onAction(MemberUpperLimitUiAction.Dismissed)
                }
                is MemberUpperLimitUiEvent.OpenVipDetails -> {
                    onAction(MemberUpperLimitUiAction.VipDetailsClicked)
                }
            }
        }
    }

    // Re-runs on every change of workingState. Each move into Loaded fires Shown and the
    // popup-detected log, so Loaded→Loading→Loaded logs twice.
    LaunchedEffect(state.value.workingState) {
        when (val workingState = state.value.workingState) {
            WorkingState.Idle,
            WorkingState.Loading -> {
                // Do nothing
            }
            is WorkingState.Error -> {
                // A load error shows a toast and then asks the view model to dismiss, the same way
                // the user close paths do.
                context.toast(
                    resId = com.privovio.publicfeature.feature.trialmechanism.R.string.public_feature_feature_trial_mechanism_load_failed
                )
                viewModel.handleRequest(MemberUpperLimitUiRequest.Dismiss)
            }
            WorkingState.Loaded -> {
                onAction(
                    MemberUpperLimitUiAction.Shown(
                        customizedType = state.value.customizedType
                    )
                )

                // UPA Log
                analyticsAdapter.logUpaSubscriptionPopupDetected(
                    type = from,
                    testName = state.value.abTestName,
                    group = state.value.abGroup,
                    newUserRewardCount = state.value.hitCount
                )
            }
        }
    }

    // Idle and Error render nothing here; the Error case is closed by the effect above.
    when (state.value.workingState) {
        WorkingState.Idle,
        is WorkingState.Error -> {
        }
        WorkingState.Loading -> {
            LoadingView(
                modifier = Modifier.fillMaxSize()
            )
        }
        WorkingState.Loaded -> {
            // Remembered on viewModel, so the back callback keeps the same identity across
            // recompositions.
            val onBackClose = remember(viewModel) {
                {
                    analyticsAdapter.logUpaSubscriptionPopupCloseClicked()
                    viewModel.handleRequest(MemberUpperLimitUiRequest.Dismiss)
                }
            }
            // Back is intercepted only while Loaded; during Loading or Idle the system back
            // handling applies.
            BackHandler(onBack = onBackClose)

            val isWebViewV5 = state.value.layout == MemberUpperLimitLayout.WebViewV5
            if (isWebViewV5) {
                // The view model must also implement CMoneyVibingModelDelegate, otherwise this
                // cast throws at runtime when a WebViewV5 layout loads.
                val vibingDelegate = viewModel as CMoneyVibingModelDelegate
                val webViewUrl = state.value.webViewUrl
                val purchaseSource = InAppPurchaseSource.TrialMechanism
                // Purchases started from the web page bypass onPurchaseClicked. They use the
                // product key and plan type supplied by the page, log no upgrade-button event and
                // send no PurchaseClicked action.
                val onWebPurchaseConfirm: (androidProductKey: String, planType: String) -> Unit =
                    remember(viewModel, context) {
                        { androidProductKey, planType ->
                            viewModel.confirmDirectInAppPurchase(
                                context = context,
                                androidProductKey = androidProductKey,
                                planType = planType
                            )
                        }
                    }
                val onWebClose = remember(viewModel) {
                    {
                        analyticsAdapter.logUpaSubscriptionPopupCloseClicked()
                        viewModel.handleRequest(MemberUpperLimitUiRequest.Dismiss)
                    }
                }
                // Called when the web view reports that the official purchase flow has finished,
                // so the view model can refresh authorization.
                val onWebRefreshAfterOfficialFlow =
                    remember(viewModel) {
                        { viewModel.refreshAuthorizationAfterOfficialPurchaseFlow() }
                    }
                CMoneyVibingView(
                    modelDelegate = vibingDelegate,
                    url = webViewUrl,
                    modifier = Modifier.fillMaxSize(),
                    refreshTrigger = state.value.webViewRefreshTrigger,
                    inAppPurchaseSource = purchaseSource,
                    onDirectInAppPurchase = onWebPurchaseConfirm,
                    onCloseWebView = onWebClose,
                    onOfficialPurchaseFlowFinished = onWebRefreshAfterOfficialFlow
                )
                // The early return keeps the native popup below from being emitted for WebViewV5,
                // which is why that branch of the layout when further down is empty.
                return
            }

            // Bottom-sheet mode anchors the content at the bottom; otherwise it is centered.
            val boxAlignment = if (state.value.isBottomSheet) Alignment.BottomCenter else Alignment.Center

            // 點擊空白處關閉 Popup
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) {
                        // An outside tap logs the same close event as the close button and back,
                        // then requests Dismiss. The inner Box's own empty clickable stops taps on
                        // the content from reaching this handler.
                        analyticsAdapter.logUpaSubscriptionPopupCloseClicked()
                        viewModel.handleRequest(MemberUpperLimitUiRequest.Dismiss)
                    },
                contentAlignment = boxAlignment
            ) {
                // 禁止內容區點擊事件傳遞
                Box(
                    modifier = Modifier
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null
                        ) {
                            // Do nothing
                        }
                ) {
                    // The State object is stable across recompositions, so this lambda is rebuilt
                    // only when from or viewModel changes, while onPlanSelected still reads the
                    // latest state.value.
                    val onSelectPlan = remember(state, from, viewModel) {
                        { plan: MemberUpperLimitUiPlan ->
                            onPlanSelected(
                                plan = plan,
                                from = from,
                                model = viewModel,
                                state = state
                            )
                        }
                    }

                    // onAction is one of the keys, so passing a different callback from the caller
                    // rebuilds the lambda and avoids calling a stale one.
                    val onPurchase = remember(state, from, onAction, viewModel, context) {
                        { onPurchaseClicked(from, onAction, viewModel, context, state) }
                    }

                    val onClose = remember(viewModel) {
                        {
                            analyticsAdapter.logUpaSubscriptionPopupCloseClicked()
                            viewModel.handleRequest(MemberUpperLimitUiRequest.Dismiss)
                        }
                    }

                    val onMore = remember(viewModel) {
                        {
                            analyticsAdapter.logUpaSubscriptionPopupMoreClicked()
                            viewModel.handleRequest(MemberUpperLimitUiRequest.OpenVipDetails)
                        }
                    }

                    // When showTaskWallButton is false, the layouts receive null instead of a
                    // task-wall callback.
                    val onTaskWall = if (showTaskWallButton) {
                        remember(onAction) {
                            { onAction(MemberUpperLimitUiAction.TaskWallClicked) }
                        }
                    } else {
                        null
                    }

                    // LayoutA and LayoutB receive identical callbacks and state; only the
                    // composable that draws them differs.
                    when (state.value.layout) {
                        MemberUpperLimitLayout.LayoutA -> {
                            MemberUpperLimitScreen(
                                uiState = state.value,
                                onPlanClick = onSelectPlan,
                                onConfirmClick = onPurchase,
                                onCloseClick = onClose,
                                onVipDetailsClick = onMore,
                                onTaskWallClick = onTaskWall,
                                isBottomSheet = state.value.isBottomSheet
                            )
                        }
                        MemberUpperLimitLayout.LayoutB -> {
                            MemberUpperLimitLayoutBScreen(
                                uiState = state.value,
                                onPlanClick = onSelectPlan,
                                onConfirmClick = onPurchase,
                                onCloseClick = onClose,
                                onVipDetailsClick = onMore,
                                onTaskWallClick = onTaskWall,
                                isBottomSheet = state.value.isBottomSheet
                            )
                        }
                        // Never reached in practice, because WebViewV5 returned early above.
                        MemberUpperLimitLayout.WebViewV5 -> { /* rendered above */ }
                    }
                }
            }
        }
    }
}

/**
 * Logs the two click analytics for the tapped plan, then asks the view model to select it. It uses
 * the plan argument rather than state.selectedPlan because the selection has not been applied yet
 * when the logs are written.
 */
private fun onPlanSelected(
    plan: MemberUpperLimitUiPlan,
    model: MemberUpperLimitViewModel,
    state: State<MemberUpperLimitUiState>,
    from: String
) {
    // UPA Log
    val type = plan.logType
    val androidKey = plan.androidProductKey
    // Both keys must be non-empty to log. Either way, the SelectPlan request is still sent.
    if (type.isNotEmpty() && androidKey.isNotEmpty()) {
        analyticsAdapter.logUpaSubscriptionPopupClicked(
            commodity = type,
            type = from,
            order = androidKey,
            testName = state.value.abTestName,
            group = state.value.abGroup,
            newUserRewardCount = state.value.hitCount
        )
        analyticsAdapter.logUpaSubscriptionClicked(
            type = type,
            from = from,
            order = androidKey
        )
    }

    model.handleRequest(MemberUpperLimitUiRequest.SelectPlan(plan = plan))
}

/**
 * Handles the confirm button. It reads the selected plan from the live state, logs the upgrade
 * click when the plan has both keys, tells the caller, and then asks the view model to start the
 * purchase.
 */
private fun onPurchaseClicked(
    from: String,
    onAction: (MemberUpperLimitUiAction) -> Unit,
    model: MemberUpperLimitViewModel,
    context: Context,
    state: State<MemberUpperLimitUiState>
) {
    val selectedPlan = state.value.selectedPlan
    val type = selectedPlan.logType
    val androidKey = selectedPlan.androidProductKey
    if (type.isNotEmpty() && androidKey.isNotEmpty()) {
        analyticsAdapter.logUpaSubscriptionPopupUpgradeButtonClicked(
            commodity = type,
            type = from,
            order = androidKey,
            testName = state.value.abTestName,
            group = state.value.abGroup,
            newUserRewardCount = state.value.hitCount
        )
    }

    // The caller is told of the click, with the plan, before the purchase request is sent, so it
    // hears about it even if the purchase then fails.
    onAction(MemberUpperLimitUiAction.PurchaseClicked(selectedPlan))

    // The request carries the Android context, which the view model receives for starting the
    // purchase. The outcome comes back later as a PurchaseSuccess or PurchaseFailed event handled
    // above.
    model.handleRequest(MemberUpperLimitUiRequest.ConfirmPurchase(context))
}
