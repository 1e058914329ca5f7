package com.privovio.publicfeature.order.feature.delegate.edit.delete

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.analytics.model.event.order.pocket.PocketDelegate
import com.privovio.publicfeature.order.Brokerage
import com.privovio.publicfeature.order.R
import com.privovio.publicfeature.order.ext.logPocketDelegateDeleteDialogTabClicked
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.order.ext.toPriceFormat
import com.privovio.publicfeature.order.ext.toVolumeFormat
import com.privovio.publicfeature.order.feature.delegate.edit.EditDelegateState
import com.privovio.publicfeature.order.feature.delegate.edit.EditOptionRow
import com.privovio.publicfeature.order.model.Commodity
import com.privovio.publicfeature.order.model.DelegateCondition
import com.privovio.publicfeature.order.model.DelegateTransactionState
import com.privovio.publicfeature.order.model.MarketHours
import com.privovio.publicfeature.order.model.MarketType
import com.privovio.publicfeature.order.model.PriceType
import com.privovio.publicfeature.order.model.TradeType
import com.privovio.publicfeature.order.model.TransactionType
import com.privovio.publicfeature.order.model.TransactionUnit
import com.privovio.publicfeature.order.model.getTypeNameId
import com.privovio.publicfeature.order.model.getUnitTextId
import com.privovio.publicfeature.order.usecase.internal.delegate.DelegateItem
import com.privovio.publicfeature.order.usecase.internal.delegate.DelegateType
import java.math.BigDecimal
import kotlinx.coroutines.flow.collectLatest
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * Delete-confirmation dialog for one delegate order. Analytics are logged on both buttons, and the
 * outcome is reported through onSuccess or onFailure once the ViewModel's state changes.
 */
@Composable
internal fun DeleteDelegateView(
    brokerage: Brokerage,
    item: DelegateItem,
    onCancel: () -> Unit,
    onSuccess: () -> Unit,
    onFailure: (Throwable) -> Unit,
    modifier: Modifier = Modifier,
    viewModel: DeleteDelegateViewModel = koinViewModel(
        key = item.hashCode().toString(),
        parameters = {
            parametersOf(
                brokerage
            )
        }
    )
) {
    InternalView(
        item = item,
        onCancelClick = {
            analyticsAdapter
                .logPocketDelegateDeleteDialogTabClicked(
                    PocketDelegate.Param.EditDialogStatus.Cancel
                )
        },
        onCancel = onCancel,
        onConfirm = {
            analyticsAdapter
                .logPocketDelegateDeleteDialogTabClicked(
                    PocketDelegate.Param.EditDialogStatus.Confirm
                )
            viewModel.delete(item)
        },
        modifier = modifier
    )
    // Keyed on Unit, so collection starts once when the view enters composition and is not
    // restarted on recomposition. The callbacks used are those captured at that first launch.
    LaunchedEffect(key1 = Unit) {
        // collectLatest drops handling of a state when a newer one arrives, so only the latest
        // result reaches the callbacks.
        viewModel.state.collectLatest {
            when (it) {
                is EditDelegateState.Failure -> onFailure(it.throwable)
                // Loading and Pending need no reaction here. The dialog stays open until a
                // terminal state arrives.
                EditDelegateState.Loading,
                EditDelegateState.Pending -> {
                }
                is EditDelegateState.Success -> onSuccess()
            }
        }
    }
}

/**
 * Stateless layout with no ViewModel, so the preview can render it directly.
 */
