/*
 * Defines the layout of the inventory offset statement table: each column's minimum and maximum
 * width, its header and content padding, and the exact strings its cells hold, so a measuring pass
 * can size columns to their content. inventoryOffsetStatementColumns builds one TableColumn for
 * each InventoryOffsetStatementColumn entry and gives it a content-based width from minWidth,
 * maxWidth for the current screen and extraWidth. extraWidth adds in contentHorizontalPadding, so
 * the padding chosen for cells and the width reserved for it come from one definition. The text
 * formatters at the end produce the strings returned for measurement, so changing a format changes
 * the measured width.
 */
package com.privovio.publicfeature.feature.inventory.view.offset.statement.table

import androidx.compose.foundation.layout.PaddingValues
import java.math.RoundingMode
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em

import com.privovio.publicfeature.feature.inventory.view.offset.data.InventoryOffsetTradeType
import com.privovio.publicfeature.feature.inventory.view.offset.statement.data.InventoryOffsetStatementColumn
import com.privovio.publicfeature.feature.inventory.view.offset.statement.data.InventoryOffsetStatementItem
import com.privovio.publicfeature.feature.inventory.view.offset.statement.extension.INVENTORY_OFFSET_STATEMENT_CELL_MAX_FONT_SIZE
import com.privovio.publicfeature.feature.inventory.view.offset.statement.extension.INVENTORY_OFFSET_STATEMENT_CHIP_HORIZONTAL_PADDING
import com.privovio.publicfeature.feature.inventory.view.offset.statement.extension.INVENTORY_OFFSET_STATEMENT_COLUMN_MAX_WIDTH
import com.privovio.publicfeature.feature.inventory.view.offset.statement.extension.INVENTORY_OFFSET_STATEMENT_HEADER_START_SPACING
import com.privovio.publicfeature.feature.inventory.view.offset.statement.extension.INVENTORY_OFFSET_STATEMENT_TABLE_COLUMN_SPACING
import com.privovio.publicfeature.feature.inventory.view.offset.statement.extension.INVENTORY_OFFSET_STATEMENT_TABLE_END_SPACE
import com.privovio.publicfeature.feature.inventory.view.offset.statement.extension.INVENTORY_OFFSET_STATEMENT_TABLE_NARROW_COLUMN_SPACING
import com.privovio.publicfeature.ui.foundation.component.table.data.TableColumn
import com.privovio.publicfeature.ui.foundation.component.table.data.TableColumnWidth
import com.privovio.publicfeature.ui.foundation.component.table.data.TableColumns
import com.privovio.publicfeature.utils.android.extension.formatToString
import com.privovio.publicfeature.utils.extension.orDefault
import com.privovio.publicfeature.utils.extension.toNumberFormat

import java.util.Calendar

/**
 * Multiplied with the screen ratio below, this caps the Stock column at 0.95 × 0.255 = 0.24225 of
 * the screen width.
 */
private const val INVENTORY_OFFSET_STATEMENT_STOCK_TABLE_WIDTH_RATIO = 0.255f
private const val INVENTORY_OFFSET_STATEMENT_TABLE_SCREEN_WIDTH_RATIO = 0.95f

/**
 * Added only to the profit and ROI column, as room beyond the measured text width.
 */
private val INVENTORY_OFFSET_STATEMENT_PROFIT_LETTER_SPACING_ALLOWANCE: Dp = 2.dp

/**
 * Doubled so both sides of the trade attribute chip are covered.
 */
private val INVENTORY_OFFSET_STATEMENT_TRADE_ATTRIBUTE_CHIP_HORIZONTAL_PADDING: Dp = INVENTORY_OFFSET_STATEMENT_CHIP_HORIZONTAL_PADDING * 2f

private val INVENTORY_OFFSET_STATEMENT_PRICE_FIELD_HORIZONTAL_PADDING: Dp = 8.dp

private val INVENTORY_OFFSET_STATEMENT_HOLDING_PERIOD_CHIP_HORIZONTAL_PADDING: Dp = 16.dp

/**
 * Doubled for both sides of the delete button, in the same way as the trade attribute chip.
 */
private val INVENTORY_OFFSET_STATEMENT_DELETE_BUTTON_HORIZONTAL_PADDING: Dp = INVENTORY_OFFSET_STATEMENT_CHIP_HORIZONTAL_PADDING * 2f

/**
 * 持有期間欄位中，用於分隔買進與賣出日期的分隔符號。
 */
