/*
 * Renders the body of a dialog that reduces the still-open volume of an existing delegate order,
 * and connects it to a view model supplied by Koin. ReduceDelegateVolumeView collects the view
 * model's volume and valid range and passes them to the stateless InternalView. It sends field
 * edits, minus and plus taps, and the confirmation back to the view model, and logs an analytics
 * event for each tap. InternalView shows the order's commodity, side, price, original, dealt and
 * open volume, and keeps its own text state for the cancel field, which is rebuilt whenever volume
 * changes. A LaunchedEffect watches the view model's request state and passes only Success or
 * Failure to the caller through reduceVolumeResult.
 */
package com.privovio.publicfeature.order.feature.delegate.edit.volume

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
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
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.analytics.model.event.order.pocket.PocketDelegate
import com.privovio.publicfeature.order.ext.logPocketDelegateReduceVolumeDialogModifyTabClicked
import com.privovio.publicfeature.order.ext.logPocketDelegateReduceVolumeDialogTabClicked
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.order.ext.toPriceFormat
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
import com.privovio.publicfeature.order.feature.delegate.edit.EditDelegateState
import com.privovio.publicfeature.order.model.getTypeNameId
import com.privovio.publicfeature.order.model.getUnitTextId
import com.privovio.publicfeature.order.usecase.internal.delegate.DelegateItem
import com.privovio.publicfeature.order.usecase.internal.delegate.DelegateType
import com.privovio.publicfeature.order.R
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf
import kotlinx.coroutines.flow.collectLatest
import kotlin.ranges.LongRange

/**
 * 減量
 *
 * @param item 委託單
 * @param viewModel view模型
 */
@Composable
fun ReduceDelegateVolumeView(
    item: DelegateItem,
    onCancel: () -> Unit,
    onSuccess: () -> Unit,
    onFailure: (Throwable) -> Unit,
    modifier: Modifier = Modifier,
    viewModel: ReduceDelegateVolumeViewModel = koinViewModel(key = item.hashCode().toString()) {
        // The view model is keyed by the item's hash code, so each item with a different hash gets
        // its own instance, while items with equal hash codes share one. The item itself reaches
        // the view model's constructor through parametersOf.
        parametersOf(
            item
        )
    }
) {
    // collectAsState is called without an initial value, which the language allows only on a
    // StateFlow, so both values are StateFlows read as Compose state. Each new emission recomposes
    // InternalView, and a new volume also rebuilds the field's text state there.
    val volume by viewModel.volume.collectAsState()
    val validRange by viewModel.validRange.collectAsState()
    // The minus and plus lambdas only log analytics. InternalView follows each of them with
    // onVolumeChange, and that call is what reaches viewModel.setVolume. The field's press
    // callback likewise only logs.
    InternalView(
        item = item,
        volume = volume,
        validRange = validRange,
        onInteractionSourceTrue = {
            analyticsAdapter.logPocketDelegateReduceVolumeDialogModifyTabClicked(
                tab = PocketDelegate.Param.ModifyTab.EditText
            )
        },
        onMinusClick = {
            analyticsAdapter.logPocketDelegateReduceVolumeDialogModifyTabClicked(
                tab = PocketDelegate.Param.ModifyTab.Minus
            )
        },
        onPlusClick = {
            analyticsAdapter.logPocketDelegateReduceVolumeDialogModifyTabClicked(
                tab = PocketDelegate.Param.ModifyTab.Plus
            )
        },
        onVolumeChange = {
            viewModel.setVolume(it)
        },
        onCancelAction = {
            analyticsAdapter.logPocketDelegateReduceVolumeDialogTabClicked(
                status = PocketDelegate.Param.EditDialogStatus.Cancel
            )
        },
        onCancel = onCancel,
        onConfirm = {
            analyticsAdapter.logPocketDelegateReduceVolumeDialogTabClicked(
                status = PocketDelegate.Param.EditDialogStatus.Confirm
            )
            viewModel.reduceVolume(it)
        },
        modifier = modifier
    )
    // Keyed on Unit, the collection starts once when this view enters composition and is cancelled
    // when it leaves, so it is not restarted by the many recompositions caused by volume changes.
    // collectLatest cancels the handling of a state when a newer one arrives, although
    // reduceVolumeResult does not suspend.
    LaunchedEffect(key1 = Unit) {
        viewModel.state.collectLatest {
            reduceVolumeResult(it, onSuccess, onFailure)
        }
    }
}

/**
 * Hands a terminal state of the reduce-volume request to the caller; Loading and Pending need no
 * reaction, the dialog stays open until a terminal state arrives.
 */
