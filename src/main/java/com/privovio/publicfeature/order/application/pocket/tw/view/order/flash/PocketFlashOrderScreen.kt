/*
 * Renders the flash order screen and wires it to PocketFlashOrderViewModel in a one-way loop:
 * state comes down from the view model's state flow, and user input goes up as
 * PocketFlashOrderUiAction values that handleUiAction logs to analytics and turns into
 * PocketFlashOrderUiRequest calls on setUiRequest. The entry composable collects state, draws the
 * stateless layout, overlays whichever dialogs the state asks for, and starts HandelEvent.
 * HandelEvent consumes one-off view model events: launching commodity search, scrolling the order
 * list, handing the commodity to regular order, and showing toasts. Dialog callbacks call
 * setUiRequest directly, either closing the dialog or sending the confirmed request. One
 * LazyListState is created at the top and shared by the list and the event handler, so scroll
 * events move the list the user actually sees.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.order.flash

import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.koin.androidx.compose.koinViewModel
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.analytics.model.event.order.pocket.PocketOrder
import com.privovio.publicfeature.order.application.pocket.tw.view.order.common.PocketOrderQuoteAndStatusField
import com.privovio.publicfeature.order.application.pocket.tw.view.order.common.PocketOrderSearchCommodity
import com.privovio.publicfeature.order.application.pocket.tw.view.order.flash.component.PocketFlashOrderDelegateDialogSwitch
import com.privovio.publicfeature.order.application.pocket.tw.view.order.flash.component.PocketFlashOrderEnvironmentHint
import com.privovio.publicfeature.order.application.pocket.tw.view.order.flash.component.PocketFlashOrderFunctionButtons
import com.privovio.publicfeature.order.application.pocket.tw.view.order.flash.component.PocketFlashOrderMode
import com.privovio.publicfeature.order.application.pocket.tw.view.order.flash.component.PocketFlashOrderOrderField
import com.privovio.publicfeature.order.application.pocket.tw.view.order.flash.component.PocketFlashOrderTradeSetting
import com.privovio.publicfeature.order.application.pocket.tw.view.order.flash.component.PocketTransferRegularOrderButton
import com.privovio.publicfeature.order.application.pocket.tw.view.order.flash.data.PocketFlashOrderDialogType
import com.privovio.publicfeature.order.application.pocket.tw.view.order.flash.data.PocketFlashOrderOrderFieldRow
import com.privovio.publicfeature.order.application.pocket.tw.view.order.flash.data.PocketFlashOrderUiAction
import com.privovio.publicfeature.order.application.pocket.tw.view.order.flash.data.PocketFlashOrderUiEvent
import com.privovio.publicfeature.order.application.pocket.tw.view.order.flash.data.PocketFlashOrderUiRequest
import com.privovio.publicfeature.order.application.pocket.tw.view.order.flash.data.PocketFlashOrderUiState
import com.privovio.publicfeature.order.application.pocket.tw.view.order.flash.dialog.confirmdelegate.PocketFlashOrderDelegateConfirmDialog
import com.privovio.publicfeature.order.application.pocket.tw.view.order.flash.dialog.deletedelegate.PocketFlashOrderDeleteAllDelegateDialog
import com.privovio.publicfeature.order.application.pocket.tw.view.order.flash.dialog.deletedelegate.PocketFlashOrderDeleteDelegateDialog
import com.privovio.publicfeature.order.application.pocket.tw.view.order.flash.dialog.nevershowconfirmtoday.PocketFlashOrderNeverShowDelegateConfirmDialog
import com.privovio.publicfeature.order.application.pocket.tw.view.order.flash.dialog.nontradinghours.PocketFlashOrderNonTradingHoursDialog
import com.privovio.publicfeature.order.application.pocket.tw.view.order.flash.dialog.teaching.PocketFlashOrderTeachingDialog
import com.privovio.publicfeature.order.common.LoadingLayout
import com.privovio.publicfeature.order.ext.logPocketFlashOrderDeleteAllClicked
import com.privovio.publicfeature.order.ext.logPocketFlashOrderDeleteClicked
import com.privovio.publicfeature.order.ext.logPocketFlashOrderDelegateConfirmClicked
import com.privovio.publicfeature.order.ext.logPocketFlashOrderDelegateDialogSwitchClicked
import com.privovio.publicfeature.order.ext.logPocketFlashOrderMarketOrderClicked
import com.privovio.publicfeature.order.ext.logPocketFlashOrderNeverShowDelegateDialogClicked
import com.privovio.publicfeature.order.ext.logPocketFlashOrderOrderClicked
import com.privovio.publicfeature.order.ext.logPocketFlashOrderPriceAlignCenterClicked
import com.privovio.publicfeature.order.ext.logPocketOrderOrderModeClicked
import com.privovio.publicfeature.order.ext.logPocketOrderSearchClicked
import com.privovio.publicfeature.order.feature.search.data.SearchActivityResultContract
import com.privovio.publicfeature.order.model.Commodity
import com.privovio.publicfeature.order.model.DelegateCondition
import com.privovio.publicfeature.order.model.DelegateTransactionState
import com.privovio.publicfeature.order.model.MarketHours
import com.privovio.publicfeature.order.model.MarketType
import com.privovio.publicfeature.order.model.PriceType
import com.privovio.publicfeature.order.model.TradeType
import com.privovio.publicfeature.order.model.TransactionType
import com.privovio.publicfeature.order.model.TransactionUnit
import com.privovio.publicfeature.order.model.WorkingState
import com.privovio.publicfeature.order.usecase.internal.delegate.DelegateItem
import com.privovio.publicfeature.order.usecase.internal.delegate.DelegateType
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ColorFF808080
import com.privovio.publicfeature.order.R

/**
 * Entry point used by the host. The view model comes from Koin unless a caller passes one, and the
 * only outward callback is the switch to regular order, which receives the current commodity.
 */
