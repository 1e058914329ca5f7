/*
 * Shows a modal detail card for one executed deal, combining fields from the deal list item with
 * order data loaded by consignment ID. DealDetailDialog gets a view model keyed by brokerage and
 * consignment ID, collects its nullable delegate item as state, and passes both items and two
 * callbacks to InternalDialog, which only does layout. Name, code, trade type, executed price,
 * volume, consignment ID and trade time come from the DealItem. Order price and order time come
 * from the delegate item and fall back while it is null. The close button logs an analytics event
 * and then dismisses, but a dismiss request raised by the Dialog itself skips the logging.
 */
package com.privovio.publicfeature.order.feature.deal.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorProducer
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf

import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.order.Brokerage
import com.privovio.publicfeature.order.R
import com.privovio.publicfeature.order.ext.getDateFormatter
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.order.ext.logPocketDealDetailDialogCloseClicked
import com.privovio.publicfeature.order.ext.toVolumeFormat
import com.privovio.publicfeature.order.feature.deal.DealItem
import com.privovio.publicfeature.order.model.Commodity
import com.privovio.publicfeature.order.model.DelegateCondition
import com.privovio.publicfeature.order.model.DelegateTransactionState
import com.privovio.publicfeature.order.model.MarketHours
import com.privovio.publicfeature.order.model.MarketType
import com.privovio.publicfeature.order.model.PriceType
import com.privovio.publicfeature.order.model.TradeType
import com.privovio.publicfeature.order.model.TransactionType
import com.privovio.publicfeature.order.model.TransactionUnit
import com.privovio.publicfeature.order.model.getPriceDisplayText
import com.privovio.publicfeature.order.model.getTypeNameId
import com.privovio.publicfeature.order.model.getUnitTextId
import com.privovio.publicfeature.order.usecase.internal.delegate.DelegateItem
import com.privovio.publicfeature.order.usecase.internal.delegate.DelegateType

import java.math.BigDecimal
import java.util.Date

/**
 * 成交書明細對話框
 */
@Composable
fun DealDetailDialog(
    /**
     * 目前處於的券商
     */
    brokerage: Brokerage,
    /**
     * 列表項目
     */
    item: DealItem,
    /**
     * 對話框[Dialog]被消失時調用
     */
    onDismissRequest: () -> Unit,
    /**
     * ViewModel
     */
    viewModel: DealDetailViewModel = koinViewModel(
        key = "${brokerage.name}_${item.consignmentId}"
    ) {
        // Koin uses these parameters only when it creates the view model for this key. The key
        // joins brokerage name and consignment ID, for example a brokerage named X and consignment
        // "CA013" give "X_CA013", so each deal gets its own instance and does not reuse another
        // deal's data.
        parametersOf(brokerage, item.consignmentId)
    }
) {
    // Every new emission from the view model recomposes the dialog. While the value is null, the
    // order price and order time rows show their fallback text instead of order data.
    val delegateItem: DelegateItem? by viewModel.delegateItem.collectAsState()
    // Remembered with no keys, so one logging lambda lives for the whole time this composable
    // stays in composition. It only records the analytics event and does not dismiss anything.
    val onCloseClick = remember {
        {
            analyticsAdapter.logPocketDealDetailDialogCloseClicked()
        }
    }

    // Passes the callbacks separately so that InternalDialog decides their order. Only its close
    // button calls onCloseClick, and the Dialog's own dismiss path calls onDismissRequest alone.
    InternalDialog(
        item,
        delegateItem,
        onCloseClick,
        onDismissRequest
    )
}

@Composable
private fun Preview() {
    // Calls the layout directly with fixed sample items, so no view model, Koin lookup or
    // analytics call is involved.
    InternalDialog(
        dealItem = DealItem(
            id = "",
            commodity = Commodity(
                "912000",
                "晨訊科－ ＤＲ",
                Commodity.MarketType.Tse.Stock
            ),
            tradeType = TradeType.Buy,
            transactionType = TransactionType.CurrentStock,
            delegateCondition = DelegateCondition.Rod,
            marketType = MarketType.Centralized,
            price = BigDecimal("2.28"),
            volume = 2000,
            amount = BigDecimal("2000"),
            dealDate = Date(),
            consignmentId = "CA013",
            source = "00B",
            marketHours = MarketHours.Regular,
            transactionUnit = TransactionUnit.BoardLot
        ),
        delegateItem = DelegateItem(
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
            originalDelegateVolume = 8,
            delegatePrice = BigDecimal("110.4500"),
            hasDealVolume = 4,
            dealAveragePrice = BigDecimal("110.4500"),
            hasCanceledVolume = 0,
            delegateDate = null,
            tradeDate = null,
            errorCodeTDCC = "",
            errorMsgTDCC = "",
            marketHours = MarketHours.Regular,
            transactionUnit = TransactionUnit.OddLot
        ),
        onCloseClick = {},
        onDismissRequest = {}
    )
}

