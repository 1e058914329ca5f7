/*
 * Shows the quick-order dialog that matches the given dialog type, and turns every user action
 * into requests sent back through the single onUiRequest callback. Each option picker sends a Set
 * request with the chosen option and then a DismissDialog request. The delegate-confirm case also
 * builds an analytics callback, but only when from is non-null. Callbacks are wrapped in remember,
 * keyed on onUiRequest, so recomposition reuses the same lambdas for as long as the caller passes
 * the same function.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.quickorder.order.dialog

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.order.application.pocket.tw.view.advancecollection.PocketAdvanceCollectionWarningDialog
import com.privovio.publicfeature.order.application.pocket.tw.view.quickorder.order.data.PocketQuickOrderOrderDialogType
import com.privovio.publicfeature.order.application.pocket.tw.view.quickorder.order.data.PocketQuickOrderOrderUiRequest
import com.privovio.publicfeature.order.ext.logPocQuickOrderConfirmClicked
import com.privovio.publicfeature.order.feature.order.data.MarketOption
import com.privovio.publicfeature.order.feature.order.data.OrderOption
import com.privovio.publicfeature.order.feature.order.data.PriceOption
import com.privovio.publicfeature.order.feature.order.data.TradeOption
import com.privovio.publicfeature.order.feature.order.delegateconfirm.view.OrderDelegateConfirmDialog
import com.privovio.publicfeature.order.feature.order.dialog.OrderMarketOptionDialog
import com.privovio.publicfeature.order.feature.order.dialog.OrderOrderOptionDialog
import com.privovio.publicfeature.order.feature.order.dialog.OrderPriceOptionDialog
import com.privovio.publicfeature.order.feature.order.dialog.OrderTradeOptionDialog

/**
 * The caller owns dialogType and should set it back to None after it handles DismissDialog; this
 * composable keeps no dialog state of its own.
 */
@Composable
fun PocketQuickOrderOrderDialog(
    dialogType: PocketQuickOrderOrderDialogType,
    from: String?,
    onUiRequest: (uiRequest: PocketQuickOrderOrderUiRequest) -> Unit
) {
    when (dialogType) {
        // Nothing is drawn in this case, so no dialog is on screen.
        PocketQuickOrderOrderDialogType.None -> {

        }
        is PocketQuickOrderOrderDialogType.SelectMarketOption -> {
            // The Set request goes first so the caller stores the new market option before the
            // dismiss request closes the picker.
            val onSelectMarketOption = remember(onUiRequest) {
                { option: MarketOption ->
                    onUiRequest(PocketQuickOrderOrderUiRequest.SetMarketOption(option = option))
                    onUiRequest(PocketQuickOrderOrderUiRequest.DismissDialog)
                }
            }
            val onDismissRequest = remember(onUiRequest) {
                { onUiRequest(PocketQuickOrderOrderUiRequest.DismissDialog) }
            }
            OrderMarketOptionDialog(
                selectedOption = dialogType.option,
                onOptionSelected = onSelectMarketOption,
                onDismissRequest = onDismissRequest
            )
        }
        is PocketQuickOrderOrderDialogType.SelectTradeOption -> {
            // Same order as the market picker: store the trade option, then close.
            val tradeOptionOnChange = remember(onUiRequest) {
                { option: TradeOption ->
                    onUiRequest(PocketQuickOrderOrderUiRequest.SetTradeOption(option = option))
                    onUiRequest(PocketQuickOrderOrderUiRequest.DismissDialog)
                }
            }
            val onDismissRequest = remember(onUiRequest) { {
                onUiRequest(PocketQuickOrderOrderUiRequest.DismissDialog)
            } }
            OrderTradeOptionDialog(
                selectedOption = dialogType.option,
                onOptionSelected = tradeOptionOnChange,
                onDismissRequest = onDismissRequest
            )
        }
        is PocketQuickOrderOrderDialogType.SelectOrderOption -> {
            // Picking an order option stores it and then closes the dialog, in that order.
            val onSelectOrderOption = remember(onUiRequest) {
                { option: OrderOption ->
                    onUiRequest(PocketQuickOrderOrderUiRequest.SetOrderOption(option = option))
                    onUiRequest(PocketQuickOrderOrderUiRequest.DismissDialog)
                }
            }
            val onDismissRequest = remember(onUiRequest) {
                {
                    onUiRequest(PocketQuickOrderOrderUiRequest.DismissDialog)
                }
            }
            OrderOrderOptionDialog(
                selectedOption = dialogType.option,
                onOptionSelected = onSelectOrderOption,
                onDismissRequest = onDismissRequest
            )
        }
        is PocketQuickOrderOrderDialogType.SelectPriceOption -> {
            // Picking a price option stores it and then closes the dialog, in that order.
            val onSelectPriceOption = remember(onUiRequest) {
                { option: PriceOption ->
                    onUiRequest(PocketQuickOrderOrderUiRequest.SetPriceOption(option = option))
                    onUiRequest(PocketQuickOrderOrderUiRequest.DismissDialog)
                }
            }
            val onDismissRequest = remember(onUiRequest) {
                {
                    onUiRequest(PocketQuickOrderOrderUiRequest.DismissDialog)
                }
            }
            // The share option and the current price option both come from the dialog type, so the
            // caller decides what the picker starts with.
            OrderPriceOptionDialog(
                shareOption = dialogType.shareOption,
                currentPriceOption = dialogType.priceOption,
                onOptionSelected = onSelectPriceOption,
                onDismissRequest = onDismissRequest
            )
        }
        is PocketQuickOrderOrderDialogType.DelegateConfirm -> {
            // A successful delegation sends no request from here. This lambda has no remember
            // keys, so one instance lasts as long as this branch stays in composition.
            val onConfirmClick = remember {
                {
                    // do nothing
                }
            }
            val onDismissRequest: () -> Unit = remember(onUiRequest) {
                {
                    onUiRequest(PocketQuickOrderOrderUiRequest.DismissDialog)
                }
            }
            // When from is null, onAnalytics is null. Otherwise the logging lambda is remembered
            // and keyed on that value, so it is rebuilt only when from changes, for example from
            // one screen name to another.
            val onAnalytics: (() -> Unit)? = from?.let { latestFrom ->
                remember(latestFrom) {
                    {
                        analyticsAdapter.logPocQuickOrderConfirmClicked(from = latestFrom)
                    }
                }
            }
            // No error handler is passed, so a failed delegation sends nothing through
            // onUiRequest.
            OrderDelegateConfirmDialog(
                bundle = dialogType.bundle,
                onDelegateSuccess = onConfirmClick,
                onDelegateError = null,
                onDismiss = onDismissRequest,
                onConfirmClicked = onAnalytics
            )
        }
        is PocketQuickOrderOrderDialogType.AdvanceCollectionWarning -> {
            // Both buttons of the warning lead to the same DismissDialog request. The lambda named
            // onMultipleConfirm is the one passed as onDismiss.
            val onSingleConfirm = remember(onUiRequest) {
                {
                    onUiRequest(PocketQuickOrderOrderUiRequest.DismissDialog)
                }
            }
            val onMultipleConfirm = remember(onUiRequest) {
                {
                    onUiRequest(PocketQuickOrderOrderUiRequest.DismissDialog)
                }
            }
            // Both limits are passed through unchanged from the dialog type.
            PocketAdvanceCollectionWarningDialog(
                singleOrderLimit = dialogType.singleOrderLimit,
                multipleOrderLimit = dialogType.multipleOrderLimit,
                onConfirm = onSingleConfirm,
                onDismiss = onMultipleConfirm
            )
        }
    }
}