@Composable
internal fun PocketFlashOrderScreen(
    onTransferRegularOrder: (commodity: Commodity) -> Unit,
    modifier: Modifier = Modifier,
    viewModel: PocketFlashOrderViewModel = koinViewModel()
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED and
    // resumes with the latest state. Every read of uiState below therefore reflects the newest
    // emitted state on recomposition.
    val uiState by viewModel.state.collectAsStateWithLifecycle()
    // Hoisted here rather than inside the list so HandelEvent can scroll the same instance that
    // PocketFlashOrderOrderField renders. If each created its own state, scroll events would move
    // nothing visible.
    val lazyListState = rememberLazyListState()
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // Resolves to the private stateless overload below, because uiState, onAction and
        // lazyListState match its parameters. Keeping the layout stateless is what lets the
        // previews render it without a view model.
        PocketFlashOrderScreen(
            uiState = uiState,
            onAction = { action ->
                handleUiAction(action, viewModel)
            },
            lazyListState = lazyListState
        )
        // The normal dialog slot is shown for any type except None. The never-show-today check
        // below is independent, so both can be composed in the same frame when both state fields
        // ask for it.
        if (uiState.dialogType != PocketFlashOrderDialogType.None) {
            PocketFlashOrderDialog(
                type = uiState.dialogType,
                isShowDelegateConfirmDialog = uiState.isShowDelegateConfirmDialog,
                viewModel = viewModel
            )
        }
        // Reuses PocketFlashOrderDialog with a fixed type. The never-show-today prompt is driven
        // by its own boolean rather than by dialogType, so it can appear without replacing the
        // current dialogType.
        if (uiState.showNeverShowDelegateConfirmDialogToday) {
            PocketFlashOrderDialog(
                type = PocketFlashOrderDialogType.NeverShowDelegateConfirmDialogToday,
                isShowDelegateConfirmDialog = uiState.isShowDelegateConfirmDialog,
                viewModel = viewModel
            )
        }
        // Initial dialogs act as a queue: only the first entry is shown. Every callback of both
        // initial dialogs sends CloseInitialDialog, so the next entry appears only after the view
        // model's list changes.
        if (uiState.initialDialogTypes.isNotEmpty()) {
            PocketFlashOrderInitialDialog(
                type = uiState.initialDialogTypes.first(),
                viewModel = viewModel
            )
        }
    }
    // Placed outside the Box because it draws nothing; it only registers the activity launcher and
    // the event-collecting effect. It is composed on every pass of this function, so collection
    // lives as long as the screen does.
    HandelEvent(
        viewModel = viewModel,
        lazyListState = lazyListState,
        onTransferRegularOrder = onTransferRegularOrder
    )
}


/**
 * Maps each initial dialog type to its composable. Unlike the Description dialog below, these
 * close through CloseInitialDialog, which targets the initialDialogTypes list instead of
 * dialogType.
 */
