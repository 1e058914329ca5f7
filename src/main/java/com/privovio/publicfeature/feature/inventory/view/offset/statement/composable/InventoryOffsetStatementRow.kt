/*
 * Draws one row of the offset-statement table: a fixed stock cell on the left, then a horizontally
 * scrolling strip with profit and ROI, trade type, shares, editable average buy and sell prices,
 * the holding period, holding days, broker and a delete button. Each cell is a private composable
 * whose width and horizontal alignment come from the matching entry under
 * InventoryOffsetStatementRow, so the strip's scroll extent is the sum of those widths. Data flows
 * down from one InventoryOffsetStatementItem, and edits flow back up only through the callbacks:
 * prices as raw strings on the keyboard's Done action, dates as Calendar values from
 * InventoryEditDate, and deletion as a click. Each price cell keeps its own text state, formats
 * the shown text only while unfocused, and tints the text when it no longer matches the price it
 * started with.
 */
package com.privovio.publicfeature.feature.inventory.view.offset.statement.composable

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.foundation.text.input.KeyboardActionHandler
import androidx.compose.foundation.text.input.OutputTransformation
import androidx.compose.foundation.text.input.TextFieldBuffer
import androidx.compose.foundation.text.input.TextFieldDecorator
import androidx.compose.foundation.text.input.TextFieldLineLimits
import androidx.compose.foundation.text.input.rememberTextFieldState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableDoubleStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

import com.privovio.publicfeature.feature.inventory.R
import com.privovio.publicfeature.feature.inventory.view.composable.InventoryEditDate
import com.privovio.publicfeature.feature.inventory.view.composable.InventoryStock
import com.privovio.publicfeature.feature.inventory.view.data.InventoryHoldingType
import com.privovio.publicfeature.feature.inventory.view.offset.data.InventoryOffsetTradeType
import com.privovio.publicfeature.feature.inventory.view.offset.data.getColor
import com.privovio.publicfeature.feature.inventory.view.offset.statement.data.InventoryOffsetStatementItem
import com.privovio.publicfeature.feature.inventory.view.offset.statement.data.InventoryOffsetStatementRow
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.extension.tableShadowDivider
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ColorFF1E1E1E
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333
import com.privovio.publicfeature.ui.foundation.theme.ColorFF39B54A
import com.privovio.publicfeature.ui.foundation.theme.ColorFFD9D9D9
import com.privovio.publicfeature.ui.foundation.theme.ColorFFEA272D
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFC5555
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFD7B2
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF
import com.privovio.publicfeature.utils.extension.orDefault
import com.privovio.publicfeature.utils.extension.toNumberFormat

import java.util.Calendar

/**
 * Col.InventoryOffsetStatementRow 元件。
 *
 * @param item 每列資料。
 * @param modifier Modifier。
 * @param state ScrollState，控制左右滑動。
 * @param onAverageBuyPriceChange 平均買價變更事件。
 * @param onAverageSellPriceChange 平均賣價變更事件。
 * @param onBuyDateChange 買入日期變更事件。
 * @param onSellDateChange 賣出日期變更事件。
 * @param onDeleteClick 刪除
 */