@Composable
private fun InternalView(
    item: DelegateItem,
    onCancelClick: () -> Unit,
    onCancel: () -> Unit,
    onConfirm: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "${item.commodity.name} ${item.commodity.id}",
                    modifier = Modifier.weight(1f),
                    color = colorResource(id = R.color.order_color_ffffff),
                    fontSize = 24.textDp,
                    fontWeight = FontWeight.Medium
                )
                Spacer(modifier = Modifier.width(12.dp))

                // Transaction type name and trade type name are concatenated with no separator.
                Text(
                    text = stringResource(item.transactionType.getTypeNameId()) + stringResource(
                        item.tradeType.getTypeNameId()
                    ),
                    color = colorResource(
                        id = when (item.tradeType) {
                            // Buy is shown in red and Sell in green. Unknown falls back to the
                            // plain text color.
                            TradeType.Buy -> R.color.order_color_ea272d
                            TradeType.Sell -> R.color.order_color_39b54a
                            TradeType.Unknown -> R.color.order_color_ffffff
                        }
                    ),
                    fontWeight = FontWeight.Medium,
                    fontSize = 18.textDp
                )
            }

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = stringResource(R.string.order_delegate_price),
                    color = colorResource(id = R.color.order_color_999999),
                    fontSize = 18.textDp
                )
                // Special price types show a label instead of a number. Only the remaining types,
                // such as LimitPrice, show the formatted delegatePrice.
                Text(
                    text = when (item.priceType) {
                        PriceType.LimitDown ->
                            stringResource(R.string.pocket_limit_down)
                        PriceType.LimitUp ->
                            stringResource(R.string.pocket_limit_up)
                        PriceType.Market ->
                            stringResource(R.string.pocket_market_price)
                        PriceType.Unchanged ->
                            stringResource(R.string.pocket_price_type_unchanged)
                        else ->
                            item.delegatePrice.toPriceFormat()
                    },
                    color = colorResource(id = R.color.order_color_999999),
                    fontSize = 18.textDp
                )
            }

            // Volumes are held in shares; board lots are shown divided by 1000
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = stringResource(R.string.order_delegate_volume),
                    color = colorResource(id = R.color.order_color_999999),
                    fontSize = 18.textDp
                )
                val originalDelegateVolume = item.originalDelegateVolume
                Text(
                    text = (if (item.transactionUnit == TransactionUnit.BoardLot) originalDelegateVolume / 1000 else originalDelegateVolume).toVolumeFormat() +
                            stringResource(item.transactionUnit.getUnitTextId()),
                    color = colorResource(id = R.color.order_color_999999),
                    fontSize = 18.textDp
                )
            }

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = stringResource(R.string.order_already_deal),
                    color = colorResource(id = R.color.order_color_999999),
                    fontSize = 18.textDp
                )
                val hasDealVolume = item.hasDealVolume
                Text(
                    text = (if (item.transactionUnit == TransactionUnit.BoardLot) hasDealVolume / 1000 else hasDealVolume).toVolumeFormat() +
                            stringResource(item.transactionUnit.getUnitTextId()),
                    color = colorResource(id = R.color.order_color_999999),
                    fontSize = 18.textDp
                )
            }

            Divider(
                color = colorResource(id = R.color.order_color_414141)
            )

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = stringResource(R.string.pocket_brief_remain_volume),
                    color = colorResource(id = R.color.order_color_ffffff),
                    fontSize = 18.textDp
                )
                // Remaining volume is the original volume less the dealt and canceled volumes, all
                // in shares. For example, 5000 - 2000 - 1000 = 2000 shares shows as 2 for a board
                // lot. In the preview, 8 - 4 - 0 = 4 shares shows as 4 for an odd lot.
                val remainVolume = item.originalDelegateVolume - item.hasDealVolume - item.hasCanceledVolume
                Text(
                    text = (if (item.transactionUnit == TransactionUnit.BoardLot) remainVolume / 1000 else remainVolume).toVolumeFormat() +
                            stringResource(item.transactionUnit.getUnitTextId()),
                    color = colorResource(id = R.color.order_color_ffffff),
                    fontSize = 18.textDp
                )
            }

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = stringResource(R.string.pocket_brief_cancel_volume),
                    color = colorResource(id = R.color.order_color_ffffff),
                    fontSize = 18.textDp
                )
                val hasCanceledVolume = item.hasCanceledVolume
                Text(
                    text = (if (item.transactionUnit == TransactionUnit.BoardLot) hasCanceledVolume / 1000 else hasCanceledVolume).toVolumeFormat() +
                            stringResource(item.transactionUnit.getUnitTextId()),
                    color = colorResource(id = R.color.order_color_ea272d),
                    fontSize = 18.textDp
                )
            }
        }

        // Cancel logs the analytics event before handing control to the caller's onCancel, so the
        // event is recorded even if the caller dismisses at once.
        EditOptionRow(
            onCancel = {
                onCancelClick()
                onCancel()
            },
            onConfirm = {
                onConfirm()
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 28.dp)
        )
    }
}

@Preview
@Composable
private fun Preview() {
    // Sample odd-lot order of 8 shares, with 4 dealt and 0 canceled, giving a remaining volume of
    // 4.
    val item = DelegateItem(
        commodity = Commodity(
            "0050",
            "元大台灣５０",
            Commodity.MarketType.Tse.Etf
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
        originalDelegateVolume = 8L,
        delegatePrice = BigDecimal("110.4000"),
        hasDealVolume = 4L,
        dealAveragePrice = BigDecimal("110.4000"),
        hasCanceledVolume = 0L,
        delegateDate = null,
        tradeDate = null,
        errorCodeTDCC = "",
        errorMsgTDCC = "",
        marketHours = MarketHours.Regular,
        transactionUnit = TransactionUnit.OddLot
    )
    InternalView(
        item = item,
        onCancelClick = {},
        onCancel = {},
        onConfirm = {},
        modifier = Modifier.fillMaxSize()
    )
}