private fun reduceVolumeResult(
    state: EditDelegateState,
    onSuccess: () -> Unit,
    onFailure: (Throwable) -> Unit
) {
    when (state) {
        is EditDelegateState.Failure -> onFailure(state.throwable)
        is EditDelegateState.Loading,
        is EditDelegateState.Pending -> Unit
        is EditDelegateState.Success -> onSuccess()
    }
}

/**
 * 內部佈局
 *
 * @param modifier [Modifier]
 */
@Composable
private fun InternalView(
    item: DelegateItem,
    volume: Long,
    validRange: LongRange,
    onInteractionSourceTrue: () -> Unit,
    onMinusClick: () -> Unit,
    onPlusClick: () -> Unit,
    onVolumeChange: (Long) -> Unit,
    onCancelAction: () -> Unit,
    onCancel: () -> Unit,
    onConfirm: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier) {
        // Keyed on volume, so any typed text is dropped and replaced with volume.toString() each
        // time the view model emits a new volume. Being saveable, a partly typed value survives
        // recreation of the screen only while volume stays the same.
        var textState by rememberSaveable(volume) {
            mutableStateOf(volume.toString())
        }
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Weight 1 makes the name and id take only the width left after the side label and
                // spacer are measured, so a long name is squeezed before the side label is.
                Text(
                    text = "${item.commodity.name} ${item.commodity.id}",
                    fontSize = 24.textDp,
                    fontWeight = FontWeight.Medium,
                    color = colorResource(R.color.order_color_ffffff),
                    modifier = Modifier.weight(
                        weight = 1F
                    )
                )
                Spacer(modifier = Modifier.width(12.dp))
                // The transaction type's name and the trade side's name are joined with no
                // separator between them.
                val typeText = stringResource(id = item.transactionType.getTypeNameId()) +
                    stringResource(id = item.tradeType.getTypeNameId())
                // The colour depends on the trade side. Unknown falls back to the same colour
                // resource used for the title.
                val textColor = when (item.tradeType) {
                    TradeType.Buy -> R.color.order_color_ea272d
                    TradeType.Sell -> R.color.order_color_39b54a
                    TradeType.Unknown -> R.color.order_color_ffffff
                }
                Text(
                    text = typeText,
                    fontSize = 18.textDp,
                    fontWeight = FontWeight.Medium,
                    color = colorResource(id = textColor)
                )
            }
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
            ) {
                Text(
                    text = stringResource(id = R.string.order_delegate_price),
                    fontSize = 18.textDp,
                    color = colorResource(id = R.color.order_color_999999)
                )
                // Only these four price types show a fixed label. Every other type, for example
                // LimitPrice as in the preview, shows delegatePrice formatted by toPriceFormat.
                val delegatePriceText = when (item.priceType) {
                    PriceType.Market -> stringResource(id = R.string.pocket_market_price)
                    PriceType.Unchanged -> stringResource(id = R.string.pocket_price_type_unchanged)
                    PriceType.LimitUp -> stringResource(id = R.string.pocket_limit_up)
                    PriceType.LimitDown -> stringResource(id = R.string.pocket_limit_down)
                    else -> item.delegatePrice.toPriceFormat()
                }
                Text(
                    text = delegatePriceText,
                    fontSize = 18.textDp,
                    color = colorResource(id = R.color.order_color_999999)
                )
            }
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
            ) {
                Text(
                    text = stringResource(id = R.string.order_delegate_volume),
                    fontSize = 18.textDp,
                    color = colorResource(id = R.color.order_color_999999)
                )
                // Volumes are stored in shares. For BoardLot the shown figure is divided by 1000
                // using integer division, so 8500 shows as 8 and the leftover 500 does not appear
                // in the text.
                Text(
                    text = (if (item.transactionUnit == TransactionUnit.BoardLot) {
                        item.originalDelegateVolume / 1000
                    } else {
                        item.originalDelegateVolume
                    }).toVolumeFormat() + stringResource(id = item.transactionUnit.getUnitTextId()),
                    fontSize = 18.textDp,
                    color = colorResource(id = R.color.order_color_999999)
                )
            }
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
            ) {
                Text(
                    text = stringResource(id = R.string.order_already_deal),
                    fontSize = 18.textDp,
                    color = colorResource(id = R.color.order_color_999999)
                )
                // Same unit conversion as the original volume. A dealt volume of 999 in BoardLot
                // shows as 0.
                Text(
                    text = (if (item.transactionUnit == TransactionUnit.BoardLot) {
                        item.hasDealVolume / 1000
                    } else {
                        item.hasDealVolume
                    }).toVolumeFormat() + stringResource(id = item.transactionUnit.getUnitTextId()),
                    fontSize = 18.textDp,
                    color = colorResource(id = R.color.order_color_999999)
                )
            }
            Divider(color = colorResource(id = R.color.order_color_414141))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
            ) {
                Text(
                    text = stringResource(id = R.string.pocket_brief_deal_not_yet),
                    fontSize = 18.textDp,
                    color = colorResource(id = R.color.order_color_ffffff)
                )
                // The open volume is in stored units. For example, original 5000, dealt 2000 and
                // canceled 1000 give 2000, which shows as 2 for BoardLot. The preview's odd-lot
                // order gives 8 - 4 - 0 = 4.
                val remainVolume = item.originalDelegateVolume - item.hasDealVolume - item.hasCanceledVolume
                val remainVolumeText = (if (item.transactionUnit == TransactionUnit.BoardLot) {
                    remainVolume / 1000
                } else {
                    remainVolume
                }).toVolumeFormat()
                val unitText = stringResource(id = item.transactionUnit.getUnitTextId())
                Text(
                    text = remainVolumeText + unitText,
                    fontSize = 18.textDp,
                    color = colorResource(id = R.color.order_color_ffffff)
                )
                // Shows what stays open after this cancel. The bracketed text is a literal prefix,
                // then the computed figure in its own colour span, then the unit text and the
                // closing bracket.
                Text(
                    text = buildAnnotatedString {
                        append("(取消後剩餘")
                        withStyle(SpanStyle(color = colorResource(id = R.color.order_color_ffffff))) {
                            // volume is entered in display units, convert to shares for board lots
                            val cancelVolume = if (item.transactionUnit == TransactionUnit.BoardLot) {
                                1000 * volume
                            } else {
                                volume
                            }
                            // Example: BoardLot with remainVolume 3000 and volume 1 gives
                            // cancelVolume 1000 and afterCancelVolume 2000, shown as 2. Odd lot
                            // with remainVolume 4 and volume 1 leaves 3. The result is not
                            // clamped, so it goes negative if volume is larger than what remains.
                            val afterCancelVolume = remainVolume - cancelVolume
                            append(
                                (if (item.transactionUnit == TransactionUnit.BoardLot) {
                                    afterCancelVolume / 1000
                                } else {
                                    afterCancelVolume
                                }).toVolumeFormat()
                            )
                        }
                        append("$unitText)")
                    },
                    fontSize = 18.textDp,
                    color = colorResource(id = R.color.order_color_f9a516)
                )
            }
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(id = R.string.pocket_brief_cancel_volume),
                    fontSize = 18.textDp,
                    color = colorResource(id = R.color.order_color_ffffff)
                )
                Spacer(modifier = Modifier.width(8.dp))

                // The text field is given this same source so its press state can be watched from
                // here. remember keeps one instance across recompositions, which
                // collectIsPressedAsState needs in order to keep tracking.
                val interactionSource = remember { MutableInteractionSource() }
                val isPressed by interactionSource.collectIsPressedAsState()
                // The callback runs once each time the field becomes pressed, not on every
                // recomposition while it is held down.
                LaunchedEffect(isPressed) {
                    if (isPressed) {
                        onInteractionSourceTrue()
                    }
                }

                // derivedStateOf re-evaluates whenever textState changes. The keys are volume and
                // validRange because a new volume creates a new text state object and the range is
                // captured by value. Text that does not parse, including an empty field, counts as
                // an error, and so does a number outside validRange. The result is used only to
                // pick the cursor colour.
                val isError by remember(volume, validRange) {
                    derivedStateOf {
                        textState.toLongOrNull()?.let {
                            it !in validRange
                        } ?: true
                    }
                }

                // Needed so the keyboard's Done action can clear focus from the field.
                val focusManager = LocalFocusManager.current
                // Only cursorColor is read from these colours. Through cursorColor(isError), the
                // caret switches to the material error cursor colour while isError is true.
                val colors = TextFieldDefaults.textFieldColors(
                    textColor = colorResource(id = R.color.order_color_ffffff),
                    cursorColor = colorResource(id = R.color.order_color_ffffff)
                )

                Box(
                    modifier = Modifier
                        .weight(
                            weight = 1F
                        )
                        .height(32.dp)
                        .border(
                            1.dp,
                            color = colorResource(id = R.color.order_color_ffffff),
                            shape = RoundedCornerShape(4.dp)
                        )
                        .background(
                            color = colorResource(id = R.color.order_color_1e1e1e),
                            shape = RoundedCornerShape(4.dp)
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    // The field holds textState as a plain string. Whatever it contains when the
                    // user confirms is what EditOptionRow passes to onConfirm.
                    BasicTextField(
                        value = textState,
                        onValueChange = {
                            val long = it.toLongOrNull()
                            if (long != null) {
                                // A number that parses is shown clamped to validRange, but the
                                // unclamped number is sent to onVolumeChange. With range 1..100,
                                // typing 250 shows 100 and passes 250. If the call changes volume,
                                // the keyed rememberSaveable then replaces the text with the new
                                // volume. coerceIn throws when validRange is empty.
                                textState = long.coerceIn(validRange).toString()
                                onVolumeChange(long)
                            } else {
                                // Text that does not parse, such as an empty field or a lone minus
                                // sign, is kept as typed. The caller is not told, and volume keeps
                                // its last value.
                                textState = it
                            }
                        },
                        textStyle = TextStyle(
                            color = colorResource(id = R.color.order_color_ffffff),
                            fontSize = 18.textDp,
                            textAlign = TextAlign.Center
                        ),
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Number,
                            imeAction = ImeAction.Done
                        ),
                        keyboardActions = KeyboardActions {
                            // Done only clears focus. It does not confirm the dialog or call
                            // onVolumeChange.
                            focusManager.clearFocus()
                        },
                        singleLine = true,
                        interactionSource = interactionSource,
                        cursorBrush = SolidColor(colors.cursorColor(isError).value)
                    )
                }
                Spacer(modifier = Modifier.width(4.dp))
                Text(
                    text = stringResource(id = item.transactionUnit.getUnitTextId()),
                    fontSize = 18.textDp,
                    color = colorResource(id = R.color.order_color_ffffff)
                )
                Spacer(modifier = Modifier.width(8.dp))
                Image(
                    painter = painterResource(id = R.drawable.pocket_ic_minus),
                    contentDescription = null,
                    modifier = Modifier
                        .background(
                            color = colorResource(id = R.color.order_color_414141),
                            shape = RoundedCornerShape(4.dp)
                        )
                        .clickable {
                            // Steps down by one in the unit shown in the field, based on volume
                            // rather than the typed text. This view does no range check, so the
                            // value passed can be below validRange.
                            onMinusClick()
                            onVolumeChange(volume - 1)
                        }
                        .padding(6.dp)
                )
                Spacer(modifier = Modifier.width(8.dp))
                Image(
                    painter = painterResource(id = R.drawable.pocket_ic_plus),
                    contentDescription = null,
                    modifier = Modifier
                        .background(
                            color = colorResource(id = R.color.order_color_414141),
                            shape = RoundedCornerShape(4.dp)
                        )
                        .clickable {
                            onPlusClick()
                            // Steps up by one from volume, again unchecked here, so the value
                            // passed can be above validRange or above the open volume.
                            onVolumeChange(volume + 1)
                        }
                        .padding(6.dp)
                )
            }
        }
        // Confirm sends textState, the field's current text, rather than volume. Cancel logs
        // through onCancelAction before calling onCancel.
        EditOptionRow(
            onCancel = {
                onCancelAction()
                onCancel()
            },
            onConfirm = { onConfirm(textState) },
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 28.dp)
        )
    }
}

/**
 * Renders InternalView directly, without a view model, using a partly dealt odd-lot buy order.
 * Only the static content and the initial field text can be checked here.
 */
@Preview
@Composable
private fun Preview() {
    val item = DelegateItem(
        commodity = Commodity(
            id = "0050",
            name = "元大台灣５０",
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
        originalDelegateVolume = 8,
        delegatePrice = "110.4".toBigDecimal(),
        hasDealVolume = 4,
        dealAveragePrice = "110.4".toBigDecimal(),
        hasCanceledVolume = 0,
        delegateDate = null,
        tradeDate = null,
        errorCodeTDCC = "",
        errorMsgTDCC = "",
        marketHours = MarketHours.Regular,
        transactionUnit = TransactionUnit.OddLot,
    )
    // With volume 1 and this range, the preview shows 4 open and 3 remaining after cancel. Edits
    // have no effect because onVolumeChange does nothing.
    val range = 1L..100L
    InternalView(
        item = item,
        volume = 1,
        validRange = range,
        onInteractionSourceTrue = {},
        onMinusClick = {},
        onPlusClick = {},
        onVolumeChange = {},
        onCancelAction = {},
        onCancel = {},
        onConfirm = {},
        modifier = Modifier.fillMaxSize()
    )
}
