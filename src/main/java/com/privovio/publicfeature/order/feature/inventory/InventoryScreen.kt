/*
 * Builds the Compose UI for the order inventory screen. InventoryScreen applies the brokerage's
 * OrderTheme and hands a full-size, dark-background modifier and the action callback to a
 * brokerage-specific screen. The file also defines a summary field card, a sortable table and an
 * empty-state layout. User intents travel upward: row and button events go through onAction, and
 * header sort taps go through onSort. The caller then supplies the new strategy and item list.
 * Each piece has a preview with sample data.
 */
package com.privovio.publicfeature.order.feature.inventory

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.privovio.publicfeature.order.Brokerage
import com.privovio.publicfeature.order.R
import com.privovio.publicfeature.order.application.pocket.tw.view.inventory.PocketInventoryScreen
import com.privovio.publicfeature.order.application.vitrualtrade.tw.view.main.inventory.VirtualTradeInventoryScreen
import com.privovio.publicfeature.order.feature.inventory.composable.InventoryTableHeader
import com.privovio.publicfeature.order.feature.inventory.composable.InventoryTableRow
import com.privovio.publicfeature.order.feature.inventory.data.InventoryItem
import com.privovio.publicfeature.order.feature.inventory.data.InventoryMainField
import com.privovio.publicfeature.order.feature.inventory.data.getTitle
import com.privovio.publicfeature.order.feature.inventory.data.getValueColor
import com.privovio.publicfeature.order.feature.inventory.data.getValueText
import com.privovio.publicfeature.order.feature.inventory.data.InventorySortOption
import com.privovio.publicfeature.order.feature.inventory.data.InventorySortStrategy
import com.privovio.publicfeature.order.feature.inventory.data.InventoryUiAction
import com.privovio.publicfeature.order.model.Commodity
import com.privovio.publicfeature.order.model.MarketType
import com.privovio.publicfeature.order.model.TransactionType
import com.privovio.publicfeature.order.ui.theme.OrderTheme

import java.math.BigDecimal

/**
 * Entry point that picks the screen for the brokerage. Pocket gets its own screen, while
 * VirtualTrade and ArenaCompetition share one.
 */
@Composable
fun InventoryScreen(
    brokerage: Brokerage,
    onAction: (InventoryUiAction) -> Unit,
) {
    OrderTheme(brokerage) {
        // The modifier is built inside OrderTheme so that colorResource is resolved within the
        // themed composition. Both branches receive the same size and background.
        val modifier = Modifier
            .fillMaxSize()
            .background(colorResource(id = R.color.order_color_252525))
        when (brokerage) {
            Brokerage.Pocket -> PocketInventoryScreen(onAction, modifier)
            Brokerage.VirtualTrade, Brokerage.ArenaCompetition -> {
                VirtualTradeInventoryScreen(onAction, modifier)
            }
        }
    }
}

/**
 * Card that shows a field's title above its value. The value may be null, and it is passed
 * unchanged to the field's getValueText and getValueColor extensions, which decide the text and
 * colour for it.
 */
@Composable
fun InventoryMainField(
    item: InventoryMainField,
    value: BigDecimal?,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .background(
                color = colorResource(id = R.color.order_color_333333),
                shape = RoundedCornerShape(4.dp),
            )
            .padding(horizontal = 4.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = item.getTitle(),
            color = Color.White,
            fontSize = 16.sp
        )
        Spacer(modifier = Modifier.height(8.dp))
        // The colour is computed once per composition, so the colour lambda below only returns a
        // stored value.
        val fieldColor = item.getValueColor(value)
        // maxLines = 1 with step-based auto-size keeps the value on one line. A value too wide for
        // the card at 18sp is stepped down in size, with 6sp as the lower bound, rather than
        // wrapping.
        BasicText(
            text = item.getValueText(value),
            maxLines = 1,
            color = { fieldColor },
            autoSize = TextAutoSize.StepBased(6.sp, 18.sp),
        )
    }
}

@Preview
@Composable
private fun InventoryMainFieldPreview() {
    InventoryMainField(
        item = InventoryMainField.InventoryProfit,
        value = BigDecimal("261539")
    )
}

/**
 * Header above a lazy list of rows. Items are drawn in the order given, so sorting belongs to the
 * caller. The header only reports the chosen option through onSort and shows the current
 * sortStrategy.
 */
@Composable
internal fun InventoryTable(
    items: List<InventoryItem>,
    sortStrategy: InventorySortStrategy,
    onSort: (InventorySortOption) -> Unit,
    onAction: (InventoryUiAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        InventoryTableHeader(
            sortStrategy,
            onSort
        )

        // The list state is remembered so the scroll position survives recompositions caused by
        // item updates. Only a sort change resets it.
        val state = rememberLazyListState()
        // Jump back to the top whenever the sort order changes
        LaunchedEffect(key1 = sortStrategy) {
            // The effect also runs on first composition, where scrolling to index 0 leaves the
            // list where it already is.
            state.scrollToItem(0)
        }
        LazyColumn(
            modifier = Modifier.fillMaxWidth(),
            state = state,
        ) {
            // No key is given, so rows are identified by position. Each row is followed by a
            // divider, including the last one.
            items(items) { item ->
                InventoryTableRow(item, onAction)
                Divider(color = colorResource(id = R.color.order_color_414141))
            }
        }
    }
}

@Preview
@Composable
private fun InventoryTablePreview() {
    val inventoryItem = InventoryItem(
        6790,
        Commodity(
            "2330",
            "台積電",
            Commodity.MarketType.Tse.Stock
        ),
        TransactionType.CurrentStock,
        MarketType.Centralized,
        3000L,
        3000L,
        BigDecimal("-1123"),
        BigDecimal("570.5"),
        BigDecimal("580.5"),
        BigDecimal("2364590"),
        BigDecimal("2.2"),
        null,
        null,
        0L,
        0L,
        0L,
        0L,
        true,
        3000L
    )
    // The same item is listed twice to preview two rows and the divider between them.
    val list = listOf(
        inventoryItem,
        inventoryItem
    )
    // The table preview is wrapped in a brokerage theme, as the real screens are.
    OrderTheme(Brokerage.Pocket) {
        InventoryTable(
            items = list,
            sortStrategy = InventorySortStrategy.Default,
            onSort = {},
            onAction = {}
        )
    }
}

/**
 * Empty state with a centred message and one button. Tapping the button sends RedirectOrder
 * through onAction.
 */
@Composable
fun InventoryEmptyLayout(
    onAction: (InventoryUiAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(id = R.string.order_there_are_no_inventory),
            color = Color.White,
            fontSize = 18.sp
        )
        Spacer(modifier = Modifier.height(16.dp))
        TextButton(
            onClick = { onAction(InventoryUiAction.RedirectOrder) },
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 54.dp),
            colors = ButtonDefaults.textButtonColors(
                backgroundColor = OrderTheme.colors.brokerageColor,
                contentColor = Color.White,
            )
        ) {
            Text(
                text = stringResource(id = R.string.order_into_transaction),
                color = Color.White
            )
        }
    }
}

@Preview
@Composable
private fun InventoryEmptyLayoutPreview() {
    // Previews the ArenaCompetition theme to show that brokerage's button colour.
    OrderTheme(Brokerage.ArenaCompetition) {
        InventoryEmptyLayout(onAction = {})
    }
}
