/*
 * Draws one stock row. On the left is a candlestick built from four nullable prices. On the right
 * is the stock name stacked above its id. The caller's modifier goes only to the outer Row. The
 * column splits the row's height into two equal parts, and each text picks a font size that fits
 * one line in its part.
 */
package com.privovio.publicfeature.ui.foundation.component.stockrealtimeList

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em

import com.privovio.publicfeature.ui.foundation.component.quotationboard.common.Candlestick
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ColorFFA9A9A9
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF

/**
 * 盤中股票資訊(蠟燭圖、股票名稱、股票id)
 *
 * @param stockId 股票id
 * @param stockName 股票名稱
 * @param openPrice 開盤價
 * @param highestPrice 最高價
 * @param lowestPrice 最低價
 * @param closePrice 收盤價
 * @param modifier Modifier
 */
@Composable
fun IngredientStockItemView(
    stockId: String,
    stockName: String,
    openPrice: Double?,
    highestPrice: Double?,
    lowestPrice: Double?,
    closePrice: Double?,
    modifier: Modifier = Modifier
) {
    // Items sit 8 dp apart and are centred vertically, so the candle lines up with the middle of
    // the two-line text column.
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Prices are passed through unchanged, nulls included, so how a missing price is shown is
        // up to Candlestick. The fixed 9 by 27 size keeps candles the same across rows whatever
        // the row's height.
        Candlestick(
            openingPrice = openPrice,
            highestPrice = highestPrice,
            lowestPrice = lowestPrice,
            closePrice = closePrice,
            modifier = Modifier,
            candleWidth = 9,
            candleHeight = 27
        )
        // The column takes the height the Row allows, and the two weighted boxes below divide that
        // height.
        Column(
            modifier = Modifier.fillMaxHeight(),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top
        ) {
            // Both boxes use weight 1f, so name and id each get half the height, and a long name
            // cannot squeeze the id.
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.TopStart
            ) {
                // StepBased auto-sizing picks the largest size between 6 and 16 that fits on a
                // single line. The 1.2 em line height scales with the chosen size.
                BasicText(
                    text = stockName,
                    style = TextStyle(
                        lineHeight = 1.2.em
                    ),
                    maxLines = 1,
                    color = { ColorFFFFFFFF },
                    autoSize = TextAutoSize.StepBased(
                        minFontSize = 6.textDp,
                        maxFontSize = 16.textDp
                    )
                )
            }
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.TopStart
            ) {
                // The id is grey and has a smaller upper bound, 14 against the name's 16.
                BasicText(
                    text = stockId,
                    style = TextStyle(
                        lineHeight = 1.2.em
                    ),
                    maxLines = 1,
                    color = { ColorFFA9A9A9 },
                    autoSize = TextAutoSize.StepBased(
                        minFontSize = 6.textDp,
                        maxFontSize = 14.textDp
                    )
                )
            }
        }
    }
}

/**
 * The sample closes at 513, below its 517 open, within a 511 to 519 range.
 */
@Preview
@Composable
private fun IngredientStockDataViewPreview() {
    PublicFeatureTheme {
        IngredientStockItemView(
            stockId = "2330",
            stockName = "台積電",
            openPrice = 517.0,
            highestPrice = 519.0,
            lowestPrice = 511.0,
            closePrice = 513.0
        )
    }
}
