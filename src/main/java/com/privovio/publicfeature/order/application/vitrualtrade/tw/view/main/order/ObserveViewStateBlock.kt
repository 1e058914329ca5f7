/*
 * Binds the order fragment's screen to the view model's state stream. One call to invoke launches
 * nine collectors in the given scope. Each collector maps the state to one field, drops repeated
 * values with distinctUntilChanged and, through collectLatest, cancels its handler if a newer
 * value arrives. Handlers push values into the fragment's adapter, bound views and dialogs, and
 * several call back into the view model (clearOrder, dismissOpenResult), so a state change can
 * trigger further state changes. The scope controls how long observation lasts, and each extra
 * call on a live scope adds a duplicate set of collectors.
 */
package com.privovio.publicfeature.order.application.vitrualtrade.tw.view.main.order

import android.app.AlertDialog
import android.os.Handler
import android.os.Looper

import androidx.core.view.isInvisible
import androidx.navigation.fragment.findNavController

import com.privovio.publicfeature.order.R
import com.privovio.publicfeature.order.application.vitrualtrade.tw.view.main.order.data.MarketPeriodUiState
import com.privovio.publicfeature.order.feature.order.data.TradeOption

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

//監聽狀態更新
internal class ObserveViewStateBlock(private val fragment: VirtualTradeOrderFragment) {

    /**
     * Launches every collector at once and returns immediately, so the order of the blocks below
     * sets no order of delivery between different fields.
     */
    operator fun invoke(scope: CoroutineScope) {

        //監聽市場選項
        scope.launch {
            fragment.viewModel
                .state
                .map { it.marketOption }
                .distinctUntilChanged()
                .collectLatest {
                    // A null market option skips the adapter, spinner and order reset, but the
                    // swipe guide below is still set up for every emitted value.
                    if (it != null) {
                        fragment.orderPageAdapter.updateMarketOption(it)
                        // The flag is true only when the current stock's tick size equals exactly
                        // 0.001; a missing stockInfo gives false.
                        fragment.initPriceTypeSpinner(it, fragment.stockInfo?.tickSize == 0.001)
                        fragment.viewModel.clearOrder()
                    }

                    fragment.setupMarketSwipeGuide()
                }
        }

        //監聽股票選項
        scope.launch {
            fragment.viewModel
                .state
                .map { it.shareOption }
                .distinctUntilChanged()
                .collectLatest {
                    // The share option is forwarded even when null, and the pending order is
                    // cleared on every distinct value, including the first one collected.
                    fragment.orderPageAdapter.updateShareOption(it)
                    fragment.viewModel.clearOrder()
                    fragment.setupShareSwipeGuide()
                }
        }

        //監聽交易選項
        scope.launch {
            fragment.viewModel
                .state
                .map { it.tradeOption }
                .distinctUntilChanged()
                .collectLatest {
                    fragment.orderPageAdapter.updateTradeOption(it)
                    fragment.viewModel.clearOrder()

                    // Besides updating the adapter and clearing the order, each non-null trade
                    // option logs one analytics event carrying the matching purchase-mode value.
                    when (it) {
                        TradeOption.Stock -> OrderFlurry.onEvent(
                            context = fragment.requireContext(),
                            token = Analytics.taiwanStock.order.pageKey,
                            keyData = Analytics.taiwanStock.order.purchaseMode,
                            valueData = Analytics.taiwanStock.order.stockFront
                        )

                        TradeOption.MarginPurchase -> OrderFlurry.onEvent(
                            context = fragment.requireContext(),
                            token = Analytics.taiwanStock.order.pageKey,
                            keyData = Analytics.taiwanStock.order.purchaseMode,
                            valueData = Analytics.taiwanStock.order.stockMargin
                        )

                        TradeOption.ShortSell -> OrderFlurry.onEvent(
                            context = fragment.requireContext(),
                            token = Analytics.taiwanStock.order.pageKey,
                            keyData = Analytics.taiwanStock.order.purchaseMode,
                            valueData = Analytics.taiwanStock.order.purchaseMode
                        )
                        // A null trade option logs nothing.
                        null -> {}
                    }
                }
        }

        //開啟股票選擇
        scope.launch {
            fragment.viewModel
                .state
                .map { it.openStockSelection }
                .distinctUntilChanged()
                .collectLatest {
                    // Any non-null value opens the dialog; because of distinctUntilChanged, the
                    // same non-null value emitted twice in a row opens it only once.
                    it?.let {
                        fragment.showStockSelectionAlertDialog()
                    }
                }
        }

        //開啟下單結果
        scope.launch {
            fragment.viewModel
                .state
                .map { it.orderResult }
                .distinctUntilChanged()
                .collectLatest {
                    it?.let {
                        // true opens the success screen and false opens the failure screen; null
                        // is ignored.
                        if (it) {
                            fragment.openResultSuccess()
                        } else {
                            fragment.openResultFail()
                        }
                        // Called after either screen is opened; if orderResult kept the same value
                        // afterwards, distinctUntilChanged would stop an identical next result
                        // from reopening a screen.
                        fragment.viewModel.dismissOpenResult()
                    }
                }
        }

        //狀態更新
        scope.launch {
            fragment.viewModel
                .state
                .map { it.uiState }
                .distinctUntilChanged()
                .collectLatest {
                    fragment.setupUiState(uiState = it)
                }
        }

        //進度條
        scope.launch {
            fragment.viewModel
                .state
                .map { it.showLoading }
                .distinctUntilChanged()
                .collectLatest {
                    // Uses invisible rather than gone, so the progress bar keeps its layout space
                    // while hidden.
                    fragment.binding.progressbarOrder.isInvisible = !it
                }
        }

        //盤勢選項變化
        scope.launch {
            fragment.viewModel
                .state
                .map { it.orderTradePeriodUiState }
                .distinctUntilChanged()
                .collectLatest {
                    when (it) {
                        MarketPeriodUiState.Loading -> {
                            fragment.binding.priceTypeHorizontalSelectView.showLoadingUi()
                        }
                        is MarketPeriodUiState.Success -> {
                            fragment.binding.priceTypeHorizontalSelectView.showSuccessUi(
                                priceTypeSelectUiModel = it.data
                            )
                        }
                        // Empty shows the same loading UI as Loading; only Success passes data to
                        // the price-type selector.
                        MarketPeriodUiState.Empty -> {
                            fragment.binding.priceTypeHorizontalSelectView.showLoadingUi()
                        }
                    }
                }
        }

        //即將處置股票
        scope.launch {
            fragment.viewModel
                .state
                .map { it.isDisposalStock }
                .distinctUntilChanged()
                .collectLatest {
                    // The dialog cannot be cancelled, so confirming is the only way out, and
                    // confirming navigates up from this screen.
                    val runnable = Runnable {
                        AlertDialog.Builder(fragment.context)
                            .setMessage(R.string.order_stock_disposed_message)
                            .setPositiveButton(R.string.order_dialog_confirm) { _, _ ->
                                fragment.findNavController().navigateUp()
                            }
                            .setCancelable(false)
                            .show()
                    }

                    // false does nothing, so a dialog already shown is not closed when the flag
                    // drops back.
                    if (it) {
                        if (fragment.view != null) {
                            // Posts the dialog to the view's message queue when a view exists,
                            // otherwise to the main looper, so it is shown on the main thread
                            // after the current work.
                            fragment.view?.post(runnable)
                        } else {
                            Handler(Looper.getMainLooper()).post(runnable)
                        }
                    }
                }
        }
    }
}
