/*
 * Draws the column header row of the table that lists the profit and loss of all closed positions.
 * The Stock column is pinned at the left. Every other InventoryOffsetStatementHeader entry sits in
 * a horizontally scrolling row driven by the ScrollState parameter, so a caller can pass the same
 * state to the data rows and scroll them together with the header. Each entry supplies its own
 * column width and horizontal arrangement, and getText turns each entry into its localized label.
 */
package com.privovio.publicfeature.feature.inventory.view.offset.statement.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.ScrollState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em

import com.privovio.publicfeature.feature.inventory.R
import com.privovio.publicfeature.feature.inventory.view.offset.statement.data.InventoryOffsetStatementHeader
import com.privovio.publicfeature.feature.inventory.view.offset.statement.data.InventoryOffsetStatementHeader.AverageBuyPrice
import com.privovio.publicfeature.feature.inventory.view.offset.statement.data.InventoryOffsetStatementHeader.AverageSellPrice
import com.privovio.publicfeature.feature.inventory.view.offset.statement.data.InventoryOffsetStatementHeader.Broker
import com.privovio.publicfeature.feature.inventory.view.offset.statement.data.InventoryOffsetStatementHeader.Delete
import com.privovio.publicfeature.feature.inventory.view.offset.statement.data.InventoryOffsetStatementHeader.HoldingDays
import com.privovio.publicfeature.feature.inventory.view.offset.statement.data.InventoryOffsetStatementHeader.HoldingPeriod
import com.privovio.publicfeature.feature.inventory.view.offset.statement.data.InventoryOffsetStatementHeader.ShareHoldings
import com.privovio.publicfeature.feature.inventory.view.offset.statement.data.InventoryOffsetStatementHeader.Stock
import com.privovio.publicfeature.feature.inventory.view.offset.statement.data.InventoryOffsetStatementHeader.TotalProfitAndLossAndRoi
import com.privovio.publicfeature.feature.inventory.view.offset.statement.data.InventoryOffsetStatementHeader.TradeAttribute
import com.privovio.publicfeature.ui.foundation.extension.tableShadowDivider
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ColorFF252525
import com.privovio.publicfeature.ui.foundation.theme.ColorFF999999

/**
 * 投資組合歸戶-查看所有損益header
 *
 * @param modifier Modifier
 * @param state ScrollState 所有cell 橫捲 state
 */
@Composable
fun InventoryOffsetStatementHeader(
    modifier: Modifier = Modifier,
    state: ScrollState = rememberScrollState()
) {
    // IntrinsicSize.Min sets the row height to its children's intrinsic height, so the
    // fillMaxHeight children (the pinned cell and the scrolling row) all share one height instead
    // of growing without bound.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
            .background(ColorFF252525)
    ) {
        //編號
        InventoryOffsetStatementHeaderItem(
            header = Stock,
            modifier = Modifier
                .width(Stock.width.dp)
                .fillMaxHeight()
                .padding(start = 8.dp)
        )
        //其餘
        val headers = remember {
            // Remembered without keys, so the list is built once while this header stays in the
            // composition. Column order follows the enum declaration order, and Stock is filtered
            // out because it is already drawn as the pinned column.
            InventoryOffsetStatementHeader.entries.filter { it != Stock }
        }
        // weight(1f) gives this row all the width left after the fixed Stock column.
        // tableShadowDivider comes before horizontalScroll, so it is attached to the visible
        // viewport rather than to the content that scrolls.
        Row(
            modifier = Modifier
                .weight(weight = 1f)
                .fillMaxHeight()
                .tableShadowDivider()
                .horizontalScroll(state)
        ) {
            // Only the width is set here; each item adds fillMaxHeight itself, so every cell
            // matches the row height set by IntrinsicSize.Min.
            headers.forEach { header ->
                InventoryOffsetStatementHeaderItem(
                    header = header,
                    modifier = Modifier.width(header.width.dp)
                )
            }
            // The trailing 16dp extends the scroll range, so the last column can be scrolled 16dp
            // clear of the right edge.
            Spacer(modifier = Modifier.width(16.dp))
        }
    }
}

/**
 * 歸戶查看所有損益header item
 *
 * @param header 欄位
 * @param modifier Modifier
 */
@Composable
private fun InventoryOffsetStatementHeaderItem(
    header: InventoryOffsetStatementHeader,
    modifier: Modifier = Modifier
) {
    // The width from the caller is applied before this padding, so the padding eats into it. A
    // 100dp column leaves 84dp for text, and the Stock cell, which has an extra 8dp start padding,
    // leaves 76dp.
    Row(
        horizontalArrangement = header.horizontalArrangement,
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
            .fillMaxHeight()
            .padding(horizontal = 8.dp, vertical = 3.dp)
    ) {
        // A lineHeight of 1.2em scales with the 12 font size, giving a line height of about 14.4
        // in the same unit.
        Text(
            text = getText(header),
            color = ColorFF999999,
            fontSize = 12.textDp,
            lineHeight = 1.2.em
        )
    }
}

@Composable
private fun getText(
    header: InventoryOffsetStatementHeader
) = when (header) {
    Stock -> {
        stringResource(id = R.string.public_feature_feature_inventory_offset_statement_header_stock)
    }

    TotalProfitAndLossAndRoi -> {
        stringResource(id = R.string.public_feature_feature_inventory_offset_statement_header_total_profit_and_loss_and_roi)
    }

    TradeAttribute -> {
        stringResource(id = R.string.public_feature_feature_inventory_offset_statement_header_trade_attribute)
    }

    ShareHoldings -> {
        stringResource(id = R.string.public_feature_feature_inventory_offset_statement_header_share_holdings)
    }

    AverageBuyPrice -> {
        stringResource(id = R.string.public_feature_feature_inventory_offset_statement_header_average_buy_price)
    }

    AverageSellPrice -> {
        stringResource(id = R.string.public_feature_feature_inventory_offset_statement_header_average_sell_price)
    }

    HoldingPeriod -> {
        stringResource(id = R.string.public_feature_feature_inventory_offset_statement_header_holding_period)
    }

    HoldingDays -> {
        stringResource(id = R.string.public_feature_feature_inventory_offset_statement_header_holding_days)
    }

    Broker -> {
        stringResource(id = R.string.public_feature_feature_inventory_offset_statement_header_broker)
    }

    Delete -> {
        stringResource(id = R.string.public_feature_feature_inventory_offset_statement_header_delete_data)
    }
}

/**
 * Renders the header inside the app theme with a fresh, unscrolled default state.
 */
@Preview
@Composable
private fun InventoryOffsetStatementHeaderPreview() {
    PublicFeatureTheme {
        InventoryOffsetStatementHeader()
    }
}
