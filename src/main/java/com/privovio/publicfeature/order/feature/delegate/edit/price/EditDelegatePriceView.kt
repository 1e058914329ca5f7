/*
 * Renders the body of a dialog that edits the price of an existing delegate order and connects it
 * to a Koin-provided view model. The public composable reads the view model's price flow and
 * passes it into InternalView with callbacks. Most callbacks log an analytics event first and then
 * call plusPrice, minusPrice or editPrice; typed prices go straight to setPrice. InternalView
 * keeps its own saveable field text, sends each parseable edit up through onPriceChange, and
 * resets the text when the incoming price differs numerically. A LaunchedEffect watches the view
 * model's state flow and turns Success or Failure into the caller's onSuccess or onFailure.
 */
package com.privovio.publicfeature.order.feature.delegate.edit.price

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.analytics.model.event.order.pocket.PocketDelegate
import com.privovio.publicfeature.order.feature.delegate.edit.EditDelegateState
import com.privovio.publicfeature.order.R
import com.privovio.publicfeature.order.ext.logPocketDelegateEditPriceDialogModifyTabClicked
import com.privovio.publicfeature.order.ext.logPocketDelegateEditPriceDialogTabClicked
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.order.ext.toVolumeFormat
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
 * Entry point of the dialog. The default view model is looked up under item.hashCode() as its key,
 * so items with different hash codes get separate instances, while items with equal hash codes
 * share one. The item is handed to the view model's constructor through parametersOf. Only Success
 * and Failure states reach the caller, and cancellation is reported only through onCancel.
 */
@Composable
fun EditDelegatePriceView(
    item: DelegateItem,
    onCancel: () -> Unit,
    onSuccess: () -> Unit,
    onFailure: (Throwable) -> Unit,
    modifier: Modifier = Modifier,
    viewModel: EditDelegatePriceViewModel = koinViewModel(
        key = item.hashCode().toString(),
        parameters = {
            parametersOf(item)
        }
    )
) {
    // Each emission of the price flow triggers recomposition, and the new BigDecimal reaches
    // InternalView, where it may reset the field text.
    val price = viewModel.price.collectAsState().value

    // Plus, minus and confirm log before calling the view model. onInteractionSourceTrue and
    // onCancelAction only log. onPriceChange goes straight to setPrice without logging. onConfirm
    // receives the raw field text, not the parsed price, so editPrice sees exactly what the user
    // typed.
    InternalView(
        item = item,
        price = price,
        onInteractionSourceTrue = {
            analyticsAdapter.logPocketDelegateEditPriceDialogModifyTabClicked(
                tab = PocketDelegate.Param.ModifyTab.EditText
            )
        },
        onPlusClick = {
            analyticsAdapter.logPocketDelegateEditPriceDialogModifyTabClicked(
                tab = PocketDelegate.Param.ModifyTab.Plus
            )
            viewModel.plusPrice()
        },
        onMinusClick = {
            analyticsAdapter.logPocketDelegateEditPriceDialogModifyTabClicked(
                tab = PocketDelegate.Param.ModifyTab.Minus
            )
            viewModel.minusPrice()
        },
        onPriceChange = viewModel::setPrice,
        onCancelAction = {
            analyticsAdapter.logPocketDelegateEditPriceDialogTabClicked(
                status = PocketDelegate.Param.EditDialogStatus.Cancel
            )
        },
        onCancel = onCancel,
        onConfirm = {
            analyticsAdapter.logPocketDelegateEditPriceDialogTabClicked(
                status = PocketDelegate.Param.EditDialogStatus.Confirm
            )
            viewModel.editPrice(it)
        },
        modifier = modifier,
    )

    // The Unit key starts collection once, when the view enters composition, and cancels it when
    // the view leaves. It does not restart on recomposition, so the onSuccess and onFailure
    // captured at that first start are the ones invoked. collectLatest drops the handling of an
    // earlier state when a newer one arrives.
    LaunchedEffect(Unit) {
        viewModel.state.collectLatest { result ->
            when (result) {
                is EditDelegateState.Success -> onSuccess()
                is EditDelegateState.Failure -> onFailure(result.throwable)
                is EditDelegateState.Loading,
                is EditDelegateState.Pending -> Unit
            }
        }
    }
}