@Composable
private fun PocketFlashOrderInitialDialog(
    type: PocketFlashOrderUiState.InitialDialogType,
    viewModel: PocketFlashOrderViewModel
) {
    // For both types, dismiss and the second button send the same request. Even the
    // non-trading-hours "never show today" choice is reported as a plain close from this screen.
    when (type) {
        PocketFlashOrderUiState.InitialDialogType.Teaching -> {
            PocketFlashOrderTeachingDialog(
                onDismiss = {
                    viewModel.setUiRequest(PocketFlashOrderUiRequest.CloseInitialDialog)
                },
                onConfirm = {
                    viewModel.setUiRequest(PocketFlashOrderUiRequest.CloseInitialDialog)
                }
            )
        }

        // Same composable as the NonTradingHours case in PocketFlashOrderDialog; the only
        // difference is the request sent, CloseInitialDialog here and CloseDialog there.
        PocketFlashOrderUiState.InitialDialogType.NonTradingHours -> {
            PocketFlashOrderNonTradingHoursDialog(
                onDismissRequest = {
                    viewModel.setUiRequest(PocketFlashOrderUiRequest.CloseInitialDialog)
                },
                onNeverShowToday = {
                    viewModel.setUiRequest(PocketFlashOrderUiRequest.CloseInitialDialog)
                }
            )
        }
    }
}

/**
 * Maps a dialog type to its composable. isShowDelegateConfirmDialog is only consulted by the
 * DelegateConfirm case, to set the initial state of its "never show today" switch.
 */
@Composable
private fun PocketFlashOrderDialog(
    type: PocketFlashOrderDialogType,
    isShowDelegateConfirmDialog: Boolean,
    viewModel: PocketFlashOrderViewModel
) {
    // Description reuses the teaching dialog but closes with CloseDialog, so it clears dialogType
    // and leaves initialDialogTypes untouched.
    when (type) {
        // 教學
        PocketFlashOrderDialogType.Description -> {
            PocketFlashOrderTeachingDialog(
                onDismiss = {
                    viewModel.setUiRequest(PocketFlashOrderUiRequest.CloseDialog)
                },
                onConfirm = {
                    viewModel.setUiRequest(PocketFlashOrderUiRequest.CloseDialog)
                }
            )
        }

        // 下單前再次確認彈窗
        is PocketFlashOrderDialogType.DelegateConfirm -> {
            // The switch is phrased as "never show today", the inverse of
            // isShowDelegateConfirmDialog. Its change handler flips the value back: turning the
            // switch on sends isOpen = false, and turning it off sends isOpen = true. Confirm
            // sends SendDelegate with the same isMarketPrice, tradeType and price that the type's
            // data carries, and cancel only closes. Both buttons log the tab and the trade type
            // first.
            PocketFlashOrderDelegateConfirmDialog(
                data = type.data,
                isNeverShowDialogToday = isShowDelegateConfirmDialog.not(),
                onNeverShowDialogTodayChange = { isOn ->
                    analyticsAdapter.logPocketFlashOrderDelegateDialogSwitchClicked(
                        from = PocketOrder.Param.DelegateDialogSwitchFrom.DelegateConfirmDialog
                    )
                    viewModel.setUiRequest(PocketFlashOrderUiRequest.ToggleDelegateConfirmDialogSwitch(isOpen = isOn.not()))
                },
                onConfirm = {
                    analyticsAdapter.logPocketFlashOrderDelegateConfirmClicked(
                        tab = PocketOrder.Param.DelegateConfirmTab.Send,
                        tradeType = type.data.tradeType
                    )
                    viewModel.setUiRequest(
                        PocketFlashOrderUiRequest.SendDelegate(
                            isMarketPrice = type.data.isMarketPrice,
                            tradeType = type.data.tradeType,
                            price = type.data.price
                        )
                    )
                },
                onCancel = {
                    analyticsAdapter.logPocketFlashOrderDelegateConfirmClicked(
                        tab = PocketOrder.Param.DelegateConfirmTab.Cancel,
                        tradeType = type.data.tradeType
                    )
                    viewModel.setUiRequest(PocketFlashOrderUiRequest.CloseDialog)
                }
            )
        }

        // 刪除委託彈窗
        is PocketFlashOrderDialogType.DeleteDelegate -> {
            // Confirm hands the same data object back in DeleteDelegate, so the deletion targets
            // exactly what the dialog showed. Cancel only sends CloseDialog.
            PocketFlashOrderDeleteDelegateDialog(
                data = type.data,
                onConfirm = {
                    viewModel.setUiRequest(PocketFlashOrderUiRequest.DeleteDelegate(data = type.data))
                },
                onCancel = {
                    viewModel.setUiRequest(PocketFlashOrderUiRequest.CloseDialog)
                }
            )
        }

        is PocketFlashOrderDialogType.DeleteAllDelegate -> {
            // The trade type carried by the dialog type is passed both to the dialog for display
            // and to DeleteAllDelegate on confirm. This keeps a buy-side prompt from deleting
            // sell-side orders.
            PocketFlashOrderDeleteAllDelegateDialog(
                tradeType = type.tradeType,
                onConfirm = {
                    viewModel.setUiRequest(PocketFlashOrderUiRequest.DeleteAllDelegate(tradeType = type.tradeType))
                },
                onCancel = {
                    viewModel.setUiRequest(PocketFlashOrderUiRequest.CloseDialog)
                }
            )
        }

        // 今日不再顯示下單確認的彈窗
        PocketFlashOrderDialogType.NeverShowDelegateConfirmDialogToday -> {
            // Each button logs its own analytics tab before its request. Confirm sends
            // UpdateNeverShowDelegateConfirmDialogToday and cancel sends
            // CloseNeverShowDelegateConfirmDialogToday; neither sends the generic CloseDialog.
            PocketFlashOrderNeverShowDelegateConfirmDialog(
                onConfirm = {
                    analyticsAdapter.logPocketFlashOrderNeverShowDelegateDialogClicked(
                        tab = PocketOrder.Param.NeverShowDelegateConfirmDialogTab.NeverShow
                    )
                    viewModel.setUiRequest(PocketFlashOrderUiRequest.UpdateNeverShowDelegateConfirmDialogToday)
                },
                onCancel = {
                    analyticsAdapter.logPocketFlashOrderNeverShowDelegateDialogClicked(
                        tab = PocketOrder.Param.NeverShowDelegateConfirmDialogTab.Cancel
                    )
                    viewModel.setUiRequest(PocketFlashOrderUiRequest.CloseNeverShowDelegateConfirmDialogToday)
                }
            )
        }

        // Both callbacks close through CloseDialog. The "never show today" choice is not reported
        // separately from a dismiss in this slot.
        PocketFlashOrderDialogType.NonTradingHours -> {
            PocketFlashOrderNonTradingHoursDialog(
                onDismissRequest = {
                    viewModel.setUiRequest(PocketFlashOrderUiRequest.CloseDialog)
                },
                onNeverShowToday = {
                    viewModel.setUiRequest(PocketFlashOrderUiRequest.CloseDialog)
                }
            )
        }

        // The caller already skips None. This branch keeps the when covering every dialog type.
        PocketFlashOrderDialogType.None -> {
            // nothing
        }
    }
}

