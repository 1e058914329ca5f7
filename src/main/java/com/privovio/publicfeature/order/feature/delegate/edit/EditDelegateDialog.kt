package com.privovio.publicfeature.order.feature.delegate.edit

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.analytics.model.event.order.pocket.PocketDelegate
import com.privovio.publicfeature.order.Brokerage
import com.privovio.publicfeature.order.R
import com.privovio.publicfeature.order.common.PocketDialog
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.order.ext.logPocketDelegateEditDialogTabChanged
import com.privovio.publicfeature.order.feature.delegate.edit.delete.DeleteDelegateView
import com.privovio.publicfeature.order.feature.delegate.edit.price.EditDelegatePriceView
import com.privovio.publicfeature.order.feature.delegate.edit.volume.ReduceDelegateVolumeView
import com.privovio.publicfeature.order.model.Commodity
import com.privovio.publicfeature.order.model.DelegateCondition
import com.privovio.publicfeature.order.model.DelegateTransactionState
import com.privovio.publicfeature.order.model.MarketHours
import com.privovio.publicfeature.order.model.MarketType
import com.privovio.publicfeature.order.model.PriceType
import com.privovio.publicfeature.order.model.TradeType
import com.privovio.publicfeature.order.model.TransactionType
import com.privovio.publicfeature.order.model.TransactionUnit
import com.privovio.publicfeature.order.usecase.internal.delegate.DelegateItem
import com.privovio.publicfeature.order.usecase.internal.delegate.DelegateType
import java.math.BigDecimal

/**
 * 編輯委託單 Dialog
 */
