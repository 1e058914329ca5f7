/*
 * Holds the sizing constants for the inventory income statement table and builds the step-based
 * text auto-size settings for its cells. Each builder pairs a maximum in sp with a minimum stored
 * as a plain number passed through textDp, then hands both to TextAutoSize.StepBased or to the
 * shared table helper.
 */
package com.privovio.publicfeature.feature.inventory.view.incomestatement.extension

import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.privovio.publicfeature.feature.inventory.view.table.InventoryTableCellAutoSizes
import com.privovio.publicfeature.feature.inventory.view.table.rememberInventoryTableCellAutoSizes
import com.privovio.publicfeature.ui.foundation.extension.textDp

internal val INVENTORY_INCOME_STATEMENT_TABLE_END_SPACE: Dp = 20.dp

internal val INVENTORY_INCOME_STATEMENT_TABLE_COLUMN_SPACING: Dp = 4.dp

internal val INVENTORY_INCOME_STATEMENT_COLUMN_MAX_WIDTH: Dp = 400.dp

internal val INVENTORY_INCOME_STATEMENT_CELL_MAX_FONT_SIZE: TextUnit = 16.sp

internal val INVENTORY_INCOME_STATEMENT_CELL_SUB_TEXT_MAX_FONT_SIZE: TextUnit = 14.sp

/**
 * The minimums are plain numbers rather than TextUnits, so each call site applies textDp to them
 * before use.
 */
internal const val INVENTORY_INCOME_STATEMENT_CELL_SUB_TEXT_MIN_FONT_SIZE = 10

internal const val INVENTORY_INCOME_STATEMENT_AUTO_SIZE_MIN_FONT_SIZE = 12

internal const val INVENTORY_INCOME_STATEMENT_CELL_MIN_FONT_SIZE = 10

internal const val INVENTORY_INCOME_STATEMENT_INVALID_TEXT = "-"

/**
 * If the given minimum is not below maxFontSize, the maximum is used for both bounds, so the text
 * keeps one fixed size.
 */
@Composable
internal fun inventoryIncomeStatementAutoSize(
    maxFontSize: TextUnit,
    minFontSize: TextUnit = INVENTORY_INCOME_STATEMENT_AUTO_SIZE_MIN_FONT_SIZE.textDp
): TextAutoSize = TextAutoSize.StepBased(
    // The minimum never exceeds the maximum font size.
    minFontSize = if (minFontSize < maxFontSize) minFontSize else maxFontSize,
    maxFontSize = maxFontSize
)

@Composable
internal fun inventoryIncomeStatementCellAutoSize(): TextAutoSize {
    return inventoryIncomeStatementAutoSize(
        maxFontSize = INVENTORY_INCOME_STATEMENT_CELL_MAX_FONT_SIZE,
        minFontSize = INVENTORY_INCOME_STATEMENT_CELL_MIN_FONT_SIZE.textDp
    )
}

/**
 * Primary cell text steps down from 16.sp to the cell minimum, while secondary text is capped
 * lower at 14.sp.
 */
@Composable
internal fun rememberInventoryIncomeStatementCellAutoSizes(): InventoryTableCellAutoSizes =
    rememberInventoryTableCellAutoSizes(
        primary = inventoryIncomeStatementCellAutoSize(),
        secondaryMaxFontSize = INVENTORY_INCOME_STATEMENT_CELL_SUB_TEXT_MAX_FONT_SIZE,
        secondaryMinFontSize = INVENTORY_INCOME_STATEMENT_CELL_SUB_TEXT_MIN_FONT_SIZE.textDp
    )