/**
 * Stateless layout. It reads only uiState, and every user gesture becomes a
 * PocketFlashOrderUiAction passed to onAction. The bottom column always renders, with or without a
 * chosen commodity.
 */
@Composable
private fun PocketFlashOrderScreen(
    uiState: PocketFlashOrderUiState,
    lazyListState: LazyListState,
    onAction: (PocketFlashOrderUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // The Box lets the loading layer at the end be drawn over the whole column instead of taking
    // space in it.
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // With the upper column weighted and the lower one wrapping its content, SpaceBetween pins
        // the buttons and the hint row to the bottom edge.
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.SpaceBetween
        ) {
            // weight(1f) gives this column all height left after the bottom column. The quote area
            // is fixed at 100dp, so the order list gets whatever remains.
            Column(
                modifier = Modifier.fillMaxWidth().weight(1f),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // PocketFlashOrder
                PocketFlashOrderMode(
                    onClickDescription = {
                        onAction(PocketFlashOrderUiAction.ClickDescription)
                    }
                )
                // Always shown, so search and the switch to regular order stay reachable when no
                // commodity is chosen.
                SearchCommodityAndTransferRegularOrder(
                    commodity = uiState.commodity,
                    onClickSearch = {
                        onAction(PocketFlashOrderUiAction.ClickSearchCommodity)
                    },
                    onTransferRegularOrder = {
                        onAction(PocketFlashOrderUiAction.ClickTransferRegularOrder)
                    }
                )
                // Only a commodity equal to Commodity.EMPTY shows the placeholder; any other
                // commodity shows quotes and trade settings.
                when (uiState.commodity) {
                    Commodity.EMPTY -> {
                        // Both branches are 100dp tall, so choosing a commodity does not shift the
                        // order list vertically.
                        QuoteAndSettingFieldEmptyView()
                    }

                    else -> {
                        // Receives the whole uiState and onAction, because it reads several state
                        // fields and forwards several actions.
                        QuoteAndSettingFieldContentView(
                            uiState = uiState,
                            onAction = onAction,
                        )
                    }
                }

                // Middle
                PocketFlashOrderOrderField(
                    lazyListState = lazyListState,
                    orderItems = uiState.orderItems,
                    onClickRowItem = { pocketFlashOrderOrderFieldRow, pocketFlashOrderItem ->
                        onAction(
                            PocketFlashOrderUiAction.ClickOrderRowItem(
                                row = pocketFlashOrderOrderFieldRow,
                                item = pocketFlashOrderItem
                            )
                        )
                    },
                    modifier = Modifier.padding(horizontal = 12.dp, vertical = 4.dp),
                )
            }
            // Bottom
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Buttons
                PocketFlashOrderFunctionButtons(
                    commodity = uiState.commodity,
                    onClickDeleteAllBuy = {
                        onAction(PocketFlashOrderUiAction.ClickDeleteAllBuy)
                    },
                    onClickDeleteAllSell = {
                        onAction(PocketFlashOrderUiAction.ClickDeleteAllSell)
                    },
                    onClickMarketPriceBuy = {
                        onAction(PocketFlashOrderUiAction.ClickMarketPriceBuy)
                    },
                    onClickMarketPriceSell = {
                        onAction(PocketFlashOrderUiAction.ClickMarketPriceSell)
                    },
                    onClickPriceAlignCenter = {
                        onAction(PocketFlashOrderUiAction.ClickPriceAlignCenter)
                    },
                    modifier = Modifier.padding(horizontal = 12.dp)
                )
                // flash order 環境提示(環境 + 自動帶出) + 顯示設定
                EnvironmentHintAndDelegateDialogSwitch(
                    isShowDelegateDialog = uiState.isShowDelegateConfirmDialog,
                    onToggleDelegateDialogSwitch = {
                        onAction(PocketFlashOrderUiAction.ToggleDelegateDialogSwitch(isOpen = it))
                    },
                    modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp)
                )
            }
        }
        // 委託價格資料載入中時顯示 Loading
        if (uiState.orderItemsLoadingState is WorkingState.Loading) {
            // Composed last inside the Box, so it sits on top of the layout while order items are
            // loading. It disappears once the loading state is anything other than Loading.
            LoadingLayout()
        }
    }
}

