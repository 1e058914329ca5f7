/*
 * Shows offset statement items in a scrolling table with a sticky header, one frozen column and
 * editable cells, and passes each edit or delete up to the caller with the affected item. The
 * column list is derived from the screen width and remembered per width. The header and every row
 * are wrapped in the shared row container, so they get the same background and a divider beneath.
 * A measuring lambda and a text style go to the table with the columns; trade-type labels and the
 * delete label are resolved from the current context before it is built. The sample list feeds
 * only the preview.
 */
package com.privovio.publicfeature.feature.inventory.view.offset.statement.table

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import com.privovio.publicfeature.feature.inventory.R
import com.privovio.publicfeature.feature.inventory.view.data.InventoryHoldingType
import com.privovio.publicfeature.feature.inventory.view.offset.data.InventoryOffsetTradeType
import com.privovio.publicfeature.feature.inventory.view.offset.data.textResId
import com.privovio.publicfeature.feature.inventory.view.offset.statement.data.InventoryOffsetStatementColumn
import com.privovio.publicfeature.feature.inventory.view.offset.statement.data.InventoryOffsetStatementItem
import com.privovio.publicfeature.feature.inventory.view.offset.statement.data.InventoryOffsetTransactionType
import com.privovio.publicfeature.ui.foundation.component.table.StickyHeaderTable
import com.privovio.publicfeature.ui.foundation.extension.screenSizeHelper
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import com.privovio.publicfeature.ui.foundation.theme.ColorFF1E1E1E
import com.privovio.publicfeature.ui.foundation.theme.ColorFF363636
import com.privovio.publicfeature.utils.android.extension.taiwanTime
import com.privovio.publicfeature.utils.extension.orDefault
import java.util.Calendar

/**
 * Passed to StickyHeaderTable as frozenColumnCount; the table decides which columns this count
 * freezes, so changing it changes how many columns of the list it treats as frozen.
 */
private const val INVENTORY_OFFSET_STATEMENT_FROZEN_COLUMN_COUNT = 1

/**
 * Public, unlike the divider color below; in this file the row container paints it behind the
 * header and every data row.
 */
val INVENTORY_OFFSET_STATEMENT_ROW_BACKGROUND_COLOR = ColorFF1E1E1E
/**
 * Drawn as the line under the header and under each row by the row container.
 */
private val INVENTORY_OFFSET_STATEMENT_DIVIDER_COLOR = ColorFF363636

/**
 * Sample rows covering gains, losses, zero change, a very long fund name and large figures; keep
 * dealNo distinct, because the table keys each row by dealNo.
 */
val previewInventoryOffsetStatementItems = listOf(
    InventoryOffsetStatementItem(
        dealNo = 1,
        stockId = "2618",
        stockName = "同方友友-DR",
        holdingType = InventoryHoldingType.Stock,
        totalProfitAndLoss = 25028.0,
        roi = 1.11,
        offsetTradeType = InventoryOffsetTradeType.Swing,
        shareholdings = 499_000L,
        averageBuyPrice = 100.50,
        averageSellPrice = 100.50,
        buyDate = taiwanTime.apply { add(Calendar.MONTH, -1) },
        sellDate = taiwanTime,
        holdingDays = 30L,
        brokerId = "9200",
        brokerName = "凱基-台北",
        transactionType = InventoryOffsetTransactionType.Sell,
        isLiquidate = false,
        isClosed = false,
    ),
    InventoryOffsetStatementItem(
        dealNo = 2,
        stockId = "2330",
        stockName = "台積電",
        holdingType = InventoryHoldingType.MarginTrade,
        totalProfitAndLoss = -25028.0,
        roi = -1.11,
        offsetTradeType = InventoryOffsetTradeType.Short,
        shareholdings = 1_000L,
        averageBuyPrice = 1050.0,
        averageSellPrice = 1025.0,
        buyDate = taiwanTime.apply { add(Calendar.DAY_OF_YEAR, -5) },
        sellDate = taiwanTime,
        holdingDays = 5L,
        brokerId = "9200",
        brokerName = "元大-板橋",
        transactionType = InventoryOffsetTransactionType.Sell,
        isLiquidate = false,
        isClosed = false,
    ),
    InventoryOffsetStatementItem(
        dealNo = 3,
        stockId = "2317",
        stockName = "鴻海",
        holdingType = InventoryHoldingType.ShortSell,
        totalProfitAndLoss = 0.0,
        roi = 0.0,
        offsetTradeType = InventoryOffsetTradeType.Long,
        shareholdings = 2_000L,
        averageBuyPrice = 200.0,
        averageSellPrice = 200.0,
        buyDate = taiwanTime.apply { add(Calendar.YEAR, -2) },
        sellDate = taiwanTime,
        holdingDays = 730L,
        brokerId = "9200",
        brokerName = "凱基-台北",
        transactionType = InventoryOffsetTransactionType.Sell,
        isLiquidate = false,
        isClosed = false,
    ),
    InventoryOffsetStatementItem(
        dealNo = 4,
        stockId = "00984",
        stockName = "國泰台灣領袖50單日正向2倍報酬證券投資信託基金",
        holdingType = InventoryHoldingType.MarginTrade,
        totalProfitAndLoss = 12345678.0,
        roi = 1234.56,
        offsetTradeType = InventoryOffsetTradeType.None,
        shareholdings = 5_000_000L,
        averageBuyPrice = 18.25,
        averageSellPrice = 210.55,
        buyDate = taiwanTime.apply { add(Calendar.MONTH, -6) },
        sellDate = taiwanTime,
        holdingDays = 180L,
        brokerId = "9200",
        brokerName = "永豐金-大安分公司",
        transactionType = InventoryOffsetTransactionType.Sell,
        isLiquidate = false,
        isClosed = false,
    ),
)

