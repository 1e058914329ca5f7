/*
 * Renders a quick-order settings bar with three tappable selectors for the current market, order
 * and trade options, followed by a segmented toggle for the share option. State is hoisted: the
 * row only draws the values it is given and reports taps through callbacks, so a change shows only
 * after the caller updates its state and recomposes. The selectors report a bare click and leave
 * picking the new value to the caller, while the toggle passes back the exact ShareOption that was
 * tapped.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.quickorder.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import com.privovio.publicfeature.order.R
import com.privovio.publicfeature.order.feature.order.component.OrderOptionSelector
import com.privovio.publicfeature.order.feature.order.data.MarketOption
import com.privovio.publicfeature.order.feature.order.data.OrderOption
import com.privovio.publicfeature.order.feature.order.data.ShareOption
import com.privovio.publicfeature.order.feature.order.data.TradeOption
import com.privovio.publicfeature.order.feature.order.data.getOptionName
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.ColorFF1E1E1E
import com.privovio.publicfeature.ui.foundation.theme.ColorFF414141
import com.privovio.publicfeature.ui.foundation.theme.ColorFF808080
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType

@Composable
fun PocketQuickOrderSettingRow(
    shareOption: ShareOption,
    marketOption: MarketOption,
    tradeOption: TradeOption,
    orderOption: OrderOption,
    onShareOptionSelected: (ShareOption) -> Unit,
    onMarketOptionClick: () -> Unit,
    onTradeOptionClick: () -> Unit,
    onOrderOptionClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Arrangement.spacedBy puts an 8dp gap between each pair of adjacent children and none at the
    // outer edges.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The selectors appear in the order market, order, trade, which is not the order of the
        // parameters.
        OrderOptionSelector(
            text = marketOption.displayValue,
            onClick = onMarketOptionClick
        )
        OrderOptionSelector(
            text = orderOption.displayValue,
            onClick = onOrderOptionClick
        )
        // The trade label comes from getOptionName(), while the market and order labels use
        // displayValue.
        OrderOptionSelector(
            text = tradeOption.getOptionName(),
            onClick = onTradeOptionClick
        )
        // Because weight(1f) is set only here, the three selectors are measured first and the
        // toggle fills whatever width is left in the row.
        ShareOptionToggle(
            selectedOption = shareOption,
            onOptionSelected = onShareOptionSelected,
            modifier = Modifier.weight(1f)
        )
    }
}

@Composable
private fun ShareOptionToggle(
    selectedOption: ShareOption,
    onOptionSelected: (ShareOption) -> Unit,
    modifier: Modifier = Modifier
) {
    // The clip comes before the background, so the dark track behind the segments has rounded
    // corners.
    Row(
        modifier = modifier
            .heightIn(min = 32.dp)
            .clip(RoundedCornerShape(4.dp))
            .background(ColorFF414141),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Each ShareOption entry gets one segment, in declaration order. At most one segment is
        // highlighted, the one equal to selectedOption.
        ShareOption.entries.forEach { option ->
            val selected = option == selectedOption
            val backgroundColor = if (selected) Color.White else Color.Transparent
            val textColor = if (selected) ColorFF1E1E1E else ColorFF808080
            // This when is used as a value, so it must be exhaustive. A new ShareOption entry will
            // not compile until it gets a label branch here.
            val label = when (option) {
                ShareOption.BoardLot ->
                    stringResource(id = R.string.order_board_lot)

                ShareOption.OddLot ->
                    stringResource(id = R.string.order_odd_lot)
            }
            // With weight(1f) on every segment, the segments split the track width equally. The
            // clip comes before the background and clickable, so both the highlight and the touch
            // feedback are rounded. The padding comes after clickable, so the padded area can also
            // be tapped. Tapping the segment that is already selected still calls
            // onOptionSelected.
            Text(
                modifier = Modifier
                    .weight(1f)
                    .clip(RoundedCornerShape(4.dp))
                    .background(backgroundColor)
                    .clickable { onOptionSelected(option) }
                    .padding(horizontal = 12.dp, vertical = 6.dp),
                text = label,
                fontSize = 14.textDp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
                color = textColor,
                lineHeight = 1.2.em
            )
        }
    }
}

/**
 * Shows a fixed sample of the row with no-op callbacks, so taps do nothing here.
 */
@Preview(showBackground = true)
@Composable
private fun PocketQuickOrderSettingRowPreview() {
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        PocketQuickOrderSettingRow(
            shareOption = ShareOption.BoardLot,
            marketOption = MarketOption.MarketHour,
            tradeOption = TradeOption.Stock,
            orderOption = OrderOption.Rod,
            onShareOptionSelected = {},
            onMarketOptionClick = {},
            onTradeOptionClick = {},
            onOrderOptionClick = {},
            modifier = Modifier.padding(16.dp)
        )
    }
}