@Composable
fun InventoryOffsetStatementRow(
    item: InventoryOffsetStatementItem,
    modifier: Modifier = Modifier,
    state: ScrollState = rememberScrollState(),
    onAverageBuyPriceChange: (String) -> Unit = {},
    onAverageSellPriceChange: (String) -> Unit = {},
    onBuyDateChange: (Calendar) -> Unit = {},
    onSellDateChange: (Calendar) -> Unit = {},
    onDeleteClick: () -> Unit = {},
) {
    // The outer row has a fixed height of 98.dp, and every cell uses fillMaxHeight, so all cells
    // share that height and are centred vertically.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(98.dp)
            .background(
                color = ColorFF1E1E1E,
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The stock cell sits outside the scrolling strip, so it stays in place while the other
        // columns scroll beneath the same ScrollState.
        InventoryStock(
            holdingType = item.holdingType,
            stockName = item.stockName,
            stockId = item.stockId,
            modifier = Modifier
                .width(InventoryOffsetStatementRow.Stock.width.dp)
                .fillMaxHeight()
                .padding(
                    start = 8.dp
                )
        )
        // weight(1f) gives the strip whatever width is left after the stock cell. Modifiers placed
        // before horizontalScroll act on the visible viewport rather than on the scrolled content.
        // Passing one ScrollState to several rows makes them scroll together; the default
        // rememberScrollState gives each row its own independent scroll.
        Row(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight()
                .tableShadowDivider()
                .horizontalScroll(state),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The cells below are laid out left to right in exactly this order, each taking its
            // fixed width, so reordering these calls reorders the visible columns.
            InventoryOffsetStatementTotalProfitAndLossAndRoi(
                totalProfitAndLoss = item.totalProfitAndLoss,
                roi = item.roi
            )
            // Only the trade type is passed; the cell picks both its label and its colours from
            // it.
            InventoryOffsetStatementTradeAttribute(type = item.offsetTradeType)
            InventoryOffsetStatementShareHoldings(shareholdings = item.shareholdings)
            // The buy and sell price cells take their width from the caller's modifier here,
            // unlike most other cells, which set their own width inside.
            InventoryOffsetStatementPrice(
                price = item.averageBuyPrice,
                horizontal = InventoryOffsetStatementRow.AverageBuyPrice.horizontalAlignment,
                onPriceChange = onAverageBuyPriceChange,
                modifier = Modifier
                    .width(InventoryOffsetStatementRow.AverageBuyPrice.width.dp)
                    .fillMaxHeight(),
            )
            InventoryOffsetStatementPrice(
                price = item.averageSellPrice,
                horizontal = InventoryOffsetStatementRow.AverageSellPrice.horizontalAlignment,
                onPriceChange = onAverageSellPriceChange,
                modifier = Modifier
                    .width(InventoryOffsetStatementRow.AverageSellPrice.width.dp)
                    .fillMaxHeight(),
            )
            // Both dates go to one cell that shows them as a range, each with its own change
            // callback.
            InventoryOffsetStatementHoldingPeriod(
                buyDate = item.buyDate,
                sellDate = item.sellDate,
                onBuyDateChange = onBuyDateChange,
                onSellDateChange = onSellDateChange,
            )
            // Holding days is shown as received from the item; it is not recomputed from the two
            // dates here.
            InventoryOffsetStatementHoldingDays(holdingDays = item.holdingDays)
            InventoryOffsetStatementBroker(brokerName = item.brokerName)
            // The delete cell is last, so it only becomes visible once the strip has been scrolled
            // to its end.
            InventoryOffsetStatementDelete(onDeleteClick = onDeleteClick)
        }
    }
}

/**
 * Col.InventoryOffsetStatementTotalProfitAndLossAndRoi 元件。
 */
