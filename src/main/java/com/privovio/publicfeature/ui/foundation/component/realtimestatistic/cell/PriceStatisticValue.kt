/*
 * Renders the value of a price statistic cell, with the price text formatted for the given
 * commodity and a test tag taken from the cell's label. When the price equals the limit-up or
 * limit-down price, it is drawn through LimitPriceText on a rise or fall background colour.
 * Otherwise ValueText draws it, coloured by relativePriceChangeColor from the price and reference
 * price.
 */
package com.privovio.publicfeature.ui.foundation.component.realtimestatistic.cell

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.privovio.publicfeature.domain.extension.toClosePriceFormat
import com.privovio.publicfeature.domain.model.commodity.AppCommodity
import com.privovio.publicfeature.domain.model.commodity.StockCommodity
import com.privovio.publicfeature.ui.foundation.component.realtimestatistic.data.RealtimeStatisticCell
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme

/**
 * 股價統計格子資料
 * @param cell 股價格子資料
 * @param appCommodity 商品資料
 */
@Composable
internal fun PriceStatisticValue(
    cell: RealtimeStatisticCell.Price,
    appCommodity: AppCommodity,
    modifier: Modifier = Modifier
) {
    val extensionColorScheme = LocalExtensionColorScheme.current
    val valueText = appCommodity.toClosePriceFormat(
        closePrice = cell.price
    )
    val testTag = cell.label.toValueTestTag()
    val valueModifier = modifier
        .testTagWithResourceId(
            testTag = testTag
        )

    // The null checks matter because two nulls compare equal in Kotlin; without them a cell with
    // no price and no limit would count as limit-up. Example: price 105.0 and limitUp 105.0 gives
    // true.
    val isLimitUp = (cell.price != null) && (cell.limitUp != null) && cell.price == cell.limitUp
    val isLimitDown = (cell.price != null) && (cell.limitDown != null) && cell.price == cell.limitDown
    
    // Limit-up is tested first, so if both limits equal the price the rise background is used.
    if (isLimitUp) {
        LimitPriceText(
            text = valueText,
            backgroundColor = extensionColorScheme.textAndIconRise,
            modifier = valueModifier
        )
    } else if (isLimitDown) {
        LimitPriceText(
            text = valueText,
            backgroundColor = extensionColorScheme.textAndIconFall,
            modifier = valueModifier
        )
    } else {
        // Only reached when neither limit matches, so the colour reflects the price against the
        // reference rather than a limit state.
        val textColor = relativePriceChangeColor(
            price = cell.price,
            referencePrice = cell.referencePrice
        )
        ValueText(
            text = valueText,
            color = textColor,
            modifier = valueModifier
        )
    }
}

/**
 * Price 90.0 against reference 100.0 with both limits null, so the preview takes the
 * relativePriceChangeColor branch.
 */
@Preview(showBackground = true, backgroundColor = 0xFF161929)
@Composable
private fun PriceStatisticValuePreview() {
    PublicFeatureTheme(
        themeType = ThemeType.ChipK
    ) {
        PriceStatisticValue(
            cell = RealtimeStatisticCell.Price(
                label = RealtimeStatisticCell.Label.Reference,
                price = 90.0,
                referencePrice = 100.0,
                limitUp = null,
                limitDown = null
            ),
            appCommodity = StockCommodity(
                stockId = "",
                stockName = "",
                type = StockCommodity.Type.Stock,
                market = StockCommodity.Market.Tse
            )
        )
    }
}