@Composable
fun EditDelegateDialog(
    brokerage: Brokerage,
    item: DelegateItem,
    onDismissRequest: () -> Unit
) {
    /**
     * 修改or刪除執行的結果
     */
    var state: ResultState? by remember { mutableStateOf(null) }
    // The platform default width is turned off, so the Column's fillMaxWidth with 20dp side
    // padding sets the dialog width.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(
            usePlatformDefaultWidth = false
        )
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
                .background(
                    color = colorResource(R.color.order_color_252525),
                    shape = RoundedCornerShape(8.dp)
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Index into tabs, which follows the declaration order of EditTab.entries. It is saved
            // across recreation and starts at 0 whatever that tab's enabled flag is.
            var selectedIndex by rememberSaveable { mutableStateOf(0) }
            // canDelete holds the enabled flag for every tab, not only Delete: the Volume tab uses
            // canChangeVolume and the Price tab uses canChangePrice.
            val tabs = EditTab.entries.map {
                TabWrapper(
                    tab = it,
                    canDelete = when (it) {
                        EditTab.Delete -> {
                            item.canDelete
                        }
                        EditTab.Volume -> {
                            item.canChangeVolume
                        }
                        EditTab.Price -> {
                            item.canChangePrice
                        }
                    }
                )
            }
            // The built-in indicator and divider are removed. The selected tab is shown by its
            // text background instead, with a single red Divider under the row.
            TabRow(
                selectedTabIndex = selectedIndex,
                modifier = Modifier.fillMaxWidth(),
                backgroundColor = Color.Transparent,
                indicator = {},
                divider = {},
                tabs = {
                    tabs.forEachIndexed { index, tabWrapper ->
                        val isSelected = index == selectedIndex
                        // A disabled tab ignores clicks, so only an enabled tab can become
                        // selected by clicking. The analytics event is logged before switching,
                        // and is logged again when the already selected tab is clicked.
                        Tab(
                            selected = isSelected,
                            onClick = {
                                val tab: PocketDelegate.Param.EditTab = when (tabWrapper.tab) {
                                    EditTab.Delete -> PocketDelegate.Param.EditTab.Delete
                                    EditTab.Volume -> PocketDelegate.Param.EditTab.ReduceVolume
                                    EditTab.Price -> PocketDelegate.Param.EditTab.ModifyPrice
                                }

                                logPocketDelegateEditDialogTabChanged(
                                    adapter = analyticsAdapter,
                                    tab = tab
                                )

                                selectedIndex = index
                            },
                            enabled = tabWrapper.canDelete,
                            content = {
                                Text(
                                    text = stringResource(id = tabWrapper.tab.textId),
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .background(
                                            color = when (isSelected) {
                                                // The top corners are rounded only on the first and
                                                // last tab, so the row of backgrounds matches the
                                                // card's 8dp corners.
                                                true -> {
                                                    colorResource(R.color.order_color_ffffff)
                                                }
                                                else -> {
                                                    Color.Transparent
                                                }
                                            },
                                            shape = RoundedCornerShape(
                                                topStart = if (index == 0) 8.dp else 0.dp,
                                                topEnd = if (index == tabs.lastIndex) 8.dp else 0.dp,
                                            )
                                        )
                                        .padding(
                                            vertical = 8.dp
                                        ),
                                    color = when {
                                        // The disabled check comes first so that a disabled tab
                                        // keeps the dim colour even while it is selected, for
                                        // example when index 0 is selected at start but disabled.
                                        !tabWrapper.canDelete -> {
                                            R.color.order_color_414141
                                        }
                                        // The selected tab has a white background, so its text
                                        // uses the dark colour.
                                        isSelected -> R.color.order_color_252525
                                        else -> R.color.pocket_color_d1d1d1
                                    }.run {
                                        colorResource(id = this)
                                    },
                                    fontSize = 18.textDp,
                                    fontWeight = FontWeight.Medium,
                                    textAlign = TextAlign.Center
                                )
                            }
                        )
                    }
                }
            )
            Divider(
                color = colorResource(id = R.color.order_color_f95868),
                thickness = 2.dp
            )
            // One modifier is shared by all three views so they get the same width and padding.
            val modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = 40.dp,
                    vertical = 28.dp
                )
            // Cancelling inside any of the three views closes the whole edit dialog, not just the
            // current tab.
            val onCancel: () -> Unit = {
                onDismissRequest()
            }
            // tabs always has one entry per EditTab, so selectedIndex stays in range. A failure
            // with a null message becomes an empty string, so the failure dialog then shows only
            // its title and an empty subtitle.
            when (tabs[selectedIndex].tab) {
                EditTab.Delete -> {
                    DeleteDelegateView(
                        brokerage = brokerage,
                        item = item,
                        onCancel = onCancel,
                        onSuccess = {
                            state = ResultState.Success()
                        },
                        onFailure = { error ->
                            state = ResultState.Failure(error.message.orEmpty())
                        },
                        modifier = modifier
                    )
                }
                EditTab.Volume -> {
                    ReduceDelegateVolumeView(
                        item = item,
                        onCancel = onCancel,
                        onSuccess = {
                            state = ResultState.Success()
                        },
                        onFailure = { error ->
                            state = ResultState.Failure(error.message.orEmpty())
                        },
                        modifier = modifier
                    )
                }
                EditTab.Price -> {
                    EditDelegatePriceView(
                        item = item,
                        onCancel = onCancel,
                        onSuccess = {
                            state = ResultState.Success()
                        },
                        onFailure = { error ->
                            state = ResultState.Failure(error.message.orEmpty())
                        },
                        modifier = modifier
                    )
                }
            }
        }
    }
    // The result dialogs are drawn outside the edit Dialog so they appear on top of it. state is
    // held with remember, not rememberSaveable, so a pending result is dropped on recreation.
    when (val result = state) {
        null -> {}
        is ResultState.Success -> {
            // On success, confirming or cancelling clears the result and closes the whole edit
            // dialog.
            val onConfirm = {
                state = null
                onDismissRequest()
            }
            /**
             * 操作成功
             */
            PocketDialog(
                onConfirm = {
                    onConfirm()
                },
                subTitle = stringResource(id = R.string.pocket_delegate_success),
                confirmText = stringResource(id = R.string.order_confirm),
                onCancel = onConfirm
            )
        }
        is ResultState.Failure -> {
            // On failure only the result is cleared. The edit dialog stays open on the same tab so
            // the user can try again.
            val onConfirm = {
                state = null
            }
            /**
             * 操作過程有出現錯誤
             */
            PocketDialog(
                onConfirm = {
                    onConfirm()
                },
                title = stringResource(id = R.string.pocket_delegate_failure),
                subTitle = result.message,
                confirmText = stringResource(id = R.string.order_confirm),
                onCancel = onConfirm
            )
        }
    }
}

@Composable
@Preview
private fun Preview() {
    val brokerage = Brokerage.Pocket
    // Sample order that is partly dealt: 8 traded with 4 remaining, with every edit permitted, so
    // all three tabs are enabled.
    val item = DelegateItem(
        commodity = Commodity(
            "0050",
            "元大台灣５０",
            marketType = Commodity.MarketType.Tse.Etf
        ),
        canDelete = true,
        canChangeVolume = true,
        canChangePrice = true,
        transactionState = DelegateTransactionState.PartDeal,
        marketType = MarketType.Centralized,
        delegateCondition = DelegateCondition.Rod,
        delegateType = DelegateType.InMarket,
        delegateId = "CA012",
        reserveId = "",
        tradeType = TradeType.Buy,
        transactionType = TransactionType.CurrentStock,
        priceType = PriceType.LimitPrice,
        originalDelegateVolume = BigDecimal("110.4"),
        delegatePrice = 8,
        hasDealVolume = 4,
        dealAveragePrice = BigDecimal("110.4"),
        hasCanceledVolume = 0,
        delegateDate = null,
        tradeDate = null,
        errorCodeTDCC = "",
        errorMsgTDCC = "",
        marketHours = MarketHours.Regular,
        transactionUnit = TransactionUnit.OddLot
    )
    // The dismiss callback is empty, so the preview never closes.
    EditDelegateDialog(brokerage, item) {

    }
}
