/*
 * Renders a quick-order form for one commodity and sends every user interaction back to a view
 * model. The public composable collects the view model's state in a lifecycle-aware way, pushes
 * the commodity id into the view model, starts a collector for one-off events, and then draws a
 * stateless private screen plus a dialog chosen by the state's dialogType. The stateless screen
 * only emits UiAction values. handleUiAction turns those into view-model requests, navigation
 * callbacks, toasts or analytics, using the uiState snapshot from the latest recomposition. Dialog
 * results go straight to viewModel.onUiRequest and never pass through handleUiAction.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.quickorder.order

import android.content.Context

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.analytics.model.event.order.pocket.PocketOrder
import com.privovio.publicfeature.order.R
import com.privovio.publicfeature.order.application.pocket.tw.view.order.common.PocketOrderSearchCommodity
import com.privovio.publicfeature.order.application.pocket.tw.view.order.regular.component.PocketTransferFlashOrderButton
import com.privovio.publicfeature.order.application.pocket.tw.view.quickorder.component.PocketQuickOrderPriceAndVolumeRow
import com.privovio.publicfeature.order.application.pocket.tw.view.quickorder.component.PocketQuickOrderSettingRow
import com.privovio.publicfeature.order.application.pocket.tw.view.quickorder.order.data.PocketQuickOrderOrderDialogType
import com.privovio.publicfeature.order.application.pocket.tw.view.quickorder.order.data.PocketQuickOrderOrderUiAction
import com.privovio.publicfeature.order.application.pocket.tw.view.quickorder.order.data.PocketQuickOrderOrderUiEvent
import com.privovio.publicfeature.order.application.pocket.tw.view.quickorder.order.data.PocketQuickOrderOrderUiRequest
import com.privovio.publicfeature.order.application.pocket.tw.view.quickorder.order.data.PocketQuickOrderOrderUiState
import com.privovio.publicfeature.order.application.pocket.tw.view.quickorder.order.dialog.PocketQuickOrderOrderDialog
import com.privovio.publicfeature.order.ext.logPocQuickOrderBuySellClicked
import com.privovio.publicfeature.order.ext.toNumberFormat
import com.privovio.publicfeature.order.feature.order.component.OrderActionButtons
import com.privovio.publicfeature.order.feature.order.component.OrderCommodityStatus
import com.privovio.publicfeature.order.feature.order.component.OrderEnvironmentHint
import com.privovio.publicfeature.order.feature.order.data.MarketOption
import com.privovio.publicfeature.order.feature.order.data.PriceOption
import com.privovio.publicfeature.order.feature.order.data.ShareOption
import com.privovio.publicfeature.order.model.Commodity
import com.privovio.publicfeature.ui.foundation.component.toast.toast
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import com.privovio.publicfeature.ui.foundation.theme.ColorFF414141
import com.privovio.publicfeature.ui.foundation.theme.ColorFF808080
import com.privovio.publicfeature.ui.foundation.theme.ColorFFC0C0C0
import com.privovio.publicfeature.ui.foundation.theme.ColorFFF9A516
import com.privovio.publicfeature.utils.extension.orDefault

import org.koin.compose.viewmodel.koinViewModel

/**
 * Stateful entry point that wires the view model to the stateless screen. The view model defaults
 * to a Koin-resolved instance but can be passed in explicitly. The from value is forwarded to the
 * dialog and is only used for analytics on buy and sell.
 */
@Composable
fun PocketQuickOrderOrderScreen(
    commodityId: String,
    from: String?,
    onClickSearchStock: (commodityId: String) -> Unit,
    onClickFlashOrder: (commodityId: String) -> Unit,
    modifier: Modifier = Modifier,
    viewModel: PocketQuickOrderOrderViewModel = koinViewModel()
) {
    // collectAsStateWithLifecycle pauses collection while the lifecycle is below STARTED, so the
    // screen may show stale state until it is visible again.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current

    // The effect is keyed on commodityId, so SetCommodityId is sent on first composition and again
    // only when the id changes. Recompositions with the same id do not resend it.
    LaunchedEffect(commodityId) {
        viewModel.onUiRequest(PocketQuickOrderOrderUiRequest.SetCommodityId(commodityId))
    }

    // Starts the event collector that stays active while this composable is in composition; see
    // HandleOrderUiEvent.
    HandleOrderUiEvent(model = viewModel)

    // The action lambda is rebuilt on every recomposition, so it captures the uiState that was
    // just rendered. Conditional branches in handleUiAction therefore judge against what the user
    // currently sees.
    PocketQuickOrderOrderScreen(
        uiState = uiState,
        onUiAction = { action ->
            handleUiAction(
                action = action,
                from = from,
                uiState = uiState,
                context = context,
                viewModel = viewModel,
                onClickSearchStock = onClickSearchStock,
                onClickFlashOrder = onClickFlashOrder
            )
        },
        modifier = modifier
    )
    // The dialog shows whatever the state's dialogType describes. Its choices are sent directly as
    // requests, so ShowDialog in handleUiAction is the only way a dialog is opened from this
    // screen.
    val currentDialogType = uiState.dialogType
    PocketQuickOrderOrderDialog(
        dialogType = currentDialogType,
        from = from,
        onUiRequest = viewModel::onUiRequest
    )
}