/**
 * Each cell gets callbacks that already carry its item, so the caller receives the item with the
 * new price text, the new date or the delete click; these lambdas are remembered per callback and
 * item, so a new item instance or a new callback yields a new lambda.
 */
@Composable
fun InventoryOffsetStatementTable(
    items: List<InventoryOffsetStatementItem>,
    onAverageBuyPriceChange: (InventoryOffsetStatementItem, String) -> Unit,
    onAverageSellPriceChange: (InventoryOffsetStatementItem, String) -> Unit,
    onBuyDateChange: (InventoryOffsetStatementItem, Calendar) -> Unit,
    onSellDateChange: (InventoryOffsetStatementItem, Calendar) -> Unit,
    onDeleteClick: (InventoryOffsetStatementItem) -> Unit,
    modifier: Modifier = Modifier,
    lazyListState: LazyListState = rememberLazyListState(),
) {
    // Both resolved strings below are keyed on the context, so they are rebuilt when the context
    // changes, for example under a different locale configuration.
    val context = LocalContext.current
    // A trade type without a text resource (textResId null) skips getString and falls back to
    // orDefault; remembering the lambda keeps its identity stable, which in turn keeps the
    // remembered measureTexts lambda from being rebuilt on every recomposition.
    val tradeTypeText: (InventoryOffsetTradeType) -> String = remember(context) {
        { tradeType ->
            tradeType.textResId
                ?.let(context::getString)
                .orDefault()
        }
    }
    // In this file the delete label is used only when texts are measured, so the width reserved
    // for the delete cell matches the localized label.
    val deleteText = remember(context) {
        context.getString(R.string.public_feature_feature_inventory_delete)
    }
    // Only the width of the screen size is read; the columns do not depend on its height.
    val screenSize = screenSizeHelper()
    // Recomputed only when the width changes, for example after a rotation, so the table keeps the
    // same list object between recompositions at one width.
    val columns = remember(screenSize.width) {
        inventoryOffsetStatementColumns(screenSize.width)
    }

    // The table gets the columns, the measuring lambda and the text style for measuring; itemKey
    // is remembered with no keys, so one lambda mapping each item to its dealNo lasts for the
    // whole composition; data rows add animateItem from their lazy item scope, so rows that
    // appear, vanish or move are animated, while the header container does not.
    StickyHeaderTable(
        items = items,
        columns = columns,
        modifier = modifier.fillMaxSize(),
        frozenColumnCount = INVENTORY_OFFSET_STATEMENT_FROZEN_COLUMN_COUNT,
        shadowStartColor = LocalExtensionColorScheme.current.surfaceShadow,
        measureTexts = remember(tradeTypeText, deleteText) {
            { column, item ->
                inventoryOffsetStatementMeasureTexts(
                    column = column,
                    item = item,
                    tradeAttributeText = tradeTypeText,
                    deleteText = deleteText,
                )
            }
        },
        measureTextStyle = INVENTORY_OFFSET_STATEMENT_MEASURE_TEXT_STYLE,
        itemKey = remember { { item -> item.dealNo } },
        lazyListState = lazyListState,
        header = { column ->
            InventoryOffsetStatementHeaderCell(
                column = column.key,
            )
        },
        cell = { column, item ->
            val key = column.key
            InventoryOffsetStatementContentCell(
                column = key,
                item = item,
                onAverageBuyPriceChange = remember(onAverageBuyPriceChange, item) {
                    { value -> onAverageBuyPriceChange(item, value) }
                },
                onAverageSellPriceChange = remember(onAverageSellPriceChange, item) {
                    { value -> onAverageSellPriceChange(item, value) }
                },
                onBuyDateChange = remember(onBuyDateChange, item) {
                    { value -> onBuyDateChange(item, value) }
                },
                onSellDateChange = remember(onSellDateChange, item) {
                    { value -> onSellDateChange(item, value) }
                },
                onDeleteClick = remember(onDeleteClick, item) {
                    { onDeleteClick(item) }
                },
            )
        },
        headerContainer = {
            InventoryOffsetStatementRowContainer(content = it)
        },
        rowContainer = { _, content ->
            InventoryOffsetStatementRowContainer(modifier = Modifier.animateItem(), content = content)
        },
    )
}

/**
 * Full-width row with the row background, followed by a divider.
 */
@Composable
private fun InventoryOffsetStatementRowContainer(
    content: @Composable () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The header and the data rows share it, so both draw the same background; the data rows
    // pass animateItem from their lazy item scope.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(INVENTORY_OFFSET_STATEMENT_ROW_BACKGROUND_COLOR),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The content comes first and the divider after it, so the line sits under each row and
        // under the header, not above.
        content()
        Divider(
            color = INVENTORY_OFFSET_STATEMENT_DIVIDER_COLOR
        )
    }
}

/**
 * Preview of the table under the ChipK theme with the sample items; all callbacks do nothing, so
 * edits and deletes have no effect here.
 */
@Preview
@Composable
private fun InventoryOffsetStatementTablePreview() {
    PublicFeatureTheme(
        themeType = ThemeType.ChipK
    ) {
        // Only the required arguments are given; modifier and lazyListState fall back to their
        // defaults, the latter a list state remembered inside the table call.
        InventoryOffsetStatementTable(
            items = previewInventoryOffsetStatementItems,
            onAverageBuyPriceChange = { _, _ -> },
            onAverageSellPriceChange = { _, _ -> },
            onBuyDateChange = { _, _ -> },
            onSellDateChange = { _, _ -> },
            onDeleteClick = {},
        )
    }
}