@Composable
private fun InventoryOffsetStatementTotalProfitAndLossAndRoi(
    totalProfitAndLoss: Double,
    roi: Double?,
    modifier: Modifier = Modifier
) {
    // The end padding is smaller than the start padding, which keeps the right-aligned numbers
    // closer to the next column.
    Column(
        modifier = modifier
            .width(InventoryOffsetStatementRow.TotalProfitAndLossAndRoi.width.dp)
            .fillMaxHeight()
            .padding(
                start = 16.dp,
                top = 12.dp,
                end = 8.dp,
                bottom = 12.dp
            ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = InventoryOffsetStatementRow.TotalProfitAndLossAndRoi.horizontalAlignment
    ) {
        // The colour is worked out once per recomposition and handed to BasicText through a
        // lambda, which BasicText reads as its colour producer.
        val totalProfitAndLossColor = getRelativeNumberColor(totalProfitAndLoss)
        // With maxLines = 1 and StepBased auto-size, a long total shrinks step by step from 16.sp
        // down to 6.sp until it fits the cell width instead of wrapping.
        BasicText(
            text = totalProfitAndLoss.toNumberFormat(
                minimumIntegerDigits = 1,
                displayExponentialNotation = true,
                changeNegativePrefixIfAvailable = true
            ),
            style = TextStyle(
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.End,
                lineHeight = 1.2.em
            ),
            maxLines = 1,
            color = { totalProfitAndLossColor },
            autoSize = TextAutoSize.StepBased(
                minFontSize = 6.sp,
                maxFontSize = 16.sp
            )
        )
        // roi is nullable, so a missing ROI gets the same colour as zero or NaN.
        val roiColor = getRelativeNumberColor(roi)
        // When roi is null the safe calls skip both the number formatting and the "%" suffix, and
        // orDefault supplies the text for the whole null result. For a non-null value such as 45.0
        // the formatter is asked for a "+" prefix, and "%" is appended to its result.
        BasicText(
            text = roi?.toNumberFormat(
                fixedDecimalPoint = 2,
                fixedFractionalPoint = 0,
                minimumIntegerDigits = 1,
                positivePrefix = "+",
                displayExponentialNotation = true
            )
                ?.plus("%")
                .orDefault(),
            style = TextStyle(
                textAlign = TextAlign.End,
                lineHeight = 1.2.em
            ),
            maxLines = 1,
            color = { roiColor },
            autoSize = TextAutoSize.StepBased(
                minFontSize = 6.sp,
                maxFontSize = 14.sp
            )
        )
    }
}

/**
 * 根據數字正負號，回傳對應顏色（正為紅、負為綠、0 或 null 或 NaN 為灰）。
 */
@Composable
private fun getRelativeNumberColor(number: Number?): Color {
    return when {
        number == null -> ColorFFD9D9D9
        // NaN is tested before the sign checks so it is given the neutral colour explicitly.
        number.toDouble().isNaN()  -> ColorFFD9D9D9
        number.toDouble() > 0 -> ColorFFEA272D
        // Zero fails both the > 0 and < 0 tests, so it falls through to the else branch.
        number.toDouble() < 0 -> ColorFF39B54A
        else -> ColorFFD9D9D9
    }
}

/**
 * Col.InventoryOffsetStatementTradeAttribute 元件。
 */
@Composable
private fun InventoryOffsetStatementTradeAttribute(
    type: InventoryOffsetTradeType,
    modifier: Modifier = Modifier
) {
    // The column only positions the label pill; the pill fills the column width minus the 8.dp
    // horizontal padding.
    Column(
        modifier = modifier
            .width(InventoryOffsetStatementRow.TradeAttribute.width.dp)
            .fillMaxHeight()
            .padding(
                horizontal = 8.dp,
                vertical = 12.dp
            ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = InventoryOffsetStatementRow.TradeAttribute.horizontalAlignment
    ) {
        // Clipping comes before the border and background so the tinted fill stays inside the
        // rounded 14.dp corners. The fill uses the type's colour at 20% alpha, while the border
        // uses it at full strength.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(14.dp))
                .border(
                    width = 1.dp,
                    color = type.getColor(),
                    shape = RoundedCornerShape(14.dp),
                )
                .background(
                    color = type.getColor().copy(alpha = 0.2f)
                )
                .padding(
                    horizontal = 6.dp,
                    vertical = 2.dp
                ),
            contentAlignment = Alignment.Center
        ) {
            // maxLines = 1 keeps the label on one line inside the fixed-width pill.
            Text(
                text = getText(type),
                color = ColorFFFFFFFF,
                fontSize = 14.textDp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
                lineHeight = 1.2.em,
                maxLines = 1
            )
        }
    }
}

/**
 * 交易屬性顯示文字。
 */
@Composable
private fun getText(type: InventoryOffsetTradeType): String {
    // The when is used as an expression with no else branch, so every InventoryOffsetTradeType
    // value must be listed; a new value will not compile until a branch is added here.
    return when (type) {
        // None shows a literal dash rather than a string resource.
        InventoryOffsetTradeType.None -> "-"
        InventoryOffsetTradeType.Short -> stringResource(R.string.public_feature_feature_inventory_offset_statement_trade_attribute_short)
        InventoryOffsetTradeType.Swing -> stringResource(R.string.public_feature_feature_inventory_offset_statement_trade_attribute_swing)
        InventoryOffsetTradeType.Long -> stringResource(R.string.public_feature_feature_inventory_offset_statement_trade_attribute_long)
    }
}

/**
 * Col.InventoryOffsetStatementShareHoldings 元件。
 */
@Composable
private fun InventoryOffsetStatementShareHoldings(
    shareholdings: Long,
    modifier: Modifier = Modifier
) {
    // Uses the same padding and auto-size pattern as the other numeric cells, so a very large
    // share count shrinks rather than overflowing the fixed width.
    Column(
        modifier = modifier
            .width(InventoryOffsetStatementRow.ShareHoldings.width.dp)
            .fillMaxHeight()
            .padding(
                horizontal = 8.dp,
                vertical = 12.dp
            ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = InventoryOffsetStatementRow.ShareHoldings.horizontalAlignment
    ) {
        BasicText(
            text = shareholdings.toNumberFormat(
                changeNegativePrefixIfAvailable = true
            ),
            style = TextStyle(
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.End,
                lineHeight = 1.2.em
            ),
            maxLines = 1,
            color = { Color.White },
            autoSize = TextAutoSize.StepBased(
                minFontSize = 6.sp,
                maxFontSize = 16.sp
            )
        )
    }
}

/**
 * Col.InventoryOffsetStatementPrice 元件。
 */
@Composable
private fun InventoryOffsetStatementPrice(
    price: Double,
    horizontal: Alignment.Horizontal,
    onPriceChange: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Delegates straight to the text-field composable; the outer function only fixes the parameter
    // set used by the row.
    InventoryOffsetStatementPriceTextField(
        price = price,
        horizontal = horizontal,
        onPriceChange = onPriceChange,
        modifier = modifier
    )
}

/**
 * 處理在 BasicTextField 展示或編輯的 [InventoryOffsetStatementPrice]。
 */
@Composable
private fun InventoryOffsetStatementPriceTextField(
    price: Double,
    horizontal: Alignment.Horizontal,
    onPriceChange: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The focus manager is captured during composition so the keyboard action, which runs outside
    // composition, can clear focus.
    val focusManager = LocalFocusManager.current
    // The field starts with the raw price from price.toString(), without separators or rounding.
    // That text is used only when the state is first created; after that the field keeps the
    // user's edits across recompositions instead of resetting to the price.
    val textFieldState = rememberTextFieldState(
        initialText = price.toString()
    )
    // 用來知道 BasicTextField 是否為焦點狀態。
    val interactionSource = remember { MutableInteractionSource() }
    // Focus is observed through the shared interaction source; the value flips whenever the field
    // gains or loses focus and drives the output transformation below.
    val isFocused by interactionSource.collectIsFocusedAsState()
    // 當非焦點狀態會自動格式化 [TextFieldState] 的數字格式。
    val priceOutputTransformation = rememberPriceOutputTransformation(isFocused)
    // 原始價格。Keyed on price, so a new price from the caller replaces it.
    val p = remember(price) { mutableDoubleStateOf(price) }
    // Recomputed whenever the original price or the typed text changes. The raw buffer text is
    // compared as a double, for example typing "72000" over an original of 72166.6666667 gives a
    // mismatch and the highlight colour, while text that parses back to the original value gives
    // white. Text that does not parse, including empty text, never matches.
    val textColor: MutableState<Color> = remember(p.doubleValue, textFieldState.text) {
        // 依編輯的值與原始值是否相同，對應改變文字顏色。
        mutableStateOf(
            if (textFieldState.text.toString().toDoubleOrNull() == p.doubleValue) Color.White
            else ColorFFFFD7B2
        )
    }
    // The 12.dp start padding separates the field from the previous column, and the horizontal
    // alignment is supplied by the caller per price column.
    Column(modifier = modifier.padding(start = 12.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = horizontal) {
        // The field is always enabled and editable. Its text colour is read from textColor on each
        // recomposition, so it changes as soon as the typed value stops matching the original
        // price.
        BasicTextField(
            state = textFieldState,
            modifier = Modifier
                .fillMaxWidth()
                .clip(shape = RoundedCornerShape(4.dp))
                .background(ColorFF333333)
                .padding(
                    horizontal = 4.dp,
                    vertical = 5.dp
                ),
            enabled = true,
            readOnly = false,
            textStyle = TextStyle(
                color = textColor.value,
                fontSize = 16.textDp,
                textAlign = TextAlign.End,
                platformStyle = PlatformTextStyle(includeFontPadding = true),
            ),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Number,
                imeAction = ImeAction.Done
            ),
            onKeyboardAction = KeyboardActionHandler {
                // Empty input is never reported, so clearing the field and pressing Done leaves
                // the caller's price untouched, but focus is still cleared.
                if (textFieldState.text.isNotEmpty()) {
                    // The raw buffer text is passed as a string; parsing and validation are left
                    // to the caller. The buffer is unaffected by the output transformation, so
                    // display formatting never reaches the callback.
                    onPriceChange(textFieldState.text.toString())
                }
                // Clearing focus makes isFocused false, which brings back the formatting output
                // transformation so the field returns to its formatted display.
                focusManager.clearFocus()
            },
            lineLimits = TextFieldLineLimits.SingleLine,
            interactionSource = interactionSource,
            cursorBrush = SolidColor(value = ColorFFFFD7B2),
            outputTransformation = priceOutputTransformation,
            decorator = TextFieldDecorator { innerTextField ->
                innerTextField()
            },
        )
    }
}

/**
 * 將價格轉成顯示用的數字格式。
 *
 * @param price 原始值。
 */
private fun formatPrice(price: Double): String {
    // The unfocused display goes through this one function, so every formatted price uses the
    // same number format.
    return price.toNumberFormat(
        fixedDecimalPoint = 2,
        fixedFractionalPoint = 0,
        minimumIntegerDigits = 1
    )
}

/**
 * 非焦點狀態時，以 [formatPrice] 格式化輸出的文字；焦點狀態時回傳 null，不做格式化。
 *
 * @param isFocused [BasicTextField] 是否為焦點狀態
 */
@Composable
private fun rememberPriceOutputTransformation(isFocused: Boolean): OutputTransformation? {
    // Keyed on isFocused, so a new transformation object is created only when focus changes, not
    // on every keystroke.
    return remember(isFocused) {
        // While focused no transformation is applied, so the user edits and sees exactly the
        // characters stored in the buffer.
        if (isFocused) null
        else object : OutputTransformation {
            /**
             * This only changes what is drawn; the TextFieldState keeps the raw text, which is
             * what the colour check and the Done callback read.
             */
            override fun TextFieldBuffer.transformOutput() {
                // originalText is the untransformed buffer content, so parsing is always done on
                // what the user actually typed.
                val value = originalText.toString().toDoubleOrNull()
                // Text that does not parse as a double, such as an empty field or stray
                // characters, is shown unchanged.
                if (value != null) {
                    val result = formatPrice(value)
                    // The whole visible range from 0 to length is replaced, so the formatted
                    // string fully replaces the raw digits on screen.
                    replace(0, length, result)
                }
            }
        }
    }
}

/**
 * Col.InventoryOffsetStatementHoldingPeriod 元件。
 *
 * @param buyDate 買入日期。
 * @param sellDate 賣出日期。
 * @param onBuyDateChange 買入日期更變。
 * @param onSellDateChange 賣出日期更變。
 */
@Composable
private fun InventoryOffsetStatementHoldingPeriod(
    buyDate: Calendar,
    sellDate: Calendar,
    onBuyDateChange: (Calendar) -> Unit,
    onSellDateChange: (Calendar) -> Unit,
    modifier: Modifier = Modifier
) {
    // Arrangement.End pushes the buy date, separator and sell date to the right edge of the
    // fixed-width cell.
    Row(
        modifier = modifier
            .width(InventoryOffsetStatementRow.HoldingPeriod.width.dp)
            .fillMaxHeight(),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Each date editor reports changes through its own callback; nothing here checks that the
        // buy date comes before the sell date.
        InventoryEditDate(
            date = buyDate,
            onDateChange = onBuyDateChange,
        )
        // Equal 2.dp spacers on both sides keep the tilde centred between the two dates.
        Spacer(modifier = Modifier.width(2.dp))
        Text(
            text = "~",
            color = Color.White,
            fontSize = 16.textDp,
            lineHeight = 1.2.em,
        )
        Spacer(modifier = Modifier.width(2.dp))
        InventoryEditDate(
            date = sellDate,
            onDateChange = onSellDateChange,
        )
    }
}

/**
 * Col.InventoryOffsetStatementHoldingDays 元件。
 *
 * @param holdingDays 持有天數。
 */
@Composable
private fun InventoryOffsetStatementHoldingDays(
    holdingDays: Long,
    modifier: Modifier = Modifier
) {
    // Holding days uses horizontal padding only, unlike the share cell, which also pads
    // vertically.
    Column(
        modifier = modifier
            .width(InventoryOffsetStatementRow.HoldingDays.width.dp)
            .fillMaxHeight()
            .padding(horizontal = 8.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = InventoryOffsetStatementRow.HoldingDays.horizontalAlignment
    ) {
        // toString gives the plain digits, with none of the number formatting applied to the other
        // numeric cells.
        BasicText(
            text = holdingDays.toString(),
            style = TextStyle(
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.End,
                lineHeight = 1.2.em
            ),
            maxLines = 1,
            color = { Color.White },
            autoSize = TextAutoSize.StepBased(
                minFontSize = 6.sp,
                maxFontSize = 16.sp
            )
        )
    }
}

/**
 * Col.InventoryOffsetStatementBroker 元件。
 *
 * @param brokerName 券商。
 */
@Composable
private fun InventoryOffsetStatementBroker(
    brokerName: String,
    modifier: Modifier = Modifier
) {
    // The broker name is shrunk down to 6.sp if needed rather than truncated, since auto-size is
    // applied with a single line.
    Column(
        modifier = modifier
            .width(InventoryOffsetStatementRow.Broker.width.dp)
            .fillMaxHeight()
            .padding(horizontal = 8.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = InventoryOffsetStatementRow.Broker.horizontalAlignment
    ) {
        BasicText(
            text = brokerName,
            style = TextStyle(
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.End,
                lineHeight = 1.2.em
            ),
            maxLines = 1,
            color = { Color.White },
            autoSize = TextAutoSize.StepBased(
                minFontSize = 6.sp,
                maxFontSize = 16.sp
            )
        )
    }
}

/**
 * Col.InventoryOffsetStatementDelete 元件。
 */
@Composable
private fun InventoryOffsetStatementDelete(
    onDeleteClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The column centres the button both ways inside the fixed Delete width.
    Column(
        modifier = modifier
            .width(InventoryOffsetStatementRow.Delete.width.dp)
            .fillMaxHeight(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = InventoryOffsetStatementRow.Delete.horizontalAlignment
    ) {
        // clickable comes after clip, so its ripple is bounded by the rounded shape, and before
        // padding, so the whole padded button responds to taps.
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(4.dp))
                .border(
                    width = 1.dp,
                    color = ColorFFFC5555,
                    shape = RoundedCornerShape(4.dp)
                )
                .background(
                    color = ColorFFFC5555.copy(alpha = 0.1f)
                )
                .clickable(onClick = onDeleteClick)
                .padding(horizontal = 8.dp, vertical = 2.dp),
            contentAlignment = Alignment.Center
        ) {
            // The font sizes come from getTextDp rather than sp literals like the other cells, and
            // the label colour matches the border colour.
            BasicText(
                text = stringResource(R.string.public_feature_feature_inventory_delete),
                style = TextStyle(
                    lineHeight = 1.2.em
                ),
                maxLines = 1,
                color = { ColorFFFC5555 },
                autoSize = TextAutoSize.StepBased(
                    minFontSize = 6.textDp,
                    maxFontSize = 14.textDp
                )
            )
        }
    }
}

/**
 * The preview uses very large totals, share counts and prices so the auto-size text and price
 * formatting can be checked; both dates come from Calendar.getInstance, so they fall on the same
 * day.
 */
@Composable
@Preview
private fun InventoryOffsetStatementRowPreview() {
    PublicFeatureTheme {
        InventoryOffsetStatementRow(
            item = InventoryOffsetStatementItem(
                stockId = "2330",
                stockName = "台積電台積電",
                holdingType = InventoryHoldingType.PrivateRecord,
                totalProfitAndLoss = 70000000.0,
                roi = 45.0,
                offsetTradeType = InventoryOffsetTradeType.Long,
                shareholdings = 696969696,
                averageBuyPrice = 72166.6666667,
                averageSellPrice = 104900.0,
                buyDate = Calendar.getInstance(),
                sellDate = Calendar.getInstance(),
                holdingDays = 4500,
                brokerName = "兆豐"
            )
        )
    }
}