/**
 * Translates one screen action into its effect. Some branches forward unconditionally, while the
 * option branches first check the current market and share options to decide between opening a
 * dialog, showing a toast, or doing nothing.
 */
private fun handleUiAction(
    action: PocketQuickOrderOrderUiAction,
    from: String?,
    uiState: PocketQuickOrderOrderUiState,
    context: Context,
    viewModel: PocketQuickOrderOrderViewModel,
    onClickSearchStock: (commodityId: String) -> Unit,
    onClickFlashOrder: (commodityId: String) -> Unit
) {
    when (action) {
        // Navigation uses the id held in state, not the commodityId parameter, so it follows any
        // commodity the view model has resolved.
        PocketQuickOrderOrderUiAction.ClickSearchStock -> {
            onClickSearchStock(uiState.commodity.id)
        }

        PocketQuickOrderOrderUiAction.ClickFlashOrder -> {
            onClickFlashOrder(uiState.commodity.id)
        }

        is PocketQuickOrderOrderUiAction.SelectShareOption -> {
            viewModel.onUiRequest(PocketQuickOrderOrderUiRequest.SetShareOption(action.shareOption))
        }

        // The market dialog opens preselected with the current market option.
        PocketQuickOrderOrderUiAction.ClickMarketOption -> {
            viewModel.onUiRequest(PocketQuickOrderOrderUiRequest.ShowDialog(
                PocketQuickOrderOrderDialogType.SelectMarketOption(
                    option = uiState.marketOption
                )
            ))
        }

        // The trade option can be changed only for MarketHour with BoardLot. Any other
        // combination, for example PostMarket with BoardLot, ignores the tap silently, unlike the
        // order and price branches below, which show a toast.
        PocketQuickOrderOrderUiAction.ClickTradeOption -> {
            val shouldSelectTradeOption = uiState.marketOption == MarketOption.MarketHour &&
                    uiState.shareOption == ShareOption.BoardLot
            if (shouldSelectTradeOption) {
                viewModel.onUiRequest(PocketQuickOrderOrderUiRequest.ShowDialog(
                    PocketQuickOrderOrderDialogType.SelectTradeOption(
                        option = uiState.tradeOption
                    )
                ))
            }
        }

        // The order option is selectable unless the market is PostMarket or the share option is
        // OddLot. For example, MarketHour with OddLot fails the check and shows the
        // pocket_rod_order_only toast instead of a dialog.
        PocketQuickOrderOrderUiAction.ClickOrderOption -> {
            val shouldSelectOrderOption = uiState.marketOption != MarketOption.PostMarket &&
                    uiState.shareOption != ShareOption.OddLot
            if (shouldSelectOrderOption) {
                viewModel.onUiRequest(PocketQuickOrderOrderUiRequest.ShowDialog(
                    PocketQuickOrderOrderDialogType.SelectOrderOption(
                        option = uiState.orderOption
                    )
                ))
            } else {
                context.toast(R.string.pocket_rod_order_only)
            }
        }

        // The only blocked case is PostMarket with BoardLot, which shows a fixed-price toast.
        // Every other combination opens the price dialog, which receives the share option along
        // with the current price option.
        PocketQuickOrderOrderUiAction.ClickPriceOption -> {
            val isAfterMarketBoardLot = uiState.marketOption == MarketOption.PostMarket &&
                    uiState.shareOption == ShareOption.BoardLot
            if (isAfterMarketBoardLot) {
                context.toast(R.string.pocket_after_market_board_lot_fixed_price_only)
            } else {
                viewModel.onUiRequest(PocketQuickOrderOrderUiRequest.ShowDialog(
                    PocketQuickOrderOrderDialogType.SelectPriceOption(
                        shareOption = uiState.shareOption,
                        priceOption = uiState.priceOption
                    )
                ))
            }
        }

        is PocketQuickOrderOrderUiAction.InputPrice -> {
            // Any typed price is wrapped as LimitPrice, so typing replaces whatever price option
            // was selected before with a limit price.
            viewModel.onUiRequest(
                PocketQuickOrderOrderUiRequest.SetPriceOption(PriceOption.LimitPrice(action.price))
            )
        }

        PocketQuickOrderOrderUiAction.PlusPrice -> {
            // The step size and any bounds for price changes are applied inside the view model;
            // the screen only signals the direction.
            viewModel.onUiRequest(PocketQuickOrderOrderUiRequest.PlusPrice)
        }

        PocketQuickOrderOrderUiAction.MinusPrice -> {
            viewModel.onUiRequest(PocketQuickOrderOrderUiRequest.MinusPrice)
        }

        is PocketQuickOrderOrderUiAction.InputVolume -> {
            // The raw volume input is forwarded unchanged; any parsing or validation happens in
            // the view model.
            viewModel.onUiRequest(PocketQuickOrderOrderUiRequest.SetVolumeInput(action.volume))
        }

        PocketQuickOrderOrderUiAction.PlusVolume -> {
            viewModel.onUiRequest(PocketQuickOrderOrderUiRequest.PlusVolume)
        }

        PocketQuickOrderOrderUiAction.MinusVolume -> {
            viewModel.onUiRequest(PocketQuickOrderOrderUiRequest.MinusVolume)
        }

        PocketQuickOrderOrderUiAction.Buy -> {
            // Analytics are logged only when from is non-null, and always before the buy request
            // is sent. A null from still places the order.
            if (from != null) {
                analyticsAdapter.logPocQuickOrderBuySellClicked(
                    from = from,
                    tab = PocketOrder.Param.OrderTab.Buy
                )
            }
            viewModel.onUiRequest(PocketQuickOrderOrderUiRequest.Buy)
        }

        PocketQuickOrderOrderUiAction.Sell -> {
            // Same rule as Buy: the log is skipped for a null from, and the sell request is sent
            // either way.
            if (from != null) {
                analyticsAdapter.logPocQuickOrderBuySellClicked(
                    from = from,
                    tab = PocketOrder.Param.OrderTab.Sell
                )
            }
            viewModel.onUiRequest(PocketQuickOrderOrderUiRequest.Sell)
        }
    }
}