internal const val INVENTORY_OFFSET_STATEMENT_HOLDING_PERIOD_SEPARATOR = "~"

/**
 * 用於測量 Inventory Offset Statement 表格文字寬度的文字樣式。
 * 這個樣式只用於測量文字寬度，不用於實際顯示文字。
 */
val INVENTORY_OFFSET_STATEMENT_MEASURE_TEXT_STYLE = TextStyle(
    fontSize = INVENTORY_OFFSET_STATEMENT_CELL_MAX_FONT_SIZE,
    fontWeight = FontWeight.Medium,
    lineHeight = 1.2.em
)

/**
 * Lower bound for each column's content width. HoldingPeriod is the widest because its single cell
 * holds two dates and a separator.
 */
val InventoryOffsetStatementColumn.minWidth: Dp
    get() = when (this) {
        InventoryOffsetStatementColumn.Stock -> 96.dp
        InventoryOffsetStatementColumn.TotalProfitAndLossAndRoi -> 92.dp
        InventoryOffsetStatementColumn.TradeAttribute -> 88.dp
        InventoryOffsetStatementColumn.ShareHoldings -> 84.dp
        InventoryOffsetStatementColumn.AverageBuyPrice -> 85.dp
        InventoryOffsetStatementColumn.AverageSellPrice -> 85.dp
        InventoryOffsetStatementColumn.HoldingPeriod -> 217.dp
        InventoryOffsetStatementColumn.HoldingDays -> 76.dp
        InventoryOffsetStatementColumn.Broker -> 100.dp
        // Includes the table end space, which contentHorizontalPadding also puts at the end of
        // this last column.
        InventoryOffsetStatementColumn.Delete -> 68.dp + INVENTORY_OFFSET_STATEMENT_TABLE_END_SPACE
    }

/**
 * Only Stock scales with the screen. Every other column shares one fixed cap.
 */
fun InventoryOffsetStatementColumn.maxWidth(screenWidth: Dp): Dp {
    return when (this) {
        InventoryOffsetStatementColumn.Stock -> {
            // maxOf keeps the cap at or above minWidth. At 400dp the product is 96.9dp, which wins
            // over 96dp. At 360dp it is 87.21dp, so the 96dp minimum is used instead.
            maxOf(
                screenWidth *
                    INVENTORY_OFFSET_STATEMENT_TABLE_SCREEN_WIDTH_RATIO *
                    INVENTORY_OFFSET_STATEMENT_STOCK_TABLE_WIDTH_RATIO,
                minWidth
            )
        }
        else -> {
            INVENTORY_OFFSET_STATEMENT_COLUMN_MAX_WIDTH
        }
    }
}

/**
 * Returns the strings that a column's cell would show for one item, so the caller can measure
 * them. Both text inputs are passed in instead of being resolved here.
 */
fun inventoryOffsetStatementMeasureTexts(
    column: TableColumn<InventoryOffsetStatementColumn>,
    item: InventoryOffsetStatementItem,
    tradeAttributeText: (InventoryOffsetTradeType) -> String,
    deleteText: String
): List<String> {
    // Only the column's key matters; the rest of the TableColumn is ignored here.
    return column.key.cellTexts(item, tradeAttributeText, deleteText)
}

/**
 * Uses the same formatters as the cell content, so measured widths match what is formatted.
 * TotalProfitAndLossAndRoi is the only column that yields two strings, the profit text and the ROI
 * text. Every other column yields one.
 */
