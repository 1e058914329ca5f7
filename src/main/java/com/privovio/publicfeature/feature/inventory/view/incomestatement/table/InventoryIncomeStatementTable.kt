/*
 * Shows inventory income statement rows in a table whose header stays on top and whose leading
 * column stays fixed while the other columns scroll sideways. The main composable works out column
 * widths from the screen width and the measured header widths. It hands row keys, header and cell
 * renderers, and a text-measuring lambda to StickyHeaderTable. It then wraps each row in a
 * clickable container whose background flashes when the price changes. One horizontal scroll state
 * is shared by the table and the scroll analytics logger, and an error line appears under the
 * table when loading fails.
 */
package com.privovio.publicfeature.feature.inventory.view.incomestatement.table

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.domain.model.commodity.StockCommodity
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.analytics.extension.logInvIncomeStatementSlide
import com.privovio.publicfeature.feature.inventory.R
import com.privovio.publicfeature.feature.inventory.view.composable.InventoryErrorText
import com.privovio.publicfeature.feature.inventory.view.data.InventoryHoldingType
import com.privovio.publicfeature.feature.inventory.view.incomestatement.InventoryScrollEventLog
import com.privovio.publicfeature.ui.foundation.component.table.data.TableColumn
import com.privovio.publicfeature.feature.inventory.view.incomestatement.data.InventoryIncomeStatement
import com.privovio.publicfeature.feature.inventory.view.incomestatement.data.InventoryIncomeStatementColumn
import com.privovio.publicfeature.feature.inventory.view.incomestatement.data.InventorySortStrategy
import com.privovio.publicfeature.ui.foundation.component.common.data.WorkingState
import com.privovio.publicfeature.ui.foundation.component.flashline.FlashAlphaAnimate
import com.privovio.publicfeature.ui.foundation.component.table.StickyHeaderTable
import com.privovio.publicfeature.ui.foundation.extension.screenSizeHelper
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType

/**
 * Count of leading columns the table is told to keep fixed; with 1, only the first column stays in
 * place while the rest scroll horizontally.
 */
private const val INVENTORY_INCOME_STATEMENT_FROZEN_COLUMN_COUNT = 1

/**
 * Sample rows for the preview, covering stock, margin-trade and short-sell holdings plus one row
 * with very large figures that stretches the measured column widths.
 */
val previewInventoryIncomeStatements = listOf(
    InventoryIncomeStatement(
        StockCommodity(
            "2330",
            "台積電",
            StockCommodity.Type.Stock,
            StockCommodity.Market.Tse
        ),
        InventoryHoldingType.Stock,
        1_000,
        516.0,
        3.2,
        534.0,
        498.0,
        16_000,
        -8_186,
        -1.56,
        524.2,
        524_186,
        516_000,
        23.74,
        1.85,
        -2.34,
        12.6,
        0,
        0
    ),
    InventoryIncomeStatement(
        StockCommodity(
            "2454",
            "聯發科",
            StockCommodity.Type.Stock,
            StockCommodity.Market.Tse
        ),
        InventoryHoldingType.MarginTrade,
        1_000,
        1_100.0,
        10.0,
        1_100.0,
        900.0,
        100_000,
        200_000,
        22.2,
        900.0,
        900_000,
        1_100_000,
        40.0,
        9.9,
        15.0,
        30.0,
        0,
        0
    ),
    InventoryIncomeStatement(
        StockCommodity(
            "2317",
            "鴻海",
            StockCommodity.Type.Stock,
            StockCommodity.Market.Tse
        ),
        InventoryHoldingType.ShortSell,
        2_000,
        90.0,
        -10.0,
        110.0,
        90.0,
        -20_000,
        -15_000,
        -7.7,
        97.5,
        195_000,
        180_000,
        36.26,
        -9.9,
        -5.0,
        -12.0,
        0,
        0
    ),
    InventoryIncomeStatement(
        StockCommodity(
            "2603",
            "長榮",
            StockCommodity.Type.Stock,
            StockCommodity.Market.Tse
        ),
        InventoryHoldingType.Stock,
        5_000_000,
        210.5,
        6.8,
        231.5,
        189.5,
        123_456_789,
        987_654_321,
        1_234.56,
        18.2,
        91_000_000,
        1_052_500_000,
        60.0,
        25.4,
        48.9,
        120.5,
        0,
        0
    )
)

/**
 * Sort state and data come in from the caller, and header taps go back out through onColumnClick,
 * so re-sorting is left to the caller. A row tap reports the whole current list together with the
 * tapped row.
 */
