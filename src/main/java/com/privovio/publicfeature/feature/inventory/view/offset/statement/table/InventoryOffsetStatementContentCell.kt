/*
 * Renders one cell of the offset statement table for a given column and row item.
 * InventoryOffsetStatementContentCell picks a cell composable by column and passes it the matching
 * item fields and callbacks. The read-only cells (plain text, profit and ROI, trade attribute
 * chip) only format and color their values. The price cells keep their own text field state, show
 * raw typing while focused and a formatted price when not, and report the typed string upward only
 * on the keyboard Done action. The holding period cell forwards date edits, the delete cell
 * forwards clicks, and the style helpers at the end keep weight, alignment and line height
 * consistent across cells.
 */
package com.privovio.publicfeature.feature.inventory.view.offset.statement.table

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.input.KeyboardActionHandler
import androidx.compose.foundation.text.input.OutputTransformation
import androidx.compose.foundation.text.input.TextFieldDecorator
import androidx.compose.foundation.text.input.TextFieldLineLimits
import androidx.compose.foundation.text.input.rememberTextFieldState
import androidx.compose.foundation.text.input.setTextAndPlaceCursorAtEnd
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableDoubleStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.getValue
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
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em

import com.privovio.publicfeature.feature.inventory.R
import com.privovio.publicfeature.feature.inventory.utils.INVENTORY_TIGHT_LINE_HEIGHT
import com.privovio.publicfeature.feature.inventory.utils.INVENTORY_TIGHT_LINE_HEIGHT_STYLE
import com.privovio.publicfeature.feature.inventory.view.composable.InventoryEditDate
import com.privovio.publicfeature.feature.inventory.view.composable.INVENTORY_EDIT_DATE_FONT_SIZE
import com.privovio.publicfeature.feature.inventory.view.composable.InventoryStock
import com.privovio.publicfeature.feature.inventory.view.offset.data.InventoryOffsetTradeType
import com.privovio.publicfeature.feature.inventory.view.offset.data.getColor
import com.privovio.publicfeature.feature.inventory.view.offset.data.textResId
import com.privovio.publicfeature.feature.inventory.view.offset.statement.data.InventoryOffsetStatementColumn
import com.privovio.publicfeature.feature.inventory.view.offset.statement.data.InventoryOffsetStatementColumn.AverageBuyPrice
import com.privovio.publicfeature.feature.inventory.view.offset.statement.data.InventoryOffsetStatementColumn.AverageSellPrice
import com.privovio.publicfeature.feature.inventory.view.offset.statement.data.InventoryOffsetStatementColumn.Broker
import com.privovio.publicfeature.feature.inventory.view.offset.statement.data.InventoryOffsetStatementColumn.Delete
import com.privovio.publicfeature.feature.inventory.view.offset.statement.data.InventoryOffsetStatementColumn.HoldingDays
import com.privovio.publicfeature.feature.inventory.view.offset.statement.data.InventoryOffsetStatementColumn.HoldingPeriod
import com.privovio.publicfeature.feature.inventory.view.offset.statement.data.InventoryOffsetStatementColumn.ShareHoldings
import com.privovio.publicfeature.feature.inventory.view.offset.statement.data.InventoryOffsetStatementColumn.Stock
import com.privovio.publicfeature.feature.inventory.view.offset.statement.data.InventoryOffsetStatementColumn.TotalProfitAndLossAndRoi
import com.privovio.publicfeature.feature.inventory.view.offset.statement.data.InventoryOffsetStatementColumn.TradeAttribute
import com.privovio.publicfeature.feature.inventory.view.offset.statement.data.contentTextAlign
import com.privovio.publicfeature.feature.inventory.view.offset.statement.data.InventoryOffsetStatementItem
import com.privovio.publicfeature.feature.inventory.view.offset.statement.extension.INVENTORY_OFFSET_STATEMENT_CELL_LINE_HEIGHT
import com.privovio.publicfeature.feature.inventory.view.offset.statement.extension.INVENTORY_OFFSET_STATEMENT_CELL_MAX_FONT_SIZE
import com.privovio.publicfeature.feature.inventory.view.offset.statement.extension.INVENTORY_OFFSET_STATEMENT_CELL_ROW_SPACING
import com.privovio.publicfeature.feature.inventory.view.offset.statement.extension.INVENTORY_OFFSET_STATEMENT_CHIP_HORIZONTAL_PADDING
import com.privovio.publicfeature.feature.inventory.view.offset.statement.extension.INVENTORY_OFFSET_STATEMENT_CHIP_VERTICAL_PADDING
import com.privovio.publicfeature.feature.inventory.view.offset.statement.extension.INVENTORY_OFFSET_STATEMENT_ROW_MIN_HEIGHT
import com.privovio.publicfeature.feature.inventory.view.offset.statement.extension.inventoryOffsetStatementCellAutoSize
import com.privovio.publicfeature.feature.inventory.view.offset.statement.extension.inventoryOffsetStatementChipAutoSize
import com.privovio.publicfeature.feature.inventory.view.offset.statement.extension.rememberInventoryOffsetStatementCellAutoSizes
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333
import com.privovio.publicfeature.ui.foundation.theme.ColorFF39B54A
import com.privovio.publicfeature.ui.foundation.theme.ColorFFD9D9D9
import com.privovio.publicfeature.ui.foundation.theme.ColorFFEA272D
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFC5555
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFD7B2
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import com.privovio.publicfeature.utils.extension.orDefault

