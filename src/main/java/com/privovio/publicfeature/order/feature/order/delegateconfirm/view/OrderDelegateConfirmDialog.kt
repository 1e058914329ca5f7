/*
 * Shows a confirm-before-submit dialog for an order and turns the view model's load events into a
 * small local state machine: Confirm, Loading, then Success or Error. Settlement info and working
 * state come from the view model's uiState, while the dialog's phase is driven only by
 * dataLoadEvent. The confirm button logs analytics and calls enterOrder, and the results come back
 * through the event collector. Which dialog is drawn depends on the local state.
 */
package com.privovio.publicfeature.order.feature.order.delegateconfirm.view

import com.privovio.publicfeature.order.feature.order.dialog.ThemePreviews
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.analytics.model.event.order.pocket.PocketOrder
import com.privovio.publicfeature.order.Brokerage
import com.privovio.publicfeature.order.R
import com.privovio.publicfeature.order.ext.logPocketRegularOrderDelegateConfirmClicked
import com.privovio.publicfeature.order.ext.pocketServerExceptionMessage
import com.privovio.publicfeature.order.feature.order.delegateconfirm.DelegateConfirmViewModel
import com.privovio.publicfeature.order.feature.order.delegateconfirm.data.DelegateConfirmBundle
import com.privovio.publicfeature.order.feature.order.delegateconfirm.data.OrderDelegateConfirmDialogState
import com.privovio.publicfeature.order.model.DataLoadEvent
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType

/**
 * 下單前的確認彈窗
 *
 * @param bundle 確認dialog加載需要的資訊
 * @param onDelegateSuccess 確認成功的回調
 * @param onDelegateError 確認失敗的回調
 * @param onDismiss 無論結果，dialog關閉時的回調
 * @param onConfirmClicked 回調 直接確認下單按鈕
 */
@Composable
fun OrderDelegateConfirmDialog(
    bundle: DelegateConfirmBundle,
    onDelegateSuccess: () -> Unit,
    onDelegateError: ((Throwable) -> Unit)?,
    onDismiss: () -> Unit,
    onConfirmClicked: (() -> Unit)? = null,
    viewModel: DelegateConfirmViewModel = koinViewModel(key = bundle.hashCode().toString()) {
        // The view model key is the bundle's hashCode, so bundles with the same hash reuse one
        // instance and different bundles get separate ones. The bundle is also handed to Koin as a
        // constructor parameter.
        parametersOf(
            bundle
        )
    }
) {
    // The phase starts at Confirm and is held with remember, so it survives recomposition but not
    // leaving the composition.
    val state = remember {
        mutableStateOf<OrderDelegateConfirmDialogState>(OrderDelegateConfirmDialogState.Confirm)
    }
    val uiState = viewModel.uiState.collectAsStateWithLifecycle()
    // Keying on Unit starts the collector once on first composition and keeps it running while the
    // dialog is shown. A new bundle does not restart it.
    LaunchedEffect(key1 = Unit) {
        viewModel.dataLoadEvent.collect {
            @Suppress("KotlinConstantConditions")
            when (it) {
                DataLoadEvent.Loading -> {
                    state.value = OrderDelegateConfirmDialogState.Loading
                }
                DataLoadEvent.Loaded -> {
                    // The caller's success callback runs before the dialog switches to its success
                    // view.
                    onDelegateSuccess.invoke()
                    state.value = OrderDelegateConfirmDialogState.Success
                }
                is DataLoadEvent.Error -> {
                    // The error callback is optional. The dialog is still handled below even when
                    // it is null.
                    onDelegateError?.invoke(it.throwable)

                    // ArenaCompetition and VirtualTrade close at once with no result view. Pocket
                    // stays open and shows the server message taken from the throwable.
                    when (bundle.brokerage) {
                        Brokerage.ArenaCompetition, Brokerage.VirtualTrade -> {
                            onDismiss()
                        }
                        Brokerage.Pocket -> {
                            state.value = OrderDelegateConfirmDialogState.Error(
                                message = it.throwable.pocketServerExceptionMessage
                            )
                        }
                    }
                }
            }
        }
    }
    // Confirm and Loading draw the same view. Loading only sets isSubmitting.
    when (val currentState = state.value) {
        OrderDelegateConfirmDialogState.Confirm,
        OrderDelegateConfirmDialogState.Loading -> {
            // Back press and outside taps are ignored, so the Cancel button is the only way to
            // close the dialog at this stage. Platform width is off, so width follows the 20dp
            // horizontal padding.
            Dialog(
                onDismissRequest = { /*do nothing*/ },
                properties = DialogProperties(
                    dismissOnBackPress = false,
                    dismissOnClickOutside = false,
                    usePlatformDefaultWidth = false
                )
            ) {
                // On confirm, analytics logs the Send tab, then the optional onConfirmClicked
                // runs, then enterOrder. Cancel logs the Cancel tab and calls onDismiss.
                OrderDelegateConfirmDialogView(
                    bundle = bundle,
                    modifier = Modifier.padding(horizontal = 20.dp),
                    settlementInfo = uiState.value.settlementInfo,
                    workingState = uiState.value.workingState,
                    isSubmitting = currentState == OrderDelegateConfirmDialogState.Loading,
                    onConfirm = {
                        analyticsAdapter.logPocketRegularOrderDelegateConfirmClicked(
                            brokerage = bundle.brokerage,
                            tab = PocketOrder.Param.DelegateConfirmTab.Send
                        )
                        onConfirmClicked?.invoke()
                        viewModel.enterOrder()
                    },
                    onCancel = {
                        analyticsAdapter.logPocketRegularOrderDelegateConfirmClicked(
                            brokerage = bundle.brokerage,
                            tab = PocketOrder.Param.DelegateConfirmTab.Cancel
                        )
                        onDismiss()
                    }
                )
            }
        }
        // The success result uses a fixed localized string, and its button calls onDismiss.
        OrderDelegateConfirmDialogState.Success -> {
            OrderDelegateConfirmResultDialogView(
                message = stringResource(R.string.pocket_delegate_success),
                onConfirm = onDismiss
            )
        }
        is OrderDelegateConfirmDialogState.Error -> {
            // This state is only set for Pocket orders. It shows the message extracted from the
            // error, and its button calls onDismiss.
            OrderDelegateConfirmResultDialogView(
                message = currentState.message,
                onConfirm = onDismiss
            )
        }
    }
}

@ThemePreviews
@Composable
private fun OrderDelegateConfirmDialogPreview() {
    PublicFeatureTheme(themeType = ThemeType.ChipK) {

    }
}