/**
 * The search field takes weight(1f) and the button keeps its natural width. A long commodity name
 * therefore shrinks the field, not the button.
 */
@Composable
private fun SearchCommodityAndTransferRegularOrder(
    commodity: Commodity,
    onClickSearch: () -> Unit,
    onTransferRegularOrder: () -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .padding(
                start = 12.dp,
                end = 8.dp,
                top = 12.dp,
                bottom = 8.dp
            ),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Only the id and name are passed, so the search field shows whatever those hold,
        // including the values of Commodity.EMPTY.
        PocketOrderSearchCommodity(
            commodityId = commodity.id,
            commodityName = commodity.name,
            onClickSearch = onClickSearch,
            modifier = Modifier.weight(1f)
        )
        PocketTransferRegularOrderButton(
            onClick = onTransferRegularOrder
        )
    }
}

/**
 * Placeholder for the quote and settings area when no commodity is chosen. It uses a fixed height
 * equal to the content view.
 */
@Composable
private fun QuoteAndSettingFieldEmptyView(
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier.fillMaxWidth().height(100.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = stringResource(id = R.string.order_pocket_order_no_chosen_stock),
            color = ColorFF808080,
            fontSize = 16.sp
        )
    }
}

/**
 * Stacks the quote/status row and the trade settings in a fixed 100dp box. Contents that need more
 * room than that are clipped to the box, not allowed to grow it.
 */