private fun InventoryOffsetStatementColumn.cellTexts(
    item: InventoryOffsetStatementItem,
    tradeAttributeText: (InventoryOffsetTradeType) -> String,
    deleteText: String
): List<String> {
    return when (this) {
        InventoryOffsetStatementColumn.Stock -> listOf(
            item.stockName.orDefault()
        )
        InventoryOffsetStatementColumn.TotalProfitAndLossAndRoi -> listOf(
            item.totalProfitAndLoss.toInventoryOffsetStatementProfitAndLossText(),
            item.roi.toInventoryOffsetStatementRoiText()
        )
        InventoryOffsetStatementColumn.TradeAttribute -> listOf(
            tradeAttributeText(item.offsetTradeType)
        )
        InventoryOffsetStatementColumn.ShareHoldings -> listOf(
            item.shareholdings.toInventoryOffsetStatementShareHoldingsText()
        )
        InventoryOffsetStatementColumn.AverageBuyPrice -> listOf(
            item.averageBuyPrice.toInventoryOffsetStatementPriceText()
        )
        InventoryOffsetStatementColumn.AverageSellPrice -> listOf(
            item.averageSellPrice.toInventoryOffsetStatementPriceText()
        )
        // One string holding both dates around the separator, with a space on each side, so the
        // whole range is measured as a unit.
        InventoryOffsetStatementColumn.HoldingPeriod -> listOf(
            "${item.buyDate.toInventoryOffsetStatementDateText()} $INVENTORY_OFFSET_STATEMENT_HOLDING_PERIOD_SEPARATOR ${item.sellDate.toInventoryOffsetStatementDateText()}"
        )
        // Plain toString, with no grouping or other formatting.
        InventoryOffsetStatementColumn.HoldingDays -> listOf(
            item.holdingDays.toString()
        )
        InventoryOffsetStatementColumn.Broker -> listOf(
            item.brokerName
        )
        InventoryOffsetStatementColumn.Delete -> listOf(
            deleteText
        )
    }
}

/**
 * Width reserved beyond the measured text: the column's content padding (start plus end) plus a
 * column-specific allowance. For example, TradeAttribute gets 2 × column spacing from its padding
 * plus 2 × chip padding. AverageBuyPrice gets only a start column spacing plus 8dp.
 */
val InventoryOffsetStatementColumn.extraWidth: Dp
    get() = contentHorizontalPadding.horizontalSum() + when (this) {
        InventoryOffsetStatementColumn.Stock -> 0.dp
        InventoryOffsetStatementColumn.TotalProfitAndLossAndRoi ->
            INVENTORY_OFFSET_STATEMENT_PROFIT_LETTER_SPACING_ALLOWANCE
        InventoryOffsetStatementColumn.TradeAttribute -> INVENTORY_OFFSET_STATEMENT_TRADE_ATTRIBUTE_CHIP_HORIZONTAL_PADDING
        InventoryOffsetStatementColumn.ShareHoldings -> 0.dp
        InventoryOffsetStatementColumn.AverageBuyPrice -> INVENTORY_OFFSET_STATEMENT_PRICE_FIELD_HORIZONTAL_PADDING
        InventoryOffsetStatementColumn.AverageSellPrice -> INVENTORY_OFFSET_STATEMENT_PRICE_FIELD_HORIZONTAL_PADDING
        InventoryOffsetStatementColumn.HoldingPeriod ->
            INVENTORY_OFFSET_STATEMENT_HOLDING_PERIOD_CHIP_HORIZONTAL_PADDING
        InventoryOffsetStatementColumn.HoldingDays -> 0.dp
        InventoryOffsetStatementColumn.Broker -> 0.dp
        InventoryOffsetStatementColumn.Delete -> INVENTORY_OFFSET_STATEMENT_DELETE_BUTTON_HORIZONTAL_PADDING
    }

/**
 * Left plus right under LTR equals start plus end. The total is the same in either direction, so
 * fixing LTR does not change the result.
 */
private fun PaddingValues.horizontalSum(): Dp {
    return calculateLeftPadding(LayoutDirection.Ltr) + calculateRightPadding(LayoutDirection.Ltr)
}

/**
 * Headers fall into three groups. Stock, TradeAttribute, HoldingPeriod and Broker get equal column
 * spacing on both sides. The numeric columns start with the header start spacing instead. Delete
 * has only the table end space.
 */
val InventoryOffsetStatementColumn.headerHorizontalPadding: PaddingValues
    get() = when (this) {
        InventoryOffsetStatementColumn.Stock,
        InventoryOffsetStatementColumn.TradeAttribute,
        InventoryOffsetStatementColumn.HoldingPeriod,
        InventoryOffsetStatementColumn.Broker -> PaddingValues(
            horizontal = INVENTORY_OFFSET_STATEMENT_TABLE_COLUMN_SPACING
        )
        InventoryOffsetStatementColumn.TotalProfitAndLossAndRoi,
        InventoryOffsetStatementColumn.ShareHoldings,
        InventoryOffsetStatementColumn.AverageBuyPrice,
        InventoryOffsetStatementColumn.AverageSellPrice,
        InventoryOffsetStatementColumn.HoldingDays -> PaddingValues(
            start = INVENTORY_OFFSET_STATEMENT_HEADER_START_SPACING,
            end = INVENTORY_OFFSET_STATEMENT_TABLE_COLUMN_SPACING
        )
        InventoryOffsetStatementColumn.Delete -> PaddingValues(
            end = INVENTORY_OFFSET_STATEMENT_TABLE_END_SPACE
        )
    }

