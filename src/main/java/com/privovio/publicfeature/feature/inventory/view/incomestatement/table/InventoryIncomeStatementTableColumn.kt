/*
 * Builds the width rules and display strings for the columns of an inventory income statement
 * table. inventoryIncomeStatementColumns turns every InventoryIncomeStatementColumn entry into a
 * TableColumn whose content width is clamped between a minimum and a maximum and padded by extra
 * width. Those limits come from the per-column properties minWidth, maxWidth, horizontalPadding
 * and endSpace. Separately, cellTexts produces the strings a cell holds for one item, and
 * inventoryIncomeStatementMeasureTexts exposes them per table column so callers can measure them
 * with the shared text style.
 */
package com.privovio.publicfeature.feature.inventory.view.incomestatement.table

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em

import com.privovio.publicfeature.domain.extension.toClosePriceFormat
import com.privovio.publicfeature.domain.extension.toPriceQuoteChangedFormat
import com.privovio.publicfeature.domain.model.commodity.EmptyCommodity
import com.privovio.publicfeature.feature.inventory.view.incomestatement.data.InventoryIncomeStatement
import com.privovio.publicfeature.feature.inventory.view.incomestatement.data.InventoryIncomeStatementColumn
import com.privovio.publicfeature.feature.inventory.view.incomestatement.extension.INVENTORY_INCOME_STATEMENT_CELL_MAX_FONT_SIZE
import com.privovio.publicfeature.feature.inventory.view.incomestatement.extension.INVENTORY_INCOME_STATEMENT_COLUMN_MAX_WIDTH
import com.privovio.publicfeature.feature.inventory.view.incomestatement.extension.INVENTORY_INCOME_STATEMENT_TABLE_COLUMN_SPACING
import com.privovio.publicfeature.feature.inventory.view.incomestatement.extension.INVENTORY_INCOME_STATEMENT_TABLE_END_SPACE
import com.privovio.publicfeature.ui.foundation.component.table.data.TableColumn
import com.privovio.publicfeature.ui.foundation.component.table.data.TableColumnWidth
import com.privovio.publicfeature.ui.foundation.component.table.data.TableColumns
import com.privovio.publicfeature.utils.extension.toNumberFormat
import java.math.RoundingMode
import com.privovio.publicfeature.utils.extension.toTwClosePriceFormat
import com.privovio.publicfeature.utils.extension.toTwPriceQuoteChangedFormat
import com.privovio.publicfeature.utils.extension.orDefault

import kotlin.collections.emptyMap
import kotlin.comparisons.maxOf

/**
 * Sized at the maximum cell font size with medium weight and a 1.2em line height; this is the text
 * style other code uses when measuring cell strings.
 */
internal val INVENTORY_INCOME_STATEMENT_MEASURE_TEXT_STYLE = TextStyle(
    fontSize = INVENTORY_INCOME_STATEMENT_CELL_MAX_FONT_SIZE,
    fontWeight = FontWeight.Medium,
    lineHeight = 1.2.em,
)

/**
 * Share of the screen width treated as the table width before the per-column ratios are applied.
 */
private const val INVENTORY_INCOME_STATEMENT_TABLE_SCREEN_WIDTH_RATIO = 0.95f

/**
 * Together with the letter-spacing allowance below, this adds 11dp on top of the normal column
 * spacing for the price column.
 */
private val INVENTORY_INCOME_STATEMENT_PRICE_CHIP_HORIZONTAL_PADDING = 8.dp
private val INVENTORY_INCOME_STATEMENT_PRICE_LETTER_SPACING_ALLOWANCE = 3.dp
private val INVENTORY_INCOME_STATEMENT_NAME_HORIZONTAL_PADDING = 16.dp

/**
 * Whole numbers only; RoundingMode.DOWN is passed, which truncates toward zero rather than
 * rounding half up.
 */
internal fun Long.toInventoryIncomeStatementAmountText(): String =
    toNumberFormat(
        decimalPointPlaceholderCount = 0,
        roundingMode = RoundingMode.DOWN,
    )

/**
 * A null amount yields an empty string rather than a dash; non-null values get a "+" prefix for
 * positives and no decimals.
 */
internal fun Long?.toInventoryIncomeStatementIncomeText(): String =
    this?.toNumberFormat(
        decimalPointPlaceholderCount = 0,
        roundingMode = RoundingMode.DOWN,
        positivePrefix = "+",
    ).orEmpty()

/**
 * Null or NaN rates show "-"; otherwise two decimals, truncated toward zero, signed with "+" when
 * positive, with "%" appended.
 */
internal fun Double?.toInventoryIncomeStatementRateText(): String =
    if (this == null || isNaN()) {
        "-"
    } else {
        "${toNumberFormat(
            positivePrefix = "+",
            decimalPointPlaceholderCount = 2,
            roundingMode = RoundingMode.DOWN,
        )}%"
    }

/**
 * Unlike the rate text, no "+" prefix is requested, so a share of the portfolio shows unsigned.
 */