/**
 * Stateless apart from the field text. Every action goes out through a callback, which lets the
 * preview drive it with no view model.
 */
@Composable
private fun InternalView(
    item: DelegateItem,
    price: BigDecimal,
    onInteractionSourceTrue: () -> Unit,
    onPlusClick: () -> Unit,
    onMinusClick: () -> Unit,
    onPriceChange: (BigDecimal) -> Unit,
    onCancelAction: () -> Unit,
    onCancel: () -> Unit,
    onConfirm: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier applies only to this outer column. It stacks the details block above
    // the cancel/confirm row.
    Column(modifier) {
        // When plus/minus or the ViewModel changes the price to a value other than the one typed,
        // the field is re-seeded. The comparison is numeric, so 110. and 110 count as equal.
        var text by rememberSaveable { mutableStateOf(price.toString()) }
        // The effect runs only when price changes, not on every keystroke. Example: text "110.50"
        // and price 110.5 compare as 0, so the text stays. If the text is "" or "-",
        // toBigDecimalOrNull gives null, null != 0 is true, and the next price change replaces the
        // text with price.toString().
        LaunchedEffect(price) {
            if (text.toBigDecimalOrNull()?.compareTo(price) != 0) {
                text = price.toString()
            }
        }
        // Holds the header, the price editor and the four volume rows, spaced 8dp apart. The
        // action row is outside it and gets its own top padding.
        Column(
            modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // weight(1f) gives the name and id all remaining width, so the trade label on the
                // right keeps its natural size.
                Text(
                    modifier = Modifier.weight(1f),
                    text = item.commodity.name + " " + item.commodity.id,
                    color = colorResource(id = R.color.order_color_ffffff),
                    fontSize = 24.textDp,
                    fontWeight = FontWeight.Medium,
                )

                Spacer(modifier = Modifier.width(12.dp))

                // The two labels are joined with no separator. Each comes from a string resource
                // chosen by its enum.
                val transactionType = stringResource(id = item.transactionType.getTypeNameId())
                val tradeType = stringResource(id = item.tradeType.getTypeNameId())
                // This when has no else branch, so adding a TradeType case requires a new color
                // branch here. Unknown uses the same color resource as the commodity name.
                val color = when (item.tradeType) {
                    TradeType.Buy -> R.color.order_color_ea272d
                    TradeType.Sell -> R.color.order_color_39b54a
                    TradeType.Unknown -> R.color.order_color_ffffff
                }
                Text(
                    text = transactionType + tradeType,
                    color = colorResource(id = color),
                    fontSize = 18.textDp,
                    fontWeight = FontWeight.Medium,
                )
            }

            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = stringResource(id = R.string.order_delegate_price),
                    color = colorResource(R.color.order_color_999999),
                    fontSize = 18.textDp,
                )

                Spacer(modifier = Modifier.width(8.dp))

                // The same source is passed to BasicTextField, so press events on the field can be
                // observed here.
                val interactionSource = remember { MutableInteractionSource() }
                val pressed = interactionSource.collectIsPressedAsState()
                // This check runs in an effect keyed on the pressed state, so the analytics
                // callback fires once per press.
                LaunchedEffect(pressed.value) {
                    if (pressed.value) {
                        onInteractionSourceTrue()
                    }
                }

                // KeyboardActions.onAny uses this to clear focus on any IME action, including
                // Done.
                val focusManager = LocalFocusManager.current
                // Only the cursor color of this object is used. The error cursor color keeps its
                // library default, so the cursor changes color whenever the text does not parse as
                // a number.
                val textFieldColors = TextFieldDefaults.textFieldColors(
                    textColor = colorResource(id = R.color.order_color_ffffff),
                    cursorColor = colorResource(id = R.color.order_color_ffffff),
                )
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .height(32.dp)
                        .border(
                            width = 1.dp,
                            color = colorResource(id = R.color.order_color_ffffff),
                            shape = RoundedCornerShape(4.dp),
                        )
                        .background(
                            color = colorResource(id = R.color.order_color_1e1e1e),
                            shape = RoundedCornerShape(4.dp),
                        ),
                    contentAlignment = Alignment.Center,
                ) {
                    // The text always takes the raw input, so partial entries such as "" or "-"
                    // stay visible. Only input that parses is sent upward, so the view model keeps
                    // its last valid price until the text is a number again.
                    BasicTextField(
                        value = text,
                        onValueChange = {
                            text = it

                            // 處理price 狀態
                            val newPrice = it.toBigDecimalOrNull()
                            if (newPrice != null) {
                                // Typing "110.50" sends 110.50. The price flow then emits it, and
                                // the numeric comparison in the reset effect leaves the typed text
                                // unchanged, so the cursor position is kept.
                                onPriceChange(newPrice)
                            }

                        },
                        textStyle = TextStyle(
                            color = colorResource(id = R.color.order_color_ffffff),
                            fontSize = 18.textDp,
                            textAlign = TextAlign.Center,
                        ),
                        keyboardOptions = KeyboardOptions(
                            autoCorrect = false,
                            keyboardType = KeyboardType.Decimal,
                            imeAction = ImeAction.Done
                        ),
                        keyboardActions = KeyboardActions(
                            onAny = {
                                focusManager.clearFocus()
                            }
                        ),
                        singleLine = true,
                        interactionSource = interactionSource,
                        cursorBrush = SolidColor(
                            value = textFieldColors.cursorColor(isError = text.toBigDecimalOrNull() == null).value
                        ),
                    )
                }

                Spacer(modifier = Modifier.width(8.dp))

                // background comes before clickable, and clickable before padding. The 6dp padding
                // is therefore both drawn on the background and counted in the touch area.
                // contentDescription is null, so accessibility services read no label for this
                // button.
                Image(
                    modifier = Modifier
                        .background(
                            color = colorResource(id = R.color.order_color_414141),
                            shape = RoundedCornerShape(4.dp),
                        )
                        .clickable {
                            // The press is logged before the price changes. The new price then
                            // overwrites the text field.
                            onMinusClick()
                        }
                        .padding(all = 6.dp),
                    painter = painterResource(id = R.drawable.pocket_ic_minus),
                    contentDescription = null
                )

                Spacer(modifier = Modifier.width(8.dp))

                // Mirrors the minus button. The step size comes from plusPrice in the view model.
                Image(
                    modifier = Modifier
                        .background(
                            color = colorResource(id = R.color.order_color_414141),
                            shape = RoundedCornerShape(4.dp),
                        )
                        .clickable {
                            onPlusClick()
                        }
                        .padding(all = 6.dp),
                    painter = painterResource(id = R.drawable.pocket_ic_plus),
                    contentDescription = null
                )
            }

            // Volume rows put the label on the left and the value on the right using SpaceBetween.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
            ) {
                Text(
                    text = stringResource(id = R.string.order_delegate_volume),
                    color = colorResource(R.color.order_color_999999),
                    fontSize = 18.textDp,
                )
                // For BoardLot, integer division by 1000 truncates. For example, 2500 shows as 2
                // and 999 shows as 0. Other units show the raw count. The unit text is then
                // appended from transactionUnit.
                val originalDelegateVolume = item.originalDelegateVolume.let {
                    if (item.transactionUnit == TransactionUnit.BoardLot) it / 1000 else it
                }
                Text(
                    text = originalDelegateVolume.toVolumeFormat() + stringResource(
                        id = item.transactionUnit.getUnitTextId()
                    ),
                    color = colorResource(R.color.order_color_999999),
                    fontSize = 18.textDp,
                )
            }

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
            ) {
                Text(
                    text = stringResource(id = R.string.order_already_deal),
                    color = colorResource(R.color.order_color_999999),
                    fontSize = 18.textDp,
                )
                // Uses the same BoardLot scaling and truncation as the submitted volume.
                val hasDealVolume = item.hasDealVolume.let {
                    if (item.transactionUnit == TransactionUnit.BoardLot) it / 1000 else it
                }
                Text(
                    text = hasDealVolume.toVolumeFormat() + stringResource(
                        id = item.transactionUnit.getUnitTextId()
                    ),
                    color = colorResource(R.color.order_color_999999),
                    fontSize = 18.textDp,
                )
            }

            // Separates the submitted and dealt rows from the remaining and canceled rows below,
            // which use a different text color.
            Divider(
                color = colorResource(id = R.color.order_color_414141)
            )

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
            ) {
                Text(
                    text = stringResource(id = R.string.pocket_brief_remain_volume),
                    color = colorResource(R.color.order_color_ffffff),
                    fontSize = 18.textDp,
                )
                // The subtraction happens on raw values before dividing, so truncation happens
                // once. For example, with BoardLot, original 3000, dealt 1500 and canceled 0 give
                // 1500 / 1000 = 1. Dividing each value first would give 3 - 1 - 0 = 2.
                val remainVolume = (item.originalDelegateVolume -
                        item.hasDealVolume -
                        item.hasCanceledVolume).let {
                    if (item.transactionUnit == TransactionUnit.BoardLot) it / 1000 else it
                }
                Text(
                    text = remainVolume.toVolumeFormat() + stringResource(
                        id = item.transactionUnit.getUnitTextId()
                    ),
                    color = colorResource(R.color.order_color_ffffff),
                    fontSize = 18.textDp,
                )
            }

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
            ) {
                Text(
                    text = stringResource(id = R.string.pocket_brief_cancel_volume),
                    color = colorResource(R.color.order_color_ffffff),
                    fontSize = 18.textDp,
                )
                // Uses the same scaling as the other rows. The value takes the color resource used
                // for a Buy label.
                val hasCanceledVolume = item.hasCanceledVolume.let {
                    if (item.transactionUnit == TransactionUnit.BoardLot) it / 1000 else it
                }
                Text(
                    text = hasCanceledVolume.toVolumeFormat() + stringResource(
                        id = item.transactionUnit.getUnitTextId()
                    ),
                    color = colorResource(R.color.order_color_ea272d),
                    fontSize = 18.textDp,
                )
            }
        }

        // Cancel logs first and then dismisses. Confirm sends the current text, even if it does
        // not parse, so validating it is left to the confirm handler.
        EditOptionRow(
            onCancel = {
                onCancelAction()
                onCancel()
            },
            onConfirm = {
                onConfirm(text)
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 28.dp),
        )
    }
}