import java.util.Calendar

/**
 * Dispatches on the column to one cell composable. The caller owns all data, so each edit or click
 * leaves only through its matching callback, and a cell redraws when a new item arrives.
 */
@Composable
internal fun InventoryOffsetStatementContentCell(
    column: InventoryOffsetStatementColumn,
    item: InventoryOffsetStatementItem,
    onAverageBuyPriceChange: (String) -> Unit,
    onAverageSellPriceChange: (String) -> Unit,
    onBuyDateChange: (Calendar) -> Unit,
    onSellDateChange: (Calendar) -> Unit,
    onDeleteClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Shared by every branch except Stock: it fills the width and adds the column's own horizontal
    // content padding on top of the caller's modifier.
    val contentModifier = modifier
        .fillMaxWidth()
        .padding(column.contentHorizontalPadding)

    // There is one branch per column entry, so a new InventoryOffsetStatementColumn entry needs
    // its own branch here before it can render.
    when (column) {
        Stock -> {
            // Stock builds on the bare caller modifier, so it gets no column padding. It is the
            // only cell given a minimum height, INVENTORY_OFFSET_STATEMENT_ROW_MIN_HEIGHT.
            InventoryStock(
                holdingType = item.holdingType,
                stockName = item.stockName,
                stockId = item.stockId,
                modifier = modifier
                    .fillMaxWidth()
                    .defaultMinSize(minHeight = INVENTORY_OFFSET_STATEMENT_ROW_MIN_HEIGHT)
            )
        }

        // The column is passed so both lines follow the column's content alignment and text
        // alignment.
        TotalProfitAndLossAndRoi -> {
            InventoryOffsetStatementTotalProfitAndLossCell(
                totalProfitAndLoss = item.totalProfitAndLoss,
                roi = item.roi,
                column = column,
                modifier = contentModifier
            )
        }

        // The chip takes its color and label from the trade type alone; no column-driven alignment
        // is passed in.
        TradeAttribute -> {
            InventoryOffsetStatementTradeAttributeCell(
                type = item.offsetTradeType,
                modifier = contentModifier
            )
        }

        // Shares are formatted by toInventoryOffsetStatementShareHoldingsText and drawn in
        // ColorFFFFFFFF, while holding days and broker below use ColorFFD9D9D9.
        ShareHoldings -> {
            InventoryOffsetStatementTextCell(
                text = item.shareholdings.toInventoryOffsetStatementShareHoldingsText(),
                column = column,
                color = ColorFFFFFFFF,
                modifier = contentModifier
            )
        }

        // The two price branches differ only in which price they show and which callback receives
        // the typed text.
        AverageBuyPrice -> {
            InventoryOffsetStatementPriceCell(
                price = item.averageBuyPrice,
                onValueChange = onAverageBuyPriceChange,
                column = column,
                modifier = contentModifier
            )
        }

        AverageSellPrice -> {
            InventoryOffsetStatementPriceCell(
                price = item.averageSellPrice,
                onValueChange = onAverageSellPriceChange,
                column = column,
                modifier = contentModifier
            )
        }

        // Both dates arrive as Calendar objects, and edits go back through separate buy and sell
        // callbacks.
        HoldingPeriod -> {
            InventoryOffsetStatementHoldingPeriodCell(
                buyDate = item.buyDate,
                sellDate = item.sellDate,
                onBuyDateChange = onBuyDateChange,
                onSellDateChange = onSellDateChange,
                column = column,
                modifier = contentModifier
            )
        }

        // Holding days is shown in its plain toString form with no extra formatting.
        HoldingDays -> {
            InventoryOffsetStatementTextCell(
                text = item.holdingDays.toString(),
                column = column,
                color = ColorFFD9D9D9,
                modifier = contentModifier
            )
        }

        // The broker name is shown as given; a name too long for the cell is cut with an ellipsis
        // by the text cell's single-line limit.
        Broker -> {
            InventoryOffsetStatementTextCell(
                text = item.brokerName,
                column = column,
                color = ColorFFD9D9D9,
                modifier = contentModifier
            )
        }

        // No item data reaches this cell, so the callback itself must identify which row is being
        // deleted.
        Delete -> {
            InventoryOffsetStatementDeleteCell(
                onDeleteClick = onDeleteClick,
                column = column,
                modifier = contentModifier
            )
        }
    }
}