/**
 * Stateless layout that reads only uiState and reports interactions through onUiAction, which lets
 * the previews render it without a view model.
 */
@Composable
private fun PocketQuickOrderOrderScreen(
    uiState: PocketQuickOrderOrderUiState,
    onUiAction: (action: PocketQuickOrderOrderUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // The focus manager clears focus before buy or sell, so a price or volume field being edited
    // loses focus before the order action fires.
    val focusManager = LocalFocusManager.current
    Column(
        modifier = modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Header row. The search field takes weight(1f), so it fills whatever width the
        // flash-order button leaves.
        Row(
            modifier = Modifier
                .padding(start = 12.dp, top = 12.dp, end = 8.dp, bottom = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            PocketOrderSearchCommodity(
                commodityId = uiState.commodity.id,
                commodityName = uiState.commodity.name,
                onClickSearch = { onUiAction(PocketQuickOrderOrderUiAction.ClickSearchStock) },
                modifier = Modifier.weight(1f)
            )
            PocketTransferFlashOrderButton(
                onClick = { onUiAction(PocketQuickOrderOrderUiAction.ClickFlashOrder) }
            )
        }
        // Aligned to Start, overriding the column's centered alignment.
        OrderCommodityStatus(
            marginShortQuota = uiState.marginShortQuota,
            commodityFlag = uiState.commodityFlag,
            stockAlertStatus = uiState.stockAlertStatus,
            modifier = Modifier
                .align(Alignment.Start)
                .padding(horizontal = 12.dp, vertical = 4.dp)
        )
        PocketQuickOrderSettingRow(
            shareOption = uiState.shareOption,
            marketOption = uiState.marketOption,
            tradeOption = uiState.tradeOption,
            orderOption = uiState.orderOption,
            onShareOptionSelected = { onUiAction(PocketQuickOrderOrderUiAction.SelectShareOption(it)) },
            onMarketOptionClick = { onUiAction(PocketQuickOrderOrderUiAction.ClickMarketOption) },
            onTradeOptionClick = { onUiAction(PocketQuickOrderOrderUiAction.ClickTradeOption) },
            onOrderOptionClick = { onUiAction(PocketQuickOrderOrderUiAction.ClickOrderOption) },
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp, vertical = 6.dp)
        )
        PocketQuickOrderPriceAndVolumeRow(
            priceOption = uiState.priceOption,
            volumeOption = uiState.volumeOption,
            onPriceOptionClick = { onUiAction(PocketQuickOrderOrderUiAction.ClickPriceOption) },
            onPriceInput = { value ->
                onUiAction(PocketQuickOrderOrderUiAction.InputPrice(value))
            },
            onPricePlus = { onUiAction(PocketQuickOrderOrderUiAction.PlusPrice) },
            onPriceMinus = { onUiAction(PocketQuickOrderOrderUiAction.MinusPrice) },
            onVolumeInput = { value ->
                onUiAction(PocketQuickOrderOrderUiAction.InputVolume(value))
            },
            onVolumePlus = { onUiAction(PocketQuickOrderOrderUiAction.PlusVolume) },
            onVolumeMinus = { onUiAction(PocketQuickOrderOrderUiAction.MinusVolume) },
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp, vertical = 6.dp)
        )
        // Aligned to End, so the estimate sits under the right edge of the inputs.
        OrderEstimatedAmount(
            estimatePrice = uiState.estimatePrice,
            modifier = Modifier
                .align(Alignment.End)
                .padding(horizontal = 12.dp, vertical = 4.dp)
        )
        // Buy and sell stay disabled while the state holds Commodity.EMPTY, so no order can be
        // sent before a real commodity is set.
        OrderActionButtons(
            onBuyClick = {
                focusManager.clearFocus()
                onUiAction(PocketQuickOrderOrderUiAction.Buy)
            },
            onSellClick = {
                focusManager.clearFocus()
                onUiAction(PocketQuickOrderOrderUiAction.Sell)
            },
            enabled = uiState.commodity != Commodity.EMPTY,
            modifier = Modifier
                .padding(horizontal = 12.dp, vertical = 8.dp)
        )
        OrderEnvironmentHint(
            modifier = Modifier.padding(bottom = 12.dp)
        )
    }
}

