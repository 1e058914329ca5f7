/*
 * Draws one clickable header cell of the inventory income statement table, a label with a sort
 * icon, and works out how wide each column's header needs to be. Both the cell and the width
 * measurement use the same text style function and the same per-column headerPadding, so a
 * measured width matches what the cell draws. The cell sends clicks back up through a callback,
 * and its sort icon shows the sort strategy passed in. The widths are cached and recalculated only
 * when density, configuration or text style change.
 */
package com.privovio.publicfeature.feature.inventory.view.incomestatement.table

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorProducer
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import com.privovio.publicfeature.feature.inventory.view.composable.SORT_ICON_SIZE
import com.privovio.publicfeature.feature.inventory.view.composable.SortIcon
import com.privovio.publicfeature.feature.inventory.view.incomestatement.data.InventoryIncomeStatementColumn
import com.privovio.publicfeature.feature.inventory.view.incomestatement.data.InventorySortStrategy
import com.privovio.publicfeature.feature.inventory.view.incomestatement.data.getSortState
import com.privovio.publicfeature.feature.inventory.view.incomestatement.extension.INVENTORY_INCOME_STATEMENT_TABLE_END_SPACE
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType

/** 表頭欄位（名稱 + 排序圖示）與其間距。 */
private val INVENTORY_INCOME_STATEMENT_HEADER_ICON_SPACING = 4.dp

/** 表頭欄位寬度容差，加在量測所得的總寬上。 */
private val INVENTORY_INCOME_STATEMENT_HEADER_WIDTH_ALLOWANCE = 1.dp

/** 損益表表頭欄位 Cell，點擊時回呼 [onColumnClick]。 */
@Composable
fun InventoryIncomeStatementHeaderCell(
    inventoryColumn: InventoryIncomeStatementColumn,
    inventorySortStrategy: InventorySortStrategy,
    onColumnClick: (InventoryIncomeStatementColumn) -> Unit,
    modifier: Modifier = Modifier
) {
    // The clickable comes before padding in the chain, so the tap area includes the padding.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable {
                // The cell passes its own column to the callback, and the caller decides how the
                // sort strategy changes.
                onColumnClick(inventoryColumn)
            }
            .padding(inventoryColumn.headerPadding),
        horizontalArrangement = inventoryColumn.horizontalArrangement,
        verticalAlignment = Alignment.CenterVertically
    ) {
        val textColor = LocalExtensionColorScheme.current.textAndIconTertiary
        // Weight with fill = false lets the label shrink so the spacer and icon still fit. Long
        // labels wrap to two lines and then end with an ellipsis.
        BasicText(
            text = stringResource(inventoryColumn.text),
            modifier = Modifier.weight(1f, fill = false),
            style = inventoryIncomeStatementHeaderTextStyle(),
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            color = remember(textColor) {
                // Keying remember on textColor means a new ColorProducer is made only when the
                // theme colour changes.
                ColorProducer { textColor }
            }
        )
        // This spacing and the sort icon width are also added in
        // rememberInventoryIncomeStatementHeaderWidths, so a change here must be matched there.
        Spacer(modifier = Modifier.width(INVENTORY_INCOME_STATEMENT_HEADER_ICON_SPACING))
        // The icon's state comes from getSortState for this column and the current strategy.
        SortIcon(
            sortState = inventoryColumn.getSortState(inventorySortStrategy)
        )
    }
}

/** 取得損益表表頭欄位 Cell 文字樣式。 */
@Composable
@ReadOnlyComposable
private fun inventoryIncomeStatementHeaderTextStyle(): TextStyle {
    // The measurement code also uses this style, so changing the font size, weight or letter
    // spacing also changes the computed header widths.
    return TextStyle(
        fontWeight = FontWeight.Medium,
        fontSize = 12.textDp,
        letterSpacing = 0.02.em,
        textAlign = TextAlign.End,
        lineHeight = 1.2.em
    )
}