@Composable
fun InventoryIncomeStatementTable(
    workingState: WorkingState,
    inventorySortStrategy: InventorySortStrategy,
    content: List<InventoryIncomeStatement>,
    onColumnClick: (InventoryIncomeStatementColumn) -> Unit,
    onItemClick: (
        contents: List<InventoryIncomeStatement>,
        content: InventoryIncomeStatement
    ) -> Unit,
    modifier: Modifier = Modifier,
    isScrollLogEnabled: Boolean = true
) {
    // Created here rather than inside the table so that the table and InventoryScrollEventLog
    // observe the same horizontal scroll.
    val columnScrollState = rememberScrollState()
    val extensionColorScheme = LocalExtensionColorScheme.current
    val context = LocalContext.current
    // Wraps a formatted amount in the dollar placeholder string. Remembering it per context keeps
    // the same lambda instance, so measureTexts below is not rebuilt on every recomposition.
    val dollarFormatter = remember(context) {
        { amount: String ->
            context.getString(R.string.public_feature_feature_inventory_dollar_placeholder, amount)
        }
    }
    val screenWidth = screenSizeHelper().width
    val headerWidths = rememberInventoryIncomeStatementHeaderWidths()
    // Column definitions are rebuilt only when the screen width or the measured header widths
    // change.
    val columns = remember(screenWidth, headerWidths) {
        inventoryIncomeStatementColumns(screenWidth, headerWidths)
    }

    Column(modifier = modifier) {
        // When disabled, no slide events are logged, but the shared scroll state still drives the
        // table.
        if (isScrollLogEnabled) {
            // The start and end callbacks are remembered so the logger receives stable lambdas
            // across recompositions.
            InventoryScrollEventLog(
                remember {
                    { analyticsAdapter.logInvIncomeStatementSlide("start") }
                },
                remember {
                    { analyticsAdapter.logInvIncomeStatementSlide("end") }
                },
                columnScrollState
            )
        }
        val shadowColor = LocalExtensionColorScheme.current.surfaceShadow
        // A row is identified by its commodity together with its trade type
        val itemKey = remember {
            { item: InventoryIncomeStatement ->
                "${item.appCommodity.commodityId}_${item.tradeType}"
            }
        }
        // Measuring goes through the same dollar formatter used for display, so measured widths
        // fit the text that is actually shown.
        val measureTexts = remember(dollarFormatter) {
            { column: TableColumn<InventoryIncomeStatementColumn>, item: InventoryIncomeStatement ->
                inventoryIncomeStatementMeasureTexts(column, item, dollarFormatter)
            }
        }
        // The header renderer casts each column key to InventoryIncomeStatementColumn, so every
        // column passed here must carry such a key or the cast throws. The trailing lambda wraps
        // each row's cells in the clickable, flashing row container.
        StickyHeaderTable(
            content,
            columns,
            itemKey,
            { column ->
                InventoryIncomeStatementHeaderCell(
                    column.key as InventoryIncomeStatementColumn,
                    inventorySortStrategy,
                    onColumnClick
                )
            },
            { column, item ->
                InventoryIncomeStatementContentCell(column.key, item)
            },
            Modifier.fillMaxWidth().weight(1f),
            INVENTORY_INCOME_STATEMENT_FROZEN_COLUMN_COUNT,
            shadowColor,
            measureTexts,
            INVENTORY_INCOME_STATEMENT_MEASURE_TEXT_STYLE,
            columnScrollState,
            headerContainer = { headerContent ->
                Box(
                    modifier = Modifier
                        .heightIn(min = 34.dp)
                        .background(extensionColorScheme.surfacePrimary),
                    contentAlignment = Alignment.CenterStart
                ) {
                    headerContent()
                }
            }
        ) { item, rowContent ->
            InventoryIncomeStatementRowContainer(
                items = content,
                item = item,
                onItemClick = onItemClick,
                content = rowContent
            )
        }
        // The error line is added below the table instead of replacing it, so rows already loaded
        // stay visible.
        if (workingState is WorkingState.Error) {
            InventoryErrorText(
                stringResource(R.string.public_feature_feature_inventory_error_text),
                Modifier.fillMaxWidth()
            )
        }
    }
}

/**
 * Renders one table row inside a lazy item scope. Its background alpha follows a flash animation
 * tied to the row's price, and a tap reports both the list and the row.
 */
@Composable
private fun LazyItemScope.InventoryIncomeStatementRowContainer(
    items: List<InventoryIncomeStatement>,
    item: InventoryIncomeStatement,
    onItemClick: (
        contents: List<InventoryIncomeStatement>,
        content: InventoryIncomeStatement
    ) -> Unit,
    content: @Composable () -> Unit
) {
    // Keyed on both the list and the row, so a tap after the data refreshes reports the new list
    // rather than a stale one.
    val onClick = remember(items, item) {
        { onItemClick(items, item) }
    }
    // Alpha of the row background, flashed whenever the price changes
    val animatable = remember { Animatable(1f) }
    // Starting from 1f, the background shows surfaceBackground1 at full alpha until a price change
    // triggers a flash.
    FlashAlphaAnimate(animatable, item.price)
    // animateItem lets the row animate to its new place when the sort order moves it. The
    // background reads animatable.value, so each animation frame recomposes the row with the new
    // alpha.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .animateItem()
            .clickable(onClick = onClick)
            .background(
                LocalExtensionColorScheme.current.surfaceBackground1.copy(alpha = animatable.value)
            )
    ) {
        content()
        // Drawn after the cells, so every row, including the last, ends with a separator line.
        Divider(color = LocalExtensionColorScheme.current.surfaceSecondary)
    }
}

@Preview
@Composable
private fun InventoryIncomeStatementTablePreview() {
    // Uses the Loaded state, so no error line shows, and the first sort strategy, so the header
    // has a defined sort to display.
    PublicFeatureTheme(ThemeType.ETFChoice) {
        InventoryIncomeStatementTable(
            workingState = WorkingState.Loaded,
            inventorySortStrategy = InventorySortStrategy.entries.first(),
            content = previewInventoryIncomeStatements,
            onColumnClick = {},
            onItemClick = { _, _ -> }
        )
    }
}
