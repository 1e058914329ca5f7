/*
 * Renders a price change cell as one string: the absolute change followed by the change rate in
 * parentheses. Both parts are formatted through the commodity, so its formatting rules apply to
 * each. The text colour is whatever getPriceChangeColor picks for the absolute change, and the
 * test tag comes from the cell's label. A preview uses a stock commodity with sample prices.
 */
package com.privovio.publicfeature.ui.foundation.component.realtimestatistic.cell

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.privovio.publicfeature.domain.extension.toPriceChangedFormat
import com.privovio.publicfeature.domain.extension.toPriceQuoteChangedFormat
import com.privovio.publicfeature.domain.model.commodity.AppCommodity
import com.privovio.publicfeature.domain.model.commodity.StockCommodity
import com.privovio.publicfeature.ui.foundation.component.realtimestatistic.data.RealtimeStatisticCell
import com.privovio.publicfeature.ui.foundation.extension.getPriceChangeColor
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType

/**
 * 漲跌,漲跌幅數值
 *
 * @param cell 漲跌,漲跌幅資訊
 * @param appCommodity [AppCommodity]
 * @param modifier [Modifier]
 */
@Composable
fun PriceChangeStatisticValue(
    cell: RealtimeStatisticCell.PriceChange,
    appCommodity: AppCommodity,
    modifier: Modifier = Modifier
) {
    val priceChangeText = buildString {
        // This inner value shadows the outer priceChangeText. Both the close price and the change
        // are passed to the commodity's formatter.
        val priceChangeText = appCommodity.toPriceChangedFormat(
            closePrice = cell.closePrice,
            priceChanged = cell.priceChanged
        )
        append(priceChangeText)
        append("(")
        // The rate is read from its own field, priceQuoteChanged, and is not computed here from
        // priceChanged and closePrice. In the preview, a change of 0.41 on a close of 9.81 sits
        // beside a stored rate of 0.0429.
        val priceChangeRateText = appCommodity.toPriceQuoteChangedFormat(cell.priceQuoteChanged)
        append(priceChangeRateText)
        append(")")
    }
    ValueText(
        text = priceChangeText,
        color = cell.priceChanged.getPriceChangeColor(),
        modifier = modifier.testTagWithResourceId(
            testTag = cell.label.toValueTestTag()
        )
    )
}

@Preview
@Composable
private fun PriceChangeStatisticValuePreview() {
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        PriceChangeStatisticValue(
            cell = RealtimeStatisticCell.PriceChange(
                label = RealtimeStatisticCell.Label.PriceChange,
                closePrice = 9.81,
                priceChanged = 0.41,
                priceQuoteChanged = 0.0429
            ),
            appCommodity = StockCommodity(
                stockId = "ABC",
                stockName = "仁寶",
                type = StockCommodity.Type.Stock,
                market = StockCommodity.Market.Tse
            )
        )
    }
}
