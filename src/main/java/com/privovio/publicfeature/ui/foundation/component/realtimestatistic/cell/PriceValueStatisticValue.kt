/*
 * Displays a price value as plain text, formatted for the given commodity and tagged with a test
 * tag derived from the cell's label. Unlike the related price statistic cell, it never compares
 * the value with a reference or limit price. It always uses the theme's primary text colour.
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
 * 直接顯示股價
 * 與股價相關統計值不同，僅單純反應股價
 * @param cell 股價統計值Model
 * @param appCommodity 商品資料
 */
@Composable
internal fun PriceValueStatisticValue(
    cell: RealtimeStatisticCell.PriceValue,
    appCommodity: AppCommodity,
    modifier: Modifier = Modifier
) {
    val valueText = appCommodity.toClosePriceFormat(
        closePrice = cell.value
    )
    // The colour is fixed to textAndIconPrimary, so rises and falls look the same here.
    ValueText(
        text = valueText,
        color = LocalExtensionColorScheme.current.textAndIconPrimary,
        modifier = modifier.testTagWithResourceId(
            testTag = cell.label.toValueTestTag()
        )
    )
}

/**
 * Previews a price-difference label with value 0.0 under the ChipK theme.
 */
@Preview(showBackground = true, backgroundColor = 0xFF161929)
@Composable
private fun PriceValueStatisticValuePreview() {
    PublicFeatureTheme(
        themeType = ThemeType.ChipK
    ) {
        PriceValueStatisticValue(
            cell = RealtimeStatisticCell.PriceValue(
                label = RealtimeStatisticCell.Label.PriceDiff,
                value = 0.0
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
