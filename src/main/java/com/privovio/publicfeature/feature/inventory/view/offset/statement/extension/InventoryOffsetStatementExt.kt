/*
 * Defines the sizing constants for the inventory offset statement views (font sizes, paddings,
 * spacings, widths and row height) and builds Compose step-based text auto-size settings from
 * them. The font minimums are plain Ints that go through textDp at each call, while the maximums
 * are already sp values. The cell and chip helpers both route through
 * inventoryOffsetStatementAutoSize, which clamps the minimum. The remember helper combines the
 * cell setting with the sub-text bounds into the shared table cell auto-sizes.
 */
package com.privovio.publicfeature.feature.inventory.view.offset.statement.extension

import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

import com.privovio.publicfeature.feature.inventory.view.table.InventoryTableCellAutoSizes
import com.privovio.publicfeature.feature.inventory.view.table.rememberInventoryTableCellAutoSizes
import com.privovio.publicfeature.ui.foundation.extension.textDp

/**
 * Kept as a plain Int rather than sp, so each use converts it with textDp.
 */
internal const val INVENTORY_OFFSET_STATEMENT_CELL_MIN_FONT_SIZE = 10

internal const val INVENTORY_OFFSET_STATEMENT_CELL_SUB_TEXT_MIN_FONT_SIZE = 10

internal val INVENTORY_OFFSET_STATEMENT_CELL_MAX_FONT_SIZE = 16.sp

internal val INVENTORY_OFFSET_STATEMENT_CELL_SUB_TEXT_MAX_FONT_SIZE = 14.sp

internal val INVENTORY_OFFSET_STATEMENT_CHIP_FONT_SIZE = 14.sp

internal const val INVENTORY_OFFSET_STATEMENT_HEADER_FONT_SIZE = 12

internal val INVENTORY_OFFSET_STATEMENT_CHIP_HORIZONTAL_PADDING = 8.dp

internal val INVENTORY_OFFSET_STATEMENT_CHIP_VERTICAL_PADDING = 4.dp

/**
 * The em value scales with font size, so 16sp cell text gets lines of 19.2sp.
 */
internal val INVENTORY_OFFSET_STATEMENT_CELL_LINE_HEIGHT = 1.2.em

internal val INVENTORY_OFFSET_STATEMENT_CELL_ROW_SPACING = 2.dp

internal val INVENTORY_OFFSET_STATEMENT_TABLE_END_SPACE = 20.dp

internal val INVENTORY_OFFSET_STATEMENT_TABLE_COLUMN_SPACING = 8.dp

internal val INVENTORY_OFFSET_STATEMENT_TABLE_NARROW_COLUMN_SPACING = 4.dp

internal val INVENTORY_OFFSET_STATEMENT_HEADER_START_SPACING = 16.dp

internal val INVENTORY_OFFSET_STATEMENT_COLUMN_MAX_WIDTH = 400.dp

internal val INVENTORY_OFFSET_STATEMENT_ROW_MIN_HEIGHT = 48.dp

/**
 * Builds a StepBased auto-size from the two bounds. For example, a 18sp minimum with a 16sp
 * maximum yields 16sp for both, which fixes the text size.
 */
@Composable
internal fun inventoryOffsetStatementAutoSize(
    maxFontSize: TextUnit,
    minFontSize: TextUnit
): TextAutoSize = TextAutoSize.StepBased(
    // The minimum never exceeds the maximum.
    minFontSize = if (minFontSize < maxFontSize) minFontSize else maxFontSize,
    maxFontSize = maxFontSize
)

@Composable
internal fun inventoryOffsetStatementCellAutoSize(): TextAutoSize =
    inventoryOffsetStatementAutoSize(
        maxFontSize = INVENTORY_OFFSET_STATEMENT_CELL_MAX_FONT_SIZE,
        minFontSize = INVENTORY_OFFSET_STATEMENT_CELL_MIN_FONT_SIZE.textDp
    )

/**
 * Reuses the cell minimum, so chip text steps down from 14sp toward the same floor as cell text.
 */
@Composable
internal fun inventoryOffsetStatementChipAutoSize(): TextAutoSize =
    inventoryOffsetStatementAutoSize(
        maxFontSize = INVENTORY_OFFSET_STATEMENT_CHIP_FONT_SIZE,
        minFontSize = INVENTORY_OFFSET_STATEMENT_CELL_MIN_FONT_SIZE.textDp
    )

/**
 * Primary text uses the cell auto-size, while the secondary bounds are passed raw. That gives
 * sub-text a 14sp maximum and its own textDp minimum.
 */
@Composable
internal fun rememberInventoryOffsetStatementCellAutoSizes(): InventoryTableCellAutoSizes =
    rememberInventoryTableCellAutoSizes(
        primary = inventoryOffsetStatementCellAutoSize(),
        secondaryMaxFontSize = INVENTORY_OFFSET_STATEMENT_CELL_SUB_TEXT_MAX_FONT_SIZE,
        secondaryMinFontSize = INVENTORY_OFFSET_STATEMENT_CELL_SUB_TEXT_MIN_FONT_SIZE.textDp
    )