/**
 * This padding also feeds extraWidth. Changing a value here changes both the cell spacing and the
 * column's reserved width.
 */
val InventoryOffsetStatementColumn.contentHorizontalPadding: PaddingValues
    get() = when (this) {
        InventoryOffsetStatementColumn.Stock,
        InventoryOffsetStatementColumn.TotalProfitAndLossAndRoi,
        InventoryOffsetStatementColumn.TradeAttribute,
        InventoryOffsetStatementColumn.HoldingDays,
        InventoryOffsetStatementColumn.Broker -> PaddingValues(
            horizontal = INVENTORY_OFFSET_STATEMENT_TABLE_COLUMN_SPACING
        )
        InventoryOffsetStatementColumn.ShareHoldings,
        InventoryOffsetStatementColumn.HoldingPeriod -> PaddingValues(
            horizontal = INVENTORY_OFFSET_STATEMENT_TABLE_NARROW_COLUMN_SPACING
        )
        // The price columns have start padding only. Their end room comes from the extra
        // price-field allowance in extraWidth.
        InventoryOffsetStatementColumn.AverageBuyPrice,
        InventoryOffsetStatementColumn.AverageSellPrice -> PaddingValues(
            start = INVENTORY_OFFSET_STATEMENT_TABLE_COLUMN_SPACING
        )
        // The end combines normal spacing with the table end space, because Delete is the last
        // column of the table.
        InventoryOffsetStatementColumn.Delete -> PaddingValues(
            start = INVENTORY_OFFSET_STATEMENT_TABLE_COLUMN_SPACING,
            end = INVENTORY_OFFSET_STATEMENT_TABLE_COLUMN_SPACING + INVENTORY_OFFSET_STATEMENT_TABLE_END_SPACE
        )
    }

/**
 * Uses RoundingMode.DOWN, which truncates toward zero instead of rounding up. Positive values get
 * a "+" prefix, and the thousands sign is requested.
 */
fun Double.toInventoryOffsetStatementProfitAndLossText(): String {
    return toNumberFormat(
        roundingMode = RoundingMode.DOWN,
        positivePrefix = "+",
        isShowThousandsSign = true
    )
}

/**
 * A null ROI skips formatting and the "%" suffix; the null string then goes to orDefault. A
 * non-null ROI is truncated toward zero with up to two decimals and a "+" prefix.
 */
fun Double?.toInventoryOffsetStatementRoiText(): String {
    return this?.toNumberFormat(
        decimalPointPlaceholderCount = 2,
        decimalPointFillZeroCount = 0,
        roundingMode = RoundingMode.DOWN,
        positivePrefix = "+",
    )
        ?.plus("%")
        .orDefault()
}

/**
 * Share counts are whole numbers, so only the thousands sign is requested and no decimal settings
 * are passed.
 */
fun Long.toInventoryOffsetStatementShareHoldingsText(): String {
    return toNumberFormat(
        isShowThousandsSign = true
    )
}

fun Double.toInventoryOffsetStatementPriceText(): String {
    // Prices show up to two decimals, and a zero fill count lets fewer decimals be shown.
    return toNumberFormat(decimalPointPlaceholderCount = 2, decimalPointFillZeroCount = 0, roundingMode = RoundingMode.DOWN)
}

/**
 * Formats the Calendar's Date with the "yyyy/MM/dd" pattern. Buy and sell dates use the same
 * pattern, so both halves of the holding period read alike.
 */
fun Calendar.toInventoryOffsetStatementDateText(): String {
    return time.formatToString("yyyy/MM/dd")
}

/**
 * screenWidth only affects the Stock column's cap. Columns keep the order of
 * InventoryOffsetStatementColumn.entries, so reordering the enum reorders the table.
 */
fun inventoryOffsetStatementColumns(
    screenWidth: Dp
): TableColumns<InventoryOffsetStatementColumn> {
    return TableColumns(
        InventoryOffsetStatementColumn.entries.map { column ->
            TableColumn(
                key = column,
                width = TableColumnWidth.Content(
                    min = column.minWidth,
                    max = column.maxWidth(screenWidth),
                    extraWidth = column.extraWidth
                )
            )
        }
    )
}