@Composable
private fun InternalDialog(
    dealItem: DealItem,
    delegateItem: DelegateItem?,
    onCloseClick: () -> Unit,
    onDismissRequest: () -> Unit
) {
    // Back presses and taps outside the card go straight to onDismissRequest, so they never reach
    // the analytics logging tied to the close button.
    Dialog(
        onDismissRequest = onDismissRequest
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = colorResource(id = R.color.order_color_252525),
                    shape = RoundedCornerShape(8.dp)
                ),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Header line holding the name, code and trade label inside a fixed 50dp height. The
            // name has to shrink to fit because this height does not grow.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(50.dp)
                    .padding(horizontal = 20.dp, vertical = 4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                val whiteColor = colorResource(id = R.color.order_color_ffffff)
                // A weight with fill = false lets the name take only the width it needs, up to
                // whatever the code and trade label leave over. Those two texts are never pushed
                // off the row, and the name ellipsizes or shrinks instead.
                Box(
                    modifier = Modifier.weight(weight = 1f, fill = false)
                ) {
                    // Step-based auto size tries font sizes from 20 down to 8 until the name fits
                    // in two lines. Text that still does not fit at 8 is cut with an ellipsis.
                    BasicText(
                        text = dealItem.commodity.name,
                        modifier = Modifier.wrapContentWidth(Alignment.Start),
                        style = TextStyle(fontWeight = FontWeight.SemiBold),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        color = remember(whiteColor) {
                            // The producer is keyed on the resolved color, so a new lambda is made
                            // only when the color resource resolves to a different value.
                            ColorProducer { whiteColor }
                        },
                        autoSize = TextAutoSize.StepBased(
                            minFontSize = 8.textDp,
                            maxFontSize = 20.textDp
                        )
                    )
                }
                Spacer(modifier = Modifier.width(4.dp))
                Text(
                    text = dealItem.commodity.id,
                    color = colorResource(id = R.color.order_color_ffffff),
                    fontSize = 20.textDp,
                    fontWeight = FontWeight.SemiBold
                )
                Spacer(modifier = Modifier.width(12.dp))
                // Joins the two string resources with no separator, putting the transaction type
                // name first and the buy or sell name second.
                val typeText =
                    stringResource(id = dealItem.transactionType.getTypeNameId()) +
                            stringResource(id = dealItem.tradeType.getTypeNameId())
                // Buy and Sell each get their own color resource, and any other trade type falls
                // back to the same color as the name text.
                val tradeColor = when (dealItem.tradeType) {
                    TradeType.Buy -> {
                        R.color.order_color_ea272d
                    }

                    TradeType.Sell -> {
                        R.color.order_color_39b54a
                    }

                    else -> {
                        R.color.order_color_ffffff
                    }
                }
                Text(
                    text = typeText,
                    color = colorResource(id = tradeColor),
                    fontSize = 18.textDp,
                    fontWeight = FontWeight.SemiBold
                )
            }
            Divider(
                color = colorResource(id = R.color.order_color_f95868),
                thickness = 2.dp
            )
            Spacer(modifier = Modifier.height(16.dp))
            // IntrinsicSize.Min sets the row's height to the taller column. This gives the
            // separator's fillMaxHeight a finite height to match, instead of stretching to the
            // largest height the dialog allows.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(IntrinsicSize.Min)
                    .padding(horizontal = 20.dp),
                verticalAlignment = Alignment.Top
            ) {
                // The two equal weights split the width that remains after the separator, so each
                // column takes half of it.
                Column(
                    modifier = Modifier.weight(weight = 1f),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.Top
                    ) {
                        Text(
                            text = stringResource(id = R.string.order_strike_price),
                            color = colorResource(id = R.color.order_color_ffffff),
                            fontSize = 16.textDp
                        )
                        // BigDecimal.toString keeps the scale it was created with, so "2.28" shows
                        // as 2.28. A null price shows a literal dash rather than the order_dash
                        // string resource used by the rows below.
                        Text(
                            text = dealItem.price?.toString() ?: "-",
                            color = colorResource(id = R.color.order_color_ffd98a),
                            fontSize = 16.textDp
                        )
                    }
                    Row(
                        modifier = Modifier
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.Top
                    ) {
                        Text(
                            text = stringResource(id = R.string.pocket_deal_volume),
                            color = colorResource(id = R.color.order_color_ffffff),
                            fontSize = 16.textDp
                        )
                        Text(
                            text = run {
                                // For BoardLot, volume is treated as shares and shown in lots of
                                // 1000. Integer division drops any remainder, so 2000 becomes 2,
                                // 2500 also becomes 2, and 999 becomes 0. Other units show the raw
                                // volume.
                                val volume = dealItem.volume.let {
                                    if (dealItem.transactionUnit == TransactionUnit.BoardLot) {
                                        it / 1000
                                    } else {
                                        it
                                    }
                                }
                                // The formatted number is followed by the unit text of the same
                                // transaction unit that chose the divisor above.
                                volume.toVolumeFormat() + stringResource(id = dealItem.transactionUnit.getUnitTextId())
                            },
                            color = colorResource(id = R.color.order_color_ffd98a),
                            fontSize = 16.textDp
                        )
                    }
                }
                // Padding comes before width and background, so the box is 25dp wide: 12dp on each
                // side plus the 1dp line. Only the inner 1dp is painted, which makes the padding
                // act as space between the two columns.
                Box(
                    modifier = Modifier
                        .fillMaxHeight()
                        .padding(horizontal = 12.dp)
                        .width(1.dp)
                        .background(colorResource(id = R.color.order_color_414141))
                )
                Column(
                    modifier = Modifier.weight(weight = 1f),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.Top
                    ) {
                        Text(
                            text = stringResource(id = R.string.order_delegate_price),
                            color = colorResource(id = R.color.order_color_999999),
                            fontSize = 16.textDp
                        )
                        // Called on a nullable price type with a nullable price, so the extension
                        // itself decides what text appears while delegateItem is still null.
                        Text(
                            text = delegateItem?.priceType.getPriceDisplayText(
                                price = delegateItem?.delegatePrice,
                            ),
                            color = colorResource(id = R.color.order_color_999999),
                            fontSize = 16.textDp
                        )
                    }
                }
            }
            // Spacing and a thinner inset divider set the header apart from the identifier and
            // time rows below.
            Spacer(modifier = Modifier.height(8.dp))
            Divider(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp),
                color = colorResource(id = R.color.order_color_414141),
                thickness = 1.dp
            )
            Spacer(modifier = Modifier.height(8.dp))
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        text = stringResource(id = R.string.order_delegate_id),
                        color = colorResource(id = R.color.order_color_999999),
                        fontSize = 16.textDp
                    )
                    // This is the same consignment ID that keys the view model and selects the
                    // order data shown on this card.
                    Text(
                        text = dealItem.consignmentId,
                        color = colorResource(id = R.color.order_color_999999),
                        fontSize = 16.textDp
                    )
                }
                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        text = stringResource(id = R.string.pocket_delegate_time),
                        color = colorResource(id = R.color.order_color_999999),
                        fontSize = 16.textDp
                    )
                    // The fallback is the order_dash resource, used when the delegate item is
                    // missing or has no order date.
                    Text(
                        text = delegateItem?.delegateDate?.let {
                            // A new formatter is created on every recomposition that reaches this
                            // branch. Its output uses a pattern such as 2024/05/01 09:15:30.
                            val dataFormatter = getDateFormatter("yyyy/MM/dd HH:mm:ss")
                            dataFormatter.format(it)
                        } ?: stringResource(id = R.string.order_dash),
                        color = colorResource(id = R.color.order_color_999999),
                        fontSize = 16.textDp
                    )
                }
                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        text = stringResource(id = R.string.pocket_trade_time),
                        color = colorResource(id = R.color.order_color_999999),
                        fontSize = 16.textDp
                    )
                    // Shows the order_dash resource when the deal has no date.
                    Text(
                        text = dealItem.dealDate?.let {
                            val dateFormat = getDateFormatter("yyyy/MM/dd")
                            val timeFormatter = getDateFormatter("HH:mm:ss")
                            // The date part is formatted from Date(), which is the current clock,
                            // and only the time part comes from dealDate. A deal at 09:15:30
                            // therefore shows today's date followed by " 09:15:30".
                            dateFormat.format(Date()) + " " + timeFormatter.format(it)
                        } ?: stringResource(id = R.string.order_dash),
                        color = colorResource(id = R.color.order_color_999999),
                        fontSize = 16.textDp
                    )
                }
            }
            // Keyed on both callbacks so that a caller passing new lambdas gets a handler that
            // calls them. Logging runs before dismissal, so the event is recorded before the
            // dialog leaves composition.
            val onCloseButtonClick = remember(onCloseClick, onDismissRequest) {
                {
                    onCloseClick.invoke()
                    onDismissRequest.invoke()
                }
            }
            // Modifier order sets the layout. The outer padding is an unclickable margin, and the
            // border and click area then wrap the text plus the inner 6dp vertical padding. The
            // ripple and the outline therefore match each other.
            Text(
                text = stringResource(id = R.string.pocket_close),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 40.dp, vertical = 28.dp)
                    .border(
                        width = 1.dp,
                        color = colorResource(id = R.color.order_color_f95868),
                        shape = RoundedCornerShape(4.dp)
                    )
                    .clickable(onClick = onCloseButtonClick)
                    .padding(vertical = 6.dp),
                color = colorResource(id = R.color.order_color_f95868),
                fontSize = 18.textDp,
                textAlign = TextAlign.Center
            )
        }
    }
}