@Composable
private fun QuoteAndSettingFieldContentView(
    uiState: PocketFlashOrderUiState,
    onAction: (PocketFlashOrderUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // Height is fixed rather than wrapped, which keeps the order list's top edge stable as quote
    // values change.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .height(100.dp)
            .padding(horizontal = 12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // 商品資訊、市場狀態、商品狀態選單
        PocketOrderQuoteAndStatusField(
            commodityOverview = uiState.commodityOverview,
            marginShortQuota = uiState.marginShortQuota,
            commodityFlag = uiState.commodityFlag,
            stockAlertStatus = uiState.stockAlertStatus
        )

        // 普股、創新版、融資、融券，數量設定
        PocketFlashOrderTradeSetting(
            selectedTradeOption = uiState.tradeOptionSetting.selectedOption,
            tradeOptions = uiState.tradeOptionSetting.options,
            volumeOption = uiState.volumeOption,
            onSelectTradeOption = {
                onAction(PocketFlashOrderUiAction.SelectTradeOption(option = it))
            },
            onClickMinusVolume = {
                onAction(PocketFlashOrderUiAction.ClickMinusVolume)
            },
            onClickPlusVolume = {
                onAction(PocketFlashOrderUiAction.ClickPlusVolume)
            },
            onInputVolume = {
                onAction(PocketFlashOrderUiAction.InputVolume(volume = it))
            },
            modifier = Modifier.padding(vertical = 6.dp)
        )
    }
}

/**
 * Pairs the environment hint with the confirm-dialog switch. The switch is driven directly by
 * isShowDelegateConfirmDialog, so it is on when the confirm dialog will be shown.
 */
@Composable
private fun EnvironmentHintAndDelegateDialogSwitch(
    isShowDelegateDialog: Boolean,
    onToggleDelegateDialogSwitch: (isOn: Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    // SpaceBetween pushes the hint to the start and the switch to the end across the full width.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        PocketFlashOrderEnvironmentHint()
        PocketFlashOrderDelegateDialogSwitch(
            checked = isShowDelegateDialog,
            onCheckedChange = onToggleDelegateDialogSwitch
        )
    }
}

/**
 * Plain function, not composable: it runs inside click callbacks. For tracked actions it logs
 * analytics first, then sends exactly one request. Buy and sell buttons differ only in the
 * TradeType passed, and clicks on the price column do nothing.
 */
private fun handleUiAction(
    action: PocketFlashOrderUiAction,
    viewModel: PocketFlashOrderViewModel
) {
    when (action) {
        PocketFlashOrderUiAction.ClickDeleteAllBuy -> {
            analyticsAdapter.logPocketFlashOrderDeleteAllClicked(
                tab = PocketOrder.Param.OrderTab.Buy
            )
            // A Try request. The actual deletion is sent later by the DeleteAllDelegate dialog's
            // confirm button, which uses the trade type stored in that dialog type.
            viewModel.setUiRequest(PocketFlashOrderUiRequest.TryDeleteAllDelegate(tradeType = TradeType.Buy))
        }

        PocketFlashOrderUiAction.ClickDeleteAllSell -> {
            analyticsAdapter.logPocketFlashOrderDeleteAllClicked(
                tab = PocketOrder.Param.OrderTab.Sell
            )
            viewModel.setUiRequest(PocketFlashOrderUiRequest.TryDeleteAllDelegate(tradeType = TradeType.Sell))
        }

        // Not logged to analytics. It asks for the Description dialog, which shows the teaching
        // content and closes through CloseDialog.
        PocketFlashOrderUiAction.ClickDescription -> {
            viewModel.setUiRequest(
                PocketFlashOrderUiRequest.DisplayDialog(
                    dialogType = PocketFlashOrderUiRequest.DisplayDialog.DialogType.Description
                )
            )
        }

        PocketFlashOrderUiAction.ClickMarketPriceBuy -> {
            analyticsAdapter.logPocketFlashOrderMarketOrderClicked(
                tab = PocketOrder.Param.OrderTab.Buy
            )
            // A market order carries price = null together with isMarketPrice = true. A row click
            // instead sends isMarketPrice = false with the row's price.
            viewModel.setUiRequest(
                PocketFlashOrderUiRequest.TryOrder(
                    tradeType = TradeType.Buy,
                    price = null,
                    isMarketPrice = true
                )
            )
        }

        PocketFlashOrderUiAction.ClickMarketPriceSell -> {
            analyticsAdapter.logPocketFlashOrderMarketOrderClicked(
                tab = PocketOrder.Param.OrderTab.Sell
            )
            viewModel.setUiRequest(
                PocketFlashOrderUiRequest.TryOrder(
                    tradeType = TradeType.Sell,
                    price = null,
                    isMarketPrice = true
                )
            )
        }

        // Sends a fixed step request. Any limit on the volume is up to whoever handles
        // ChangeOrderVolume.
        PocketFlashOrderUiAction.ClickMinusVolume -> {
            viewModel.setUiRequest(
                PocketFlashOrderUiRequest.ChangeOrderVolume.Minus
            )
        }

        PocketFlashOrderUiAction.ClickPlusVolume -> {
            viewModel.setUiRequest(
                PocketFlashOrderUiRequest.ChangeOrderVolume.Plus
            )
        }

        is PocketFlashOrderUiAction.InputVolume -> {
            // The entered volume is passed through unchanged; this function does no validation of
            // it.
            viewModel.setUiRequest(
                PocketFlashOrderUiRequest.ChangeOrderVolume.Input(volume = action.volume)
            )
        }

        is PocketFlashOrderUiAction.ClickOrderRowItem -> {
            // The row tells which column of the price ladder was tapped. The two delegate columns
            // place orders, the two delete columns remove orders, and the strike price column does
            // nothing.
            when (action.row) {
                PocketFlashOrderOrderFieldRow.DeleteDelegateBuy -> {
                    analyticsAdapter.logPocketFlashOrderDeleteClicked(
                        tab = PocketOrder.Param.OrderTab.Buy
                    )
                    // Passes the tapped ladder item so the view model can find the orders at that
                    // price level. As with delete-all, this is a Try request.
                    viewModel.setUiRequest(
                        PocketFlashOrderUiRequest.TryDeleteDelegate(
                            tradeType = TradeType.Buy,
                            item = action.item
                        )
                    )
                }

                PocketFlashOrderOrderFieldRow.DelegateBuy -> {
                    analyticsAdapter.logPocketFlashOrderOrderClicked(
                        tab = PocketOrder.Param.OrderTab.Buy
                    )
                    // price is null when the item has no priceInfo, so a limit order request can
                    // carry no price. How a null price is treated is left to the request handler.
                    viewModel.setUiRequest(
                        PocketFlashOrderUiRequest.TryOrder(
                            tradeType = TradeType.Buy,
                            price = action.item.priceInfo?.price,
                            isMarketPrice = false
                        )
                    )
                }

                PocketFlashOrderOrderFieldRow.DelegateSell -> {
                    analyticsAdapter.logPocketFlashOrderOrderClicked(
                        tab = PocketOrder.Param.OrderTab.Sell
                    )
                    viewModel.setUiRequest(
                        PocketFlashOrderUiRequest.TryOrder(
                            tradeType = TradeType.Sell,
                            price = action.item.priceInfo?.price,
                            isMarketPrice = false
                        )
                    )
                }

                PocketFlashOrderOrderFieldRow.DeleteDelegateSell -> {
                    analyticsAdapter.logPocketFlashOrderDeleteClicked(
                        tab = PocketOrder.Param.OrderTab.Sell
                    )
                    viewModel.setUiRequest(
                        PocketFlashOrderUiRequest.TryDeleteDelegate(
                            tradeType = TradeType.Sell,
                            item = action.item
                        )
                    )
                }

                // Tapping the current price column sends no request and logs nothing.
                PocketFlashOrderOrderFieldRow.StrikePrice -> {
                    // 當前價
                }
            }
        }

        // Asks the view model to recentre the price ladder. The scroll itself comes back as a
        // ScrollAndCentralizeOrderItem event.
        PocketFlashOrderUiAction.ClickPriceAlignCenter -> {
            analyticsAdapter.logPocketFlashOrderPriceAlignCenterClicked()
            viewModel.setUiRequest(PocketFlashOrderUiRequest.PriceAlignCenter)
        }

        PocketFlashOrderUiAction.ClickSearchCommodity -> {
            analyticsAdapter.logPocketOrderSearchClicked(
                tab = PocketOrder.Param.OrderModeTab.FlashOrder
            )
            // The search screen is not opened here. HandelEvent opens it when the view model
            // answers with RedirectSearchCommodity.
            viewModel.setUiRequest(PocketFlashOrderUiRequest.SearchCommodity)
        }

        PocketFlashOrderUiAction.ClickTransferRegularOrder -> {
            analyticsAdapter.logPocketOrderOrderModeClicked(
                tab = PocketOrder.Param.OrderModeTab.RegularOrder
            )
            // The commodity to carry over is not sent from the UI. It arrives in the view model's
            // TransferToRegularOrder event and is passed to onTransferRegularOrder.
            viewModel.setUiRequest(PocketFlashOrderUiRequest.TransferToRegularOrder)
        }

        is PocketFlashOrderUiAction.SelectTradeOption -> {
            viewModel.setUiRequest(
                PocketFlashOrderUiRequest.ChangeTradeOption(
                    selectedOption = action.option
                )
            )
        }

        is PocketFlashOrderUiAction.ToggleDelegateDialogSwitch -> {
            // Logged with the FlashOrder source, so it is told apart from the same switch inside
            // the confirm dialog. The switch value is forwarded unchanged as isOpen, with no
            // inversion.
            analyticsAdapter.logPocketFlashOrderDelegateDialogSwitchClicked(
                from = PocketOrder.Param.DelegateDialogSwitchFrom.FlashOrder
            )
            viewModel.setUiRequest(
                PocketFlashOrderUiRequest.ToggleDelegateConfirmDialogSwitch(
                    isOpen = action.isOpen
                )
            )
        }
    }
}

// 處理 Viewmodel event 相關地方
@Composable
private fun HandelEvent(
    viewModel: PocketFlashOrderViewModel,
    lazyListState: LazyListState,
    onTransferRegularOrder: (Commodity) -> Unit,
) {
    // Captured during composition and reused by both toasts inside the long-running effect.
    val context = LocalContext.current
    // Registered on every composition so the launcher survives recomposition and configuration
    // changes. A null result leaves the current commodity unchanged; only a non-null result is
    // sent as SetCommodity.
    val searchCommodityLauncher = rememberLauncherForActivityResult(
        contract = SearchActivityResultContract()
    ) {
        if (it != null) {
            viewModel.setUiRequest(PocketFlashOrderUiRequest.SetCommodity(commodity = it))
        }
    }

    // Keyed on Unit, so collection starts once when this composable enters composition and is
    // cancelled when it leaves. Events are handled one at a time in order, so a suspending scroll
    // finishes before the next event runs.
    LaunchedEffect(Unit) {
        viewModel.event.collect { event ->
            when (event) {
                PocketFlashOrderUiEvent.RedirectSearchCommodity -> {
                    // The contract's input type is Unit; what the search screen returns arrives in
                    // the launcher callback above.
                    searchCommodityLauncher.launch(Unit)
                }

                is PocketFlashOrderUiEvent.TransferToRegularOrder -> {
                    // The only place the host's navigation callback is invoked.
                    onTransferRegularOrder(event.commodity)
                }

                is PocketFlashOrderUiEvent.ScrollAndCentralizeOrderItem -> {
                    // scrollToItem with no offset aligns the given index with the top of the
                    // viewport. Any centring must therefore already be built into the index the
                    // event carries.
                    lazyListState.scrollToItem(event.index)
                }

                is PocketFlashOrderUiEvent.DelegateSuccess -> {
                    // Uses the resource-id overload of makeText, so the message comes from string
                    // resources in the current locale.
                    Toast.makeText(context, R.string.pocket_delegate_success, Toast.LENGTH_SHORT).show()
                }

                // A short toast is shown with the current composition's context for any error the
                // view model emits.
                is PocketFlashOrderUiEvent.Error -> {
                    // A throwable with a null message falls back to an empty string, which shows
                    // an empty toast.
                    Toast.makeText(context, event.throwable.message.orEmpty(), Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}

/**
 * Renders the layout with the default uiState, the confirm switch on and no initial dialogs.
 * Actions are ignored and the list state is fresh.
 */
@Composable
@Preview
private fun PocketFlashOrderScreenPreview() {
    PublicFeatureTheme {
        PocketFlashOrderScreen(
            uiState = PocketFlashOrderUiState(
                isShowDelegateConfirmDialog = true,
                initialDialogTypes = listOf()
            ),
            onAction = {},
            lazyListState = rememberLazyListState()
        )
    }
}

/**
 * Same as the preview above but with Commodity.EMPTY, so it shows the "no chosen stock"
 * placeholder instead of the quote area.
 */
@Composable
@Preview
private fun PocketFlashOrderScreenEmptyPreview() {
    PublicFeatureTheme {
        PocketFlashOrderScreen(
            uiState = PocketFlashOrderUiState(
                isShowDelegateConfirmDialog = true,
                commodity = Commodity.EMPTY,
                initialDialogTypes = listOf()
            ),
            onAction = {},
            lazyListState = rememberLazyListState()
        )
    }
}

/**
 * Builds sample delegate items for previews. One DelegateItem is created and the same instance is
 * added size times, so getPreviewDelegateItems(3) returns three references to one object.
 */
private fun getPreviewDelegateItems(size: Int = 1) = mutableListOf<DelegateItem>().apply {
    val item = DelegateItem(
        commodity = Commodity(
            id = "2330",
            name = "台積電",
            marketType = Commodity.MarketType.Tse.Stock
        ),
        canDelete = true,
        canChangeVolume = false,
        canChangePrice = false,
        transactionState = DelegateTransactionState.ReserveSuccess,
        marketType = MarketType.Centralized,
        delegateCondition = DelegateCondition.Rod,
        delegateType = DelegateType.Reserve,
        delegateId = "123456",
        reserveId = "123456",
        tradeType = TradeType.Buy,
        transactionType = TransactionType.CurrentStock,
        priceType = PriceType.LimitPrice,
        originalDelegateVolume = 1,
        delegatePrice = null,
        hasDealVolume = 0,
        dealAveragePrice = null,
        hasCanceledVolume = 0,
        delegateDate = null,
        tradeDate = null,
        errorCodeTDCC = "",
        errorMsgTDCC = "",
        marketHours = MarketHours.Regular,
        transactionUnit = TransactionUnit.BoardLot
    )
    // 0 until size is empty when size is zero or negative, so the result is then an empty list and
    // no exception is thrown.
    for (i in 0 until size) {
        add(item)
    }
}