internal fun Double.toInventoryIncomeStatementProportionText(): String =
    "${toNumberFormat(decimalPointPlaceholderCount = 2, roundingMode = RoundingMode.DOWN)}%"

/**
 * Column order follows InventoryIncomeStatementColumn.entries; headerWidths may omit a column, in
 * which case only its preset minimum applies.
 */
internal fun inventoryIncomeStatementColumns(
    screenWidth: Dp,
    headerWidths: Map<InventoryIncomeStatementColumn, Dp> = emptyMap(),
): TableColumns<InventoryIncomeStatementColumn> = TableColumns(
    InventoryIncomeStatementColumn.entries.map { column ->
        // 最小寬度取欄位預設最小寬與標題實際寬度的較大者
        val minWidth = maxOf(
            column.minWidth,
            headerWidths[column] ?: 0.dp,
        )
        // The max is never below the min: with a 120dp header on a 400dp screen, Inventory gets
        // min 120dp and max(96.9dp, 120dp) = 120dp.
        TableColumn(
            key = column,
            width = TableColumnWidth.Content(
                min = minWidth,
                max = maxOf(
                    column.maxWidth(screenWidth),
                    minWidth,
                ),
                extraWidth = column.horizontalPadding +
                    column.endSpace,
            ),
        )
    },
)

/**
 * 依照欄位屬性提供最小寬度。
 */
val InventoryIncomeStatementColumn.minWidth: Dp
    get() = when (this) {
        InventoryIncomeStatementColumn.Inventory -> 78.dp

        // These four single-value columns share one 64dp floor.
        InventoryIncomeStatementColumn.TodayIncome,
        InventoryIncomeStatementColumn.RecentGain5Day,
        InventoryIncomeStatementColumn.RecentGain20Day,
        InventoryIncomeStatementColumn.RecentGainYearToDate,
        -> 64.dp

        InventoryIncomeStatementColumn.TotalIncomeAndProfitRate -> 74.dp
        InventoryIncomeStatementColumn.PriceAndChange -> 58.dp
        InventoryIncomeStatementColumn.ShareCount -> 58.dp
        InventoryIncomeStatementColumn.AveragePriceAndTotalCost -> 82.dp
        InventoryIncomeStatementColumn.MarketValueAndProportion -> 89.dp
        InventoryIncomeStatementColumn.CashDividend -> 65.dp
        InventoryIncomeStatementColumn.ShareDividend -> 55.dp
    }

/**
 * Only four columns scale with the screen; their ratios sum to 0.95 of the table width, so about
 * 0.9025 of the screen. Null means the fixed default cap applies.
 */
private val InventoryIncomeStatementColumn.tableWidthRatio: Float?
    get() = when (this) {
        InventoryIncomeStatementColumn.Inventory -> 0.255f
        InventoryIncomeStatementColumn.TodayIncome -> 0.230f
        InventoryIncomeStatementColumn.PriceAndChange -> 0.175f
        InventoryIncomeStatementColumn.TotalIncomeAndProfitRate -> 0.29f
        InventoryIncomeStatementColumn.ShareCount,
        InventoryIncomeStatementColumn.AveragePriceAndTotalCost,
        InventoryIncomeStatementColumn.MarketValueAndProportion,
        InventoryIncomeStatementColumn.RecentGain5Day,
        InventoryIncomeStatementColumn.RecentGain20Day,
        InventoryIncomeStatementColumn.RecentGainYearToDate,
        InventoryIncomeStatementColumn.CashDividend,
        InventoryIncomeStatementColumn.ShareDividend,
        -> null
    }

/**
 * 核心欄位依螢幕寬度的固定比例決定最大寬度，其餘欄位使用預設上限。
 */
fun InventoryIncomeStatementColumn.maxWidth(screenWidth: Dp): Dp {
    // Example: on a 400dp screen the table width is 380dp, so Inventory caps at 380 × 0.255 =
    // 96.9dp. On a 250dp screen TodayIncome would get 237.5 × 0.23 = 54.6dp, which the minWidth
    // floor raises to 64dp.
    tableWidthRatio?.let { ratio ->
        val tableWidth = screenWidth * INVENTORY_INCOME_STATEMENT_TABLE_SCREEN_WIDTH_RATIO
        return maxOf(tableWidth * ratio, minWidth)
    }
    // Columns without a ratio share one cap regardless of screen width.
    return INVENTORY_INCOME_STATEMENT_COLUMN_MAX_WIDTH
}

/**
 * Returns exactly the strings cellTexts builds for the column's key, one entry per line shown in
 * the cell.
 */
internal fun inventoryIncomeStatementMeasureTexts(
    column: TableColumn<InventoryIncomeStatementColumn>,
    item: InventoryIncomeStatement,
    dollarText: (String) -> String,
): List<String> = column.key.cellTexts(item, dollarText)

/**
 * 最後一個欄位額外保留表格結尾空間。
 */