/**
 * Forwards one-off view-model events to toasts. Because the effect is keyed on Unit, the collector
 * starts once and is not restarted by recomposition.
 */
@Composable
private fun HandleOrderUiEvent(
    model: PocketQuickOrderOrderViewModel
) {
    val context = LocalContext.current
    LaunchedEffect(Unit) {
        // collect suspends for the life of the effect and is cancelled when this composable leaves
        // composition, so no events are handled after that.
        model.uiEvents.collect { event ->
            when (event) {
                is PocketQuickOrderOrderUiEvent.InputError -> {
                    context.toast(event.message)
                }
            }
        }
    }
}

/**
 * Shows the estimated order amount between localized prefix and suffix strings. A non-null amount
 * is requested with thousands separators and drawn in a highlighted semibold span. A null amount
 * falls back to the orDefault text and the whole line uses the dimmer color.
 */
@Composable
private fun OrderEstimatedAmount(
    estimatePrice: Long?,
    modifier: Modifier = Modifier
) {
    // The safe call makes the result null when there is no estimate, and orDefault then supplies
    // the text that takes its place.
    val formatPrice = estimatePrice?.toNumberFormat(isShowThousandsSign = true).orDefault()
    val prefix = stringResource(R.string.pocket_quick_order_estimate_amount_prefix)
    val suffix = stringResource(R.string.pocket_quick_order_estimate_amount_suffix)
    val text = buildAnnotatedString {
        append(prefix)
        // Both branches append the same formatPrice; only the styling differs between them.
        if (estimatePrice != null) {
            withStyle(
                SpanStyle(
                    color = ColorFFF9A516,
                    fontWeight = FontWeight.SemiBold
                )
            ) {
                append(formatPrice)
            }
        } else {
            append(formatPrice)
        }
        append(suffix)
    }
    // The base color applies to the prefix and suffix. For a non-null estimate, the span color
    // overrides it for the amount only.
    Text(
        text = text,
        modifier = modifier,
        color = if (estimatePrice != null) ColorFFC0C0C0 else ColorFF808080,
        fontSize = 12.textDp,
        lineHeight = 1.2.em,
    )
}

/**
 * Preview with a default-constructed state, showing how the form looks before any commodity data
 * arrives.
 */
@Preview(name = "Empty", showBackground = true)
@Composable
private fun PocketQuickOrderOrderScreenEmptyPreview() {
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        PocketQuickOrderOrderScreen(
            uiState = PocketQuickOrderOrderUiState(),
            onUiAction = {},
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 12.dp)
        )
    }
}

/**
 * Preview with a sample commodity, so the search field shows an id and name. Since this commodity
 * differs from Commodity.EMPTY, the buy and sell buttons render enabled.
 */
@Preview(name = "With Commodity", showBackground = true)
@Composable
private fun PocketQuickOrderOrderScreenWithCommodityPreview() {
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        PocketQuickOrderOrderScreen(
            uiState = PocketQuickOrderOrderUiState(
                commodity = Commodity(id = "2330", name = "台積電", marketType = Commodity.MarketType.Tse.Stock)
            ),
            onUiAction = {},
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 12.dp)
        )
    }
}