/**
 * 文字 cell。
 */
@Composable
private fun InventoryOffsetStatementTextCell(
    text: String,
    column: InventoryOffsetStatementColumn,
    color: Color,
    modifier: Modifier = Modifier
) {
    // Top-aligned so the single line sits at the top of the cell, placed horizontally by the
    // column's content alignment.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = column.contentAlignment,
        modifier = modifier
    ) {
        // Auto-sizes within inventoryOffsetStatementCellAutoSize on one line; text that still does
        // not fit at the smallest size ends in an ellipsis.
        BasicText(
            autoSize = inventoryOffsetStatementCellAutoSize(),
            text = text,
            style = inventoryOffsetStatementCellTextStyle(column.contentTextAlign),
            color = { color },
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
    }
}

/**
 * 損益與報酬率 cell。
 */
@Composable
private fun InventoryOffsetStatementTotalProfitAndLossCell(
    totalProfitAndLoss: Double,
    roi: Double?,
    column: InventoryOffsetStatementColumn,
    modifier: Modifier = Modifier
) {
    // Remembered auto-size settings with one entry per line, primary for profit and loss and
    // secondary for ROI, so each line sizes on its own.
    val autoSizes = rememberInventoryOffsetStatementCellAutoSizes()

    // Centers the two lines vertically as a block, with
    // INVENTORY_OFFSET_STATEMENT_CELL_ROW_SPACING between them.
    Column(
        verticalArrangement = Arrangement.spacedBy(
            space = INVENTORY_OFFSET_STATEMENT_CELL_ROW_SPACING,
            alignment = Alignment.CenterVertically
        ),
        horizontalAlignment = column.contentAlignment,
        modifier = modifier,
    ) {
        // The color follows the sign of the value: 1500.0 gives ColorFFEA272D, -20.0 gives
        // ColorFF39B54A and 0.0 gives ColorFFD9D9D9.
        val totalProfitAndLossColor = totalProfitAndLoss.getRelativeNumberColor()
        BasicText(
            autoSize = autoSizes.primary,
            text = totalProfitAndLoss.toInventoryOffsetStatementProfitAndLossText(),
            style = inventoryOffsetStatementProfitTextStyle(
                textAlign = column.contentTextAlign,
                fontWeight = FontWeight.Medium
            ),
            color = { totalProfitAndLossColor },
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
        // ROI may be null. A null or NaN ROI gets ColorFFD9D9D9, the same as zero, and its text
        // comes from toInventoryOffsetStatementRoiText, which takes the nullable value.
        val roiColor = roi.getRelativeNumberColor()
        BasicText(
            autoSize = autoSizes.secondary,
            text = roi.toInventoryOffsetStatementRoiText(),
            style = inventoryOffsetStatementProfitTextStyle(
                textAlign = column.contentTextAlign,
                fontWeight = FontWeight.Normal
            ),
            color = { roiColor },
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
    }
}

/**
 * 數字顏色，根據對應的數值給予顏色
 */
@Composable
private fun Number?.getRelativeNumberColor(): Color {
    // Any Number is widened to Double, so Int, Long and Float values follow the same sign rules;
    // null returns ColorFFD9D9D9 early.
    val number = this?.toDouble() ?: return ColorFFD9D9D9
    // NaN compares false against 0 both ways and would reach else anyway; this returns the same
    // ColorFFD9D9D9 explicitly.
    if (number.isNaN()) return ColorFFD9D9D9

    // The comparisons are strict: only values above zero get ColorFFEA272D, only values below zero
    // get ColorFF39B54A, and both 0.0 and -0.0 fall to else.
    return when {
        number > 0 -> {
            ColorFFEA272D
        }

        number < 0 -> {
            ColorFF39B54A
        }

        else -> {
            ColorFFD9D9D9
        }
    }
}

/**
 * One radius serves the chip's clip and its border, so the fill and the outline follow the same
 * rounded outline.
 */
private val INVENTORY_OFFSET_STATEMENT_TRADE_ATTRIBUTE_CORNER_RADIUS = 14.dp

/**
 * 交易屬性 cell。
 */
@Composable
private fun InventoryOffsetStatementTradeAttributeCell(
    type: InventoryOffsetTradeType,
    modifier: Modifier = Modifier
) {
    // A single shape instance is used for clipping and for the border so the two match exactly.
    val shape = RoundedCornerShape(INVENTORY_OFFSET_STATEMENT_TRADE_ATTRIBUTE_CORNER_RADIUS)
    // The order matters. Clip comes first so the fill stays inside the rounded shape. The border
    // and the tinted fill (the type's color at 0.2 alpha) cover the whole chip. Padding comes
    // last, so it insets the label inside them.
    val attributeModifier = modifier
        .clip(shape)
        .border(
            width = 1.dp,
            color = type.getColor(),
            shape = shape
        )
        .background(color = type.getColor().copy(alpha = 0.2f))
        .padding(
            horizontal = INVENTORY_OFFSET_STATEMENT_CHIP_HORIZONTAL_PADDING,
            vertical = INVENTORY_OFFSET_STATEMENT_CHIP_VERTICAL_PADDING
        )

    // Centers the label inside the padded chip.
    Box(
        contentAlignment = Alignment.Center,
        modifier = attributeModifier
    ) {
        // The label uses the chip auto-size settings rather than the regular cell ones, centered
        // on a single line.
        BasicText(
            autoSize = inventoryOffsetStatementChipAutoSize(),
            text = type.getText(),
            style = inventoryOffsetStatementCellTextStyle(TextAlign.Center),
            color = { Color.Unspecified },
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

@Composable
private fun InventoryOffsetTradeType.getText(): String {
    // A type with no text resource id skips stringResource and takes its label from orDefault.
    return textResId
        ?.let { textResId -> stringResource(id = textResId) }
        .orDefault()
}

/**
 * 可編輯的均價 cell（平均買入價格、平均賣出價格），內容垂直置中。
 */
@Composable
private fun InventoryOffsetStatementPriceCell(
    price: Double,
    onValueChange: (String) -> Unit,
    column: InventoryOffsetStatementColumn,
    modifier: Modifier = Modifier
) {
    // Used only to drop focus after the Done action.
    val focusManager = LocalFocusManager.current
    // Seeded from the formatted price on first composition only; later prices reach the field
    // through the decorator's effect.
    val textFieldState = rememberTextFieldState(price.toInventoryOffsetStatementPriceText())
    // Shared with the text field so that focus changes can switch the output transformation.
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()
    // Null while focused and a formatting transformation otherwise.
    val outputTransformation = rememberPriceOutputTransformation(isFocused)
    // Keyed on price, so a new price from the caller resets this state, and the decorator's effect
    // below then syncs the field text, which rememberTextFieldState seeded only once.
    val inputPrice by remember(price) { mutableDoubleStateOf(price) }
    // Recomputed whenever the typed text changes. Text that does not parse to the remembered price,
    // as formatted for the field, is highlighted. For a price of 12.5, typing "13" or clearing the
    // field gives ColorFFFFD7B2, while "12.50" parses to 12.5 and stays ColorFFFFFFFF.
    val textColor = remember(
        inputPrice,
        textFieldState.text
    ) {
        val shownPrice = inputPrice.toInventoryOffsetStatementPriceText().toDoubleOrNull()
        mutableStateOf(
            if (textFieldState.text.toString().toDoubleOrNull() != shownPrice) {
                ColorFFFFD7B2
            } else {
                ColorFFFFFFFF
            }
        )
    }

    Column(
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = column.contentAlignment,
        modifier = modifier
    ) {
        // The color comes from textColor, so edits are highlighted as the user types. Alignment is
        // fixed to End here rather than following the column.
        val textStyle = TextStyle(
            color = textColor.value,
            fontSize = INVENTORY_OFFSET_STATEMENT_CELL_MAX_FONT_SIZE,
            textAlign = TextAlign.End,
            platformStyle = PlatformTextStyle(includeFontPadding = true)
        )
        // Number keyboard with a Done key; the Done key is the only path that reports a new price.
        val keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Number,
            imeAction = ImeAction.Done,
        )
        // Remembered against the values it captures, so the handler is rebuilt if the state, the
        // callback or the focus manager changes.
        val onKeyboardAction = remember(textFieldState, onValueChange, focusManager) {
            KeyboardActionHandler {
                // Empty text is not sent to onValueChange, but focus is still cleared below.
                if (textFieldState.text.isNotEmpty()) {
                    // Any non-empty text is sent unparsed, so the caller decides what to do with
                    // text that is not a number.
                    onValueChange(textFieldState.text.toString())
                }
                // Clearing focus flips isFocused, which swaps in the formatting output
                // transformation.
                focusManager.clearFocus()
            }
        }
        // Rebuilt on each recomposition of this column. It adds no visuals of its own and only
        // hosts the sync effect around the inner field.
        val decorator = object : TextFieldDecorator {
            @Composable
            override fun Decoration(innerTextField: @Composable () -> Unit) {
                // 均價變動時，把輸入框文字同步成標準價格格式
                LaunchedEffect(inputPrice) {
                    // This also runs on first composition, writing the same formatted text the
                    // state was seeded with. An unchanged price does not rerun it, so typed text
                    // that the caller does not turn into a new price stays in the field.
                    textFieldState.setTextAndPlaceCursorAtEnd(inputPrice.toInventoryOffsetStatementPriceText())
                }
                // The inner field is called exactly once, as a TextFieldDecorator requires, so the
                // editable text appears inside the decoration.
                innerTextField()
            }
        }
        // The output transformation changes only what is drawn, so textFieldState.text, the color
        // check and the Done callback all still see the raw input.
        BasicTextField(
            state = textFieldState,

            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(4.dp))
                .background(ColorFF333333)
                .padding(horizontal = 4.dp, vertical = 5.dp),
            readOnly = false,
            textStyle = textStyle,
            keyboardOptions = keyboardOptions,
            onKeyboardAction = onKeyboardAction,

            lineLimits = TextFieldLineLimits.SingleLine,
            interactionSource = interactionSource,
            cursorBrush = SolidColor(ColorFFFFD7B2),
            outputTransformation = outputTransformation,
            decorator = decorator,
        )
    }
}

/**
 * Price 專用 [OutputTransformation]。
 *
 * 失焦時把可解析的輸入轉成標準價格顯示；
 * Focused 狀態直接回 null（不啟用 transformation），保留使用者原始輸入。
 */
@Composable
private fun rememberPriceOutputTransformation(isFocused: Boolean): OutputTransformation? {
    // Keyed on focus, so one transformation instance is kept until focus flips.
    return remember(isFocused) {
        if (isFocused) {
            null
        } else {
            OutputTransformation {
                // Text that does not parse as a Double is drawn unchanged, so an unfocused field
                // holding unparseable text shows exactly what was typed.
                val rawInput = originalText.toString().toDoubleOrNull() ?: return@OutputTransformation
                // Replaces the whole displayed range with the formatted price. For example, a
                // stored "12.5" is drawn as toInventoryOffsetStatementPriceText(12.5), while the
                // stored text stays "12.5".
                replace(0, length, rawInput.toInventoryOffsetStatementPriceText())
            }
        }
    }
}

/**
 * 可編輯的持股期間 cell，顯示「買進日期 ~ 賣出日期」。
 */
@Composable
private fun InventoryOffsetStatementHoldingPeriodCell(
    buyDate: Calendar,
    sellDate: Calendar,
    onBuyDateChange: (Calendar) -> Unit,
    onSellDateChange: (Calendar) -> Unit,
    column: InventoryOffsetStatementColumn,
    modifier: Modifier = Modifier
) {
    // Centers the dates and the separator vertically and spaces them by
    // INVENTORY_OFFSET_STATEMENT_CELL_ROW_SPACING, grouped by the column's content alignment.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement =
            Arrangement.spacedBy(INVENTORY_OFFSET_STATEMENT_CELL_ROW_SPACING, column.contentAlignment),
        modifier = modifier
    ) {
        // The buy date comes first and the sell date follows the separator; each edit goes only to
        // its own callback.
        InventoryEditDate(
            date = buyDate,
            onDateEdited = onBuyDateChange
        )

        // The separator uses the date font size with the cell line height so it lines up with the
        // date text.
        BasicText(
            text = "~",
            style = TextStyle(
                fontSize = INVENTORY_EDIT_DATE_FONT_SIZE,
                lineHeight = INVENTORY_OFFSET_STATEMENT_CELL_LINE_HEIGHT
            ),
            color = { Color.Unspecified },
            maxLines = 1
        )

        InventoryEditDate(
            date = sellDate,
            onDateEdited = onSellDateChange
        )
    }
}

/**
 * 刪除按鈕 cell。
 */
@Composable
private fun InventoryOffsetStatementDeleteCell(
    onDeleteClick: () -> Unit,
    column: InventoryOffsetStatementColumn,
    modifier: Modifier = Modifier
) {
    // Top-aligned like the text cell. The outer modifier carries width and padding, while the
    // button starts from a fresh Modifier so it wraps its label.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = column.contentAlignment,
        modifier = modifier
    ) {
        val shape = RoundedCornerShape(4.dp)
        // clickable comes after the clip and the fill, so its ripple stays inside the rounded
        // shape. Because padding comes after clickable, the padded area is part of the touch
        // target.
        val deleteModifier = Modifier
            .clip(shape)
            .border(
                width = 1.dp,
                color = ColorFFFC5555,
                shape = shape
            )
            .background(color = ColorFFFC5555.copy(alpha = 0.1f))
            .clickable(
                onClick = onDeleteClick
            )
            .padding(
                horizontal = INVENTORY_OFFSET_STATEMENT_CHIP_HORIZONTAL_PADDING,
                vertical = INVENTORY_OFFSET_STATEMENT_CHIP_VERTICAL_PADDING
            )

        Box(
            contentAlignment = Alignment.Center,
            modifier = deleteModifier
        ) {
            // The label comes from a string resource and uses the chip auto-size settings with
            // Normal weight instead of the Medium default.
            BasicText(
                autoSize = inventoryOffsetStatementChipAutoSize(),
                text = stringResource(id = R.string.public_feature_feature_inventory_delete),
                style = inventoryOffsetStatementCellTextStyle(TextAlign.Center, FontWeight.Normal),
                color = { Color.Unspecified },
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
}

/**
 * Style for the profit and ROI lines: tight line height with its matching style and 0.01em letter
 * spacing. Size is left to auto-size and color to the caller.
 */
private fun inventoryOffsetStatementProfitTextStyle(
    textAlign: TextAlign,
    fontWeight: FontWeight
): TextStyle {
    return TextStyle(
        fontWeight = fontWeight,
        textAlign = textAlign,
        lineHeight = INVENTORY_TIGHT_LINE_HEIGHT,
        lineHeightStyle = INVENTORY_TIGHT_LINE_HEIGHT_STYLE,
        letterSpacing = 0.01.em
    )
}

/**
 * Plain cell style whose weight defaults to Medium; only the delete label passes a different
 * weight.
 */
private fun inventoryOffsetStatementCellTextStyle(
    textAlign: TextAlign,
    fontWeight: FontWeight = FontWeight.Medium
): TextStyle {
    return TextStyle(
        fontWeight = fontWeight,
        textAlign = textAlign,
        lineHeight = INVENTORY_OFFSET_STATEMENT_CELL_LINE_HEIGHT
    )
}

/**
 * Stacks one cell per column entry, each at its column's minWidth, using a single preview item
 * with no-op callbacks.
 */
@Suppress("UnusedPrivateMember")
@Preview
@Composable
private fun InventoryOffsetStatementContentCellPreview() {
    // first() throws on an empty list, so the preview needs at least one item.
    val item = previewInventoryOffsetStatementItems.first()

    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .background(color = INVENTORY_OFFSET_STATEMENT_ROW_BACKGROUND_COLOR)
        ) {
            // Iterating the entries exercises every branch of the dispatcher, so a new column
            // appears here without further changes.
            InventoryOffsetStatementColumn.entries.forEach {
                InventoryOffsetStatementContentCell(
                    column = it,
                    item = item,
                    onAverageBuyPriceChange = { },
                    onAverageSellPriceChange = { },
                    onBuyDateChange = { },
                    onSellDateChange = { },
                    onDeleteClick = { },
                    modifier = Modifier.width(it.minWidth)
                )
            }
        }
    }
}
