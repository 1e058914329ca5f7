/*
 * Shows an estimated order price inside a Box and picks what to draw from the EntrustPriceType
 * case. None shows a dash, Market shows a localized market-price label, and a concrete Price is
 * passed to TwCommodityPriceText along with its change from the reference price and the limit-up
 * and limit-down bounds. All three cases use a 1.2em line height and entrustTextAutoSize, so the
 * text keeps the same size when the case changes. A preview draws every case against a reference
 * of 100 with limits of 110 and 90.
 */
package com.privovio.publicfeature.ui.foundation.component.entrust

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em

import com.privovio.publicfeature.domain.model.commodity.AppCommodity
import com.privovio.publicfeature.domain.model.commodity.StockCommodity
import com.privovio.publicfeature.ui.foundation.R
import com.privovio.publicfeature.ui.foundation.component.entrust.data.EntrustPriceType
import com.privovio.publicfeature.ui.foundation.component.twstockprice.TwCommodityPriceText
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType

/** 預設顯示的金額文字 */
private const val DEFAULT_PRICE_TEXT = "-"

/**
 * 預估委託價格view
 *
 * @param price 預估價格
 * @param commodity 商品
 * @param referencePrice 參考價格
 * @param limitUp 漲停價
 * @param limitDown 跌停價
 * @param textAlign 文字對齊方式
 * @param contentAlignment 內容對齊方式
 * @param modifier [Modifier]
 */
@Composable
fun EntrustPriceView(
    price: EntrustPriceType,
    commodity: AppCommodity?,
    referencePrice: Double?,
    limitUp: Double?,
    limitDown: Double?,
    textAlign: TextAlign,
    contentAlignment: Alignment,
    modifier: Modifier = Modifier
) {
    // The caller's modifier and contentAlignment are applied to this Box, so whichever text the
    // branch below draws is placed the same way in its slot.
    Box(
        modifier = modifier,
        contentAlignment = contentAlignment
    ) {
        // Each branch emits exactly one text composable, so the Box always holds a single child.
        when (price) {
            EntrustPriceType.None -> {
                NonePriceText(textAlign = textAlign)
            }

            EntrustPriceType.Market -> {
                MarketPriceText(textAlign = textAlign)
            }

            is EntrustPriceType.Price -> {
                // This shadows the price parameter, so from here on the name refers to the Double
                // inside the Price case.
                val price = price.price
                TwCommodityPriceText(
                    commodity = commodity,
                    closePrice = price,
                    priceChange = referencePrice?.let {
                        // priceChange is null when referencePrice is null. For example, a price of
                        // 105.5 against a reference of 100.0 gives 5.5, and 95.5 gives -4.5.
                        price - it
                    },
                    limitUp = limitUp,
                    limitDown = limitDown,
                    textAlign = textAlign,
                    lineHeight = 1.2.em,
                    autoSize = entrustTextAutoSize,
                    backgroundShape = RoundedCornerShape(2.dp),
                    contentPadding = PaddingValues(
                        horizontal = 2.dp,
                        vertical = 1.dp
                    )
                )
            }

        }
    }
}

/**
 * Draws the dash placeholder on one line and shrinks it with the shared auto-size settings.
 */
@Composable
private fun NonePriceText(
    textAlign: TextAlign,
    modifier: Modifier = Modifier
) {
    // The color is read from the composition local here, in the composable scope, so the color
    // lambda below only returns the captured value.
    val textColor = LocalExtensionColorScheme.current.textAndIconPrimary
    BasicText(
        text = DEFAULT_PRICE_TEXT,
        modifier = modifier,
        style = TextStyle(
            textAlign = textAlign,
            lineHeight = 1.2.em
        ),
        overflow = TextOverflow.Ellipsis,
        autoSize = entrustTextAutoSize,
        maxLines = 1,
        color = {
            textColor
        }
    )
}

/**
 * Draws the localized market-price label with the same layout settings as the dash placeholder.
 */
@Composable
private fun MarketPriceText(
    textAlign: TextAlign,
    modifier: Modifier = Modifier
) {
    // The market label uses complementaryColor2 instead of the primary text color, which sets it
    // apart from the None dash.
    val textColor = LocalExtensionColorScheme.current.complementaryColor2
    BasicText(
        text = stringResource(id = R.string.public_feature_ui_market_price),
        modifier = modifier,
        style = TextStyle(
            textAlign = textAlign,
            lineHeight = 1.2.em
        ),
        overflow = TextOverflow.Ellipsis,
        autoSize = entrustTextAutoSize,
        maxLines = 1,
        color = {
            textColor
        }
    )
}

/**
 * Renders every price case inside the ChipK theme so each one can be compared.
 */
@Preview
@Composable
private fun EntrustPriceViewPreview() {
    val commodity = StockCommodity(
        stockId = "2330",
        stockName = "台積電",
        type = StockCommodity.Type.Stock,
        market = StockCommodity.Market.Tse
    )
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // The cases cover None, Market, prices above and below the reference, a price equal to
            // it (change 0.0), and prices exactly at limit up (110) and limit down (90).
            listOf(
                EntrustPriceType.None,
                EntrustPriceType.Market,
                EntrustPriceType.Price(105.5),
                EntrustPriceType.Price(95.5),
                EntrustPriceType.Price(100.0),
                EntrustPriceType.Price(110.0),
                EntrustPriceType.Price(90.0),
            ).forEach {
                // All rows share the same commodity, reference and limits, so only the price case
                // differs from row to row.
                EntrustPriceView(
                    price = it,
                    commodity = commodity,
                    referencePrice = 100.0,
                    textAlign = TextAlign.Start,
                    contentAlignment = Alignment.CenterStart,
                    limitUp = 110.0,
                    limitDown = 90.0
                )
            }
        }
    }
}
