/*
 * Renders the column header row of an inventory edit table. The stock column stays fixed on the
 * left, and the other header columns sit in a horizontally scrollable area driven by a
 * ScrollState. Each cell goes through InventoryEditHeaderItem, which gets its label from getText
 * and derives its text alignment from the header's arrangement through getTextAlign. Column widths
 * come from each header's width value, read as dp.
 */
package com.privovio.publicfeature.feature.inventory.view.edit.composable

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em

import com.privovio.publicfeature.feature.inventory.R
import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditHeader
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.extension.tableHorizontalScrollContent
import com.privovio.publicfeature.ui.foundation.extension.tableShadowDivider
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme

/**
 * scrollState defaults to a state remembered here, so the scrolling columns move on their own
 * unless a caller passes a ScrollState it also uses elsewhere.
 */
@Composable
fun InventoryEditHeader(modifier: Modifier = Modifier, scrollState: ScrollState = rememberScrollState()) {
    // IntrinsicSize.Min height lets the fillMaxHeight children stretch to the tallest cell, so a
    // label that wraps to two lines does not leave neighbouring cells shorter.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
            .background(
                color = LocalExtensionColorScheme.current.run { surfaceBackground1 }
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        //固定的股票名稱
        InventoryEditHeaderItem(
            header = InventoryEditHeader.Stock,
            modifier = Modifier
                .width(InventoryEditHeader.Stock.width.dp)
                .padding(horizontal = 4.dp)
        )

        // Remembered so the filter runs only once while this stays in composition. Stock is
        // dropped because it is already drawn as the fixed column, so every other entry appears
        // once, in declaration order.
        val list = remember { InventoryEditHeader.entries.filter { it != InventoryEditHeader.Stock } }

        //其他欄位
        Row(modifier = Modifier
            .weight(1f)
            .fillMaxHeight()
            .tableShadowDivider(
                startColor = LocalExtensionColorScheme.current.run { surfaceShadow }
            )
            .tableHorizontalScrollContent(scrollState)
        ) {
            // Each cell is exactly header.width dp wide, so the scrollable content width is the
            // sum of these widths plus the spacer below.
            list.forEach { header ->
                InventoryEditHeaderItem(
                    header = header,
                    modifier = Modifier
                        .width(header.width.dp)
                )
            }
            // Extra 16dp after the last column gives trailing room when scrolled fully to the end.
            Spacer(modifier = Modifier.width(16.dp))
        }
    }
}

@Composable
private fun InventoryEditHeaderItem(header: InventoryEditHeader, modifier: Modifier = Modifier) {
    // horizontalArrangement places the Text inside its cell, and textAlign repeats the same choice
    // so that wrapped lines line up the same way.
    Row(
        modifier = modifier
            .fillMaxHeight()
            .padding(horizontal = 4.dp, vertical = 2.dp),
        horizontalArrangement = header.horizontalArrangement,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = getText(header),
            color = LocalExtensionColorScheme.current.run { textAndIconTertiary },
            fontSize = 12.textDp,
            lineHeight = 1.2.em,
            textAlign = getTextAlign(header)
        )
    }
}

@Composable
private fun getText(header: InventoryEditHeader): String {
    // The when has no else branch, so adding an entry to InventoryEditHeader requires a label here
    // before it compiles. Delete uses the general delete string rather than a header-specific one.
    return when (header) {
        InventoryEditHeader.Stock -> stringResource(id = R.string.public_feature_feature_inventory_edit_header_stock)
        InventoryEditHeader.AverageCost -> stringResource(id = R.string.public_feature_feature_inventory_edit_header_average_cost)
        InventoryEditHeader.ShareHoldings -> stringResource(id = R.string.public_feature_feature_inventory_edit_header_share_holdings)
        InventoryEditHeader.TotalCost -> stringResource(id = R.string.public_feature_feature_inventory_edit_header_total_cost)
        InventoryEditHeader.CashDividend -> stringResource(id = R.string.public_feature_feature_inventory_edit_header_cash_dividend)
        InventoryEditHeader.ShareDividend -> stringResource(id = R.string.public_feature_feature_inventory_edit_header_share_dividend)
        InventoryEditHeader.Delete -> stringResource(id = R.string.public_feature_feature_inventory_delete)
    }
}

private fun getTextAlign(header: InventoryEditHeader): TextAlign {
    // Only Center and End get their own alignment. Any other arrangement, for example Start or
    // SpaceBetween, falls back to TextAlign.Start.
    return when (header.horizontalArrangement) {
        Arrangement.Center -> TextAlign.Center
        Arrangement.End -> TextAlign.End
        else -> TextAlign.Start
    }
}

/**
 * Previews the header with the default modifier and its own scroll state, wrapped in
 * PublicFeatureTheme.
 */
@Preview
@Composable
private fun InventoryEditHeaderPreview() {
    PublicFeatureTheme {
        InventoryEditHeader()
    }
}