private val InventoryIncomeStatementColumn.endSpace: Dp
    get() = if (this == InventoryIncomeStatementColumn.entries.last()) {
        // Only the final column in enum declaration order receives the end space, so reordering
        // entries moves it.
        INVENTORY_INCOME_STATEMENT_TABLE_END_SPACE
    } else {
        0.dp
    }

/**
 * Each branch returns one string per text line in the cell: one for single-value columns, two for
 * the combined columns, except the zero-cost case below.
 */
private fun InventoryIncomeStatementColumn.cellTexts(
    item: InventoryIncomeStatement,
    dollarText: (String) -> String,
): List<String> = when (this) {
    InventoryIncomeStatementColumn.Inventory -> listOf(
        item.appCommodity.commodityName.orDefault(),
    )

    InventoryIncomeStatementColumn.TodayIncome -> listOf(
        item.todayIncome.toInventoryIncomeStatementIncomeText(),
    )

    InventoryIncomeStatementColumn.PriceAndChange -> {
        // An EmptyCommodity is treated as absent, so the Elvis fallbacks use the generic
        // close-price and change formatters whenever the commodity-specific result is null.
        val appCommodity = item.appCommodity.takeUnless { it is EmptyCommodity }
        listOf(
            appCommodity?.toClosePriceFormat(item.price)
                ?: item.price.toTwClosePriceFormat(),
            appCommodity?.toPriceQuoteChangedFormat(
                priceQuoteChanged = item.priceChangeRate,
                positivePrefix = "+",
            ) ?: item.priceChangeRate.toTwPriceQuoteChangedFormat(
                positivePrefix = "+",
            ),
        )
    }

    InventoryIncomeStatementColumn.TotalIncomeAndProfitRate -> listOf(
        item.totalIncome.toInventoryIncomeStatementIncomeText(),
        item.totalIncomeRate.toInventoryIncomeStatementRateText(),
    )

    InventoryIncomeStatementColumn.ShareCount -> listOf(
        item.share.toInventoryIncomeStatementAmountText(),
    )

    InventoryIncomeStatementColumn.AveragePriceAndTotalCost -> {
        // A zero total cost collapses the cell to a single "-" line, skipping both the average
        // price and the dollar-wrapped total.
        if (item.totalCost == 0L) {
            listOf("-")
        } else {
            // The total cost goes through dollarText after amount formatting, so the caller
            // decides how the currency is attached.
            listOf(
                item.appCommodity.toClosePriceFormat(item.averageShareCost),
                dollarText(item.totalCost.toInventoryIncomeStatementAmountText()),
            )
        }
    }

    // The market value is formatted without a sign; the proportion is shown with two decimals and
    // "%".
    InventoryIncomeStatementColumn.MarketValueAndProportion -> listOf(
        item.marketValue.toInventoryIncomeStatementAmountText(),
        item.proportion.toInventoryIncomeStatementProportionText(),
    )

    // Each recent-gain column uses the rate formatter, so missing or NaN gains display "-".
    InventoryIncomeStatementColumn.RecentGain5Day -> listOf(
        item.gainRecent5.toInventoryIncomeStatementRateText(),
    )

    InventoryIncomeStatementColumn.RecentGain20Day -> listOf(
        item.gainRecent20.toInventoryIncomeStatementRateText(),
    )

    InventoryIncomeStatementColumn.RecentGainYearToDate -> listOf(
        item.gainYearToDate.toInventoryIncomeStatementRateText(),
    )

    // Both dividend columns use the whole-number amount format, truncated toward zero.
    InventoryIncomeStatementColumn.CashDividend -> listOf(
        item.cashDividend.toInventoryIncomeStatementAmountText(),
    )

    InventoryIncomeStatementColumn.ShareDividend -> listOf(
        item.shareDividend.toInventoryIncomeStatementAmountText(),
    )
}

/**
 * 每一欄必須提供一個水平 padding：
 * - 一般欄位保留固定 padding 間距
 * - 商品名稱保留左右邊距
 * - 漲跌資訊需預留報價膠囊與字距放大的安全空間
 */
private val InventoryIncomeStatementColumn.horizontalPadding: Dp
    get() = when (this) {
        // The name column uses its own padding in place of the normal column spacing.
        InventoryIncomeStatementColumn.Inventory ->
            INVENTORY_INCOME_STATEMENT_NAME_HORIZONTAL_PADDING

        // For the price column, the chip padding and letter-spacing allowance are added on top of
        // the normal spacing, giving spacing + 8dp + 3dp.
        InventoryIncomeStatementColumn.PriceAndChange ->
            INVENTORY_INCOME_STATEMENT_TABLE_COLUMN_SPACING +
                INVENTORY_INCOME_STATEMENT_PRICE_CHIP_HORIZONTAL_PADDING +
                INVENTORY_INCOME_STATEMENT_PRICE_LETTER_SPACING_ALLOWANCE

        else -> INVENTORY_INCOME_STATEMENT_TABLE_COLUMN_SPACING
    }