/**
 * 量測庫存損益表各表頭欄位文字寬度。
 *
 * 以 TextMeasurer 量測欄位顯示字串（[InventoryIncomeStatementColumn.text] 資源於當前 locale 的結果），
 * 加上 [INVENTORY_INCOME_STATEMENT_HEADER_ICON_SPACING] 間距與 [SORT_ICON_SIZE]，
 * 再依各欄位 [headerPadding] 左右內距計算總寬；
 * 另補上 [INVENTORY_INCOME_STATEMENT_HEADER_WIDTH_ALLOWANCE] 容差。
 */
@Composable
@Suppress("detekt.LongMethod")
fun rememberInventoryIncomeStatementHeaderWidths(): Map<InventoryIncomeStatementColumn, Dp> {
    val textMeasurer = rememberTextMeasurer()
    val density = LocalDensity.current
    val context = LocalContext.current
    // locale 變更時 LocalConfiguration 會變動，確保字串隨語系重新量測。
    val configuration = LocalConfiguration.current
    val headerTextStyle = inventoryIncomeStatementHeaderTextStyle()
    // TextStyle compares by value, so the fresh instance built on each recomposition does not
    // cause the block to run again.
    return remember(
        density,
        configuration,
        headerTextStyle
    ) {
        // associateWith gives the map one entry for every column.
        InventoryIncomeStatementColumn.entries.associateWith { column ->
            val text = context.getString(column.text)
            // With softWrap = false the label is measured on one line. The result is its full
            // unwrapped width, even though the cell allows two lines.
            val layoutResult = textMeasurer.measure(text = text, style = headerTextStyle, softWrap = false)
            val labelWidth = layoutResult.size.width
            val paddingValues = column.headerPadding
            // Each part is rounded to whole pixels on its own, then the sum goes back to dp and
            // 1dp is added. For example, a middle column at density 2 with a 100px label gives
            // (100 + 8 + icon px + 8 + 0) / 2 dp + 1dp.
            with(density) {
                (labelWidth
                        + INVENTORY_INCOME_STATEMENT_HEADER_ICON_SPACING.roundToPx()
                        + SORT_ICON_SIZE.width.roundToPx()
                        + paddingValues.calculateLeftPadding(LayoutDirection.Ltr).roundToPx()
                        + paddingValues.calculateRightPadding(LayoutDirection.Ltr).roundToPx()
                        ).toDp() + INVENTORY_INCOME_STATEMENT_HEADER_WIDTH_ALLOWANCE
            }
        }
    }
}

/** 表頭欄位內距：庫存欄位較寬，最後一欄尾端補上表格結尾間距。 */
private val InventoryIncomeStatementColumn.headerPadding: PaddingValues
    get() {
        // The Inventory check runs first, so this column gets 16dp start and 8dp vertical padding
        // and never gets end spacing.
        if (this == InventoryIncomeStatementColumn.Inventory) {
            return PaddingValues(start = 16.dp, top = 8.dp, bottom = 8.dp)
        }
        return PaddingValues(
            start = 4.dp,
            top = 2.dp,
            end = if (this == InventoryIncomeStatementColumn.entries.last()) {
                INVENTORY_INCOME_STATEMENT_TABLE_END_SPACE
            } else {
                0.dp
            },
            bottom = 2.dp
        )
    }

/** Preview 損益表表頭欄位 Cell。 */
@Composable
@Preview
private fun InventoryIncomeStatementHeaderCellPreview() {
    // The preview renders the Inventory column with the first sort strategy and a click handler
    // that does nothing.
    PublicFeatureTheme(ThemeType.ChipK) {
        InventoryIncomeStatementHeaderCell(
            modifier = Modifier.background(Color.White),
            inventoryColumn = InventoryIncomeStatementColumn.Inventory,
            inventorySortStrategy = InventorySortStrategy.entries.first(),
            onColumnClick = {}
        )
    }
}