/**
 * Renders InternalView directly with no Koin or view model. The item uses OddLot, so volumes are
 * not scaled: original 8, dealt 4 and canceled 0 show remaining 4.
 */
@Preview
@Composable
private fun Preview() {
    val item = DelegateItem(
        commodity = Commodity(
            id = "0050",
            name = "元大台灣５０",
            marketType = Commodity.MarketType.Tse.Etf,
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
        delegatePrice = BigDecimal("110.4"),
        hasDealVolume = 4,
        dealAveragePrice = BigDecimal("110.4"),
        hasCanceledVolume = 0,
        delegateDate = null,
        tradeDate = null,
        errorCodeTDCC = "",
        errorMsgTDCC = "",
        marketHours = MarketHours.Regular,
        transactionUnit = TransactionUnit.OddLot,
    )
    // The price argument of 100 is what the field shows, not the item's delegatePrice of 110.4,
    // because the field is seeded only from price. Every callback is a no-op.
    InternalView(
        item,
        price = BigDecimal.valueOf(100L),
        onInteractionSourceTrue = {},
        onPlusClick = {},
        onMinusClick = {},
        onPriceChange = {},
        onCancelAction = {},
        onCancel = {},
        onConfirm = {},
        modifier = Modifier.fillMaxSize()
    )
}
