/*
 * Draws one quotation row: a narrow left slot showing a trading-status badge, a pre-market label
 * or a candlestick, followed by the current price and its change. StockQuotationRow picks the left
 * slot by checking the trade status first and the market trading type second, so a non-normal
 * status wins even during pre-market trading. The price and change cells both take their text
 * color from getRelativeNumberColor, keyed on the percentage change, so a rise or fall shows the
 * same color in both cells. The StockTradeStatus extensions supply badge texts and colors, and
 * three previews render the pre-market, status and normal cases.
 */
package com.privovio.publicfeature.ui.foundation.component.stockinformation.quotation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.ui.foundation.component.flashline.FlashLine
import com.privovio.publicfeature.ui.foundation.component.quotationboard.common.Candlestick
import com.privovio.publicfeature.ui.foundation.component.stockinformation.quotation.data.StockDetail
import com.privovio.publicfeature.ui.foundation.component.stockinformation.quotation.data.StockMarketTradingType
import com.privovio.publicfeature.ui.foundation.component.stockinformation.quotation.data.StockMarketType
import com.privovio.publicfeature.ui.foundation.component.stockinformation.attribute.data.stock.StockStrategy
import com.privovio.publicfeature.ui.foundation.component.stockinformation.quotation.data.StockTradeStatus
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ColorFF7A181B
import com.privovio.publicfeature.ui.foundation.theme.ColorFF7C4616
import com.privovio.publicfeature.utils.extension.toNumberFormat
import kotlin.math.abs

/**
 * 個股五檔處的股票報價盤型列
 *
 * @param openPrice 開盤價
 * @param highestPrice 最高價
 * @param lowestPrice 最低價
 * @param closePrice 成交價
 * @param priceChanged 漲跌幅
 * @param priceQuoteChanged 漲跌幅百分比
 * @param isLimitPrice 是否為漲停或跌停
 * @param stockTradeStatus 股票交易狀態
 * @param stockMarketTradingType 股票交易市場
 * @param stockDetail 股票或ETF詳細資訊
 */
@Composable
fun StockQuotationRow(
    openPrice: Double?,
    highestPrice: Double?,
    lowestPrice: Double?,
    closePrice: Double?,
    priceChanged: Double?,
    priceQuoteChanged: Double?,
    isLimitPrice: Boolean,
    stockTradeStatus: StockTradeStatus,
    stockMarketTradingType: StockMarketTradingType,
    stockDetail: StockDetail,
    modifier: Modifier = Modifier
) {
    // Width is split by weight after the 4dp gaps: the left slot gets 18 parts and the price area
    // 144, so the left slot takes one ninth of the remaining width.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier.weight(18f),
            contentAlignment = Alignment.TopStart,
        ) {
            // Branch order decides precedence, so moving the pre-market check above the status
            // check would hide status badges during pre-market trading.
            when {
                // Any status other than Normal replaces the candlestick, whatever the trading
                // type.
                stockTradeStatus != StockTradeStatus.Normal -> {
                    StockTradeStatus(
                        status = stockTradeStatus,
                        modifier = Modifier.fillMaxSize()
                    )
                }

                // Reached only when the status is Normal.
                stockMarketTradingType == StockMarketTradingType.PreMarketTrading -> {
                    PreMarketSimulateTradeStatus(
                        modifier = Modifier.fillMaxSize()
                    )
                }

                else -> {
                    // Padding comes before fillMaxSize, so the candle fills the slot minus a 6dp
                    // start inset and 7dp top and bottom insets; the nullable prices are passed
                    // through unchanged.
                    Candlestick(
                        openingPrice = openPrice,
                        highestPrice = highestPrice,
                        lowestPrice = lowestPrice,
                        closePrice = closePrice,
                        modifier = Modifier
                            .padding(
                                start = 6.dp,
                                top = 7.dp,
                                bottom = 7.dp
                            )
                            .fillMaxSize()
                    )
                }
            }
        }
        // The inner weights 80 and 64 add up to this row's 144. The 7dp vertical padding matches
        // the candlestick's top and bottom insets.
        Row(
            modifier = Modifier
                .weight(144f)
                .padding(
                    vertical = 7.dp
                ),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Besides the price, this cell gets the percentage change, which it uses only to pick
            // its colors.
            Price(
                price = closePrice,
                priceQuoteChanged = priceQuoteChanged,
                isLimitPrice = isLimitPrice,
                stockDetail = stockDetail,
                modifier = Modifier.weight(80f)
            )
            PriceChange(
                priceChanged = priceChanged,
                priceQuoteChanged = priceQuoteChanged,
                modifier = Modifier.weight(64f)
            )
        }
    }
}

/**
 * 股票交易狀態
 *
 * @param status 股票交易狀態
 */
@Composable
private fun StockTradeStatus(
    status: StockTradeStatus,
    modifier: Modifier = Modifier
) {
    // Stacks one or two boxes of equal weight, so with an extra text each box takes half the
    // height.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        val mainText = status.getMainText()
        val extraText = status.getExtraText()
        // This color is applied only to the extra-text box; the main box below always uses a fixed
        // color.
        val backgroundColor = status.getBackgroundColorResId()
        val onColoredBackgroundTextColor = LocalExtensionColorScheme.current.textAndIconOnStatus
        // Only StabilizeRise and StabilizeFall return a non-empty extra text, so only those two
        // states get the upper box.
        if (extraText.isNotEmpty()) {
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .background(backgroundColor),
                contentAlignment = Alignment.Center
            ) {
                // Step-based auto size shrinks the font from 12 toward 6 until up to two lines fit
                // the half-height box.
                BasicText(
                    text = extraText,
                    style = TextStyle(textAlign = TextAlign.Center),
                    maxLines = 2,
                    color = { onColoredBackgroundTextColor },
                    autoSize = TextAutoSize.StepBased(
                        minFontSize = 6.textDp,
                        maxFontSize = 12.textDp
                    )
                )
            }
        }
        // The main box uses ColorFF7C4616 for every status, so both stabilize states differ only
        // in the upper box's color.
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .background(ColorFF7C4616),
            contentAlignment = Alignment.Center
        ) {
            // Four lines are allowed when this box has the whole height to itself and two when it
            // shares the column with the extra box.
            BasicText(
                text = mainText,
                style = TextStyle(textAlign = TextAlign.Center),
                maxLines = if (extraText.isNotEmpty()) 2 else 4,
                color = { onColoredBackgroundTextColor },
                autoSize = TextAutoSize.StepBased(
                    minFontSize = 6.textDp,
                    maxFontSize = 12.textDp
                )
            )
        }
    }
}

/**
 * 盤前模擬交易 - 股票交易狀態
 */
@Composable
private fun PreMarketSimulateTradeStatus(
    modifier: Modifier = Modifier
) {
    val onColoredBackgroundTextColor = LocalExtensionColorScheme.current.textAndIconOnStatus
    // Uses the same fixed background as the main status box.
    Box(
        modifier = modifier
            .background(ColorFF7C4616),
        contentAlignment = Alignment.Center
    ) {
        // Fixed label for pre-market trading, shown in place of the candlestick.
        BasicText(
            text = "試 撮",
            style = TextStyle(textAlign = TextAlign.Center),
            maxLines = 2,
            color = { onColoredBackgroundTextColor },
            autoSize = TextAutoSize.StepBased(
                minFontSize = 6.textDp,
                maxFontSize = 12.textDp
            )
        )
    }
}

/**
 * 現價
 *
 * @param price 現價
 * @param priceQuoteChanged 漲跌幅百分比
 * @param isLimitPrice 是否為漲停或跌停
 * @param stockDetail 股票或ETF詳細資訊
 */
@Composable
private fun Price(
    price: Double?,
    priceQuoteChanged: Double?,
    isLimitPrice: Boolean,
    stockDetail: StockDetail,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        // Color follows the percentage change, not the price, so a null or zero percentage gives
        // the primary color even when a price is shown.
        val relativeColor = getRelativeNumberColor(priceQuoteChanged)
        // At a limit price the colors are swapped: the relative color fills the background and the
        // text switches to the on-status color.
        val backgroundColor = if (isLimitPrice) relativeColor else Color.Transparent
        val limitPriceTextColor = LocalExtensionColorScheme.current.textAndIconOnStatus
        // A when used as a value with is-checks and no else must cover every StockDetail subtype,
        // so a new subtype needs its own branch here.
        val text: String = when (stockDetail) {
            is StockDetail.Etf -> {
                // ETF prices pass only a placeholder count of 2, whatever their size.
                price?.toNumberFormat(
                    decimalPointPlaceholderCount = 2
                ) ?: "-"
            }
            is StockDetail.Stock -> {
                // Stock prices choose their decimals by band, and a null price shows as a dash.
                price?.let { stockPrice ->
                    when {
                        // Bands: 1000 and above pass 0 decimals, 50 up to 1000 pass 1, below 50
                        // pass 2. Example: 253.5 takes the middle band with one decimal.
                        stockPrice >= 1000 -> {
                            stockPrice.toNumberFormat(
                                decimalPointPlaceholderCount = 0
                            )
                        }
                        stockPrice >= 50 -> {
                            stockPrice.toNumberFormat(
                                decimalPointFillZeroCount = 1,
                                decimalPointPlaceholderCount = 1
                            )
                        }
                        else -> {
                            stockPrice.toNumberFormat(
                                decimalPointFillZeroCount = 2,
                                decimalPointPlaceholderCount = 2
                            )
                        }
                    }
                } ?: "-"
            }
        }
        // Weight 1 gives the text all the column height left above the flash line, and auto size
        // can grow it up to 32.
        BasicText(
            text = text,
            modifier = Modifier
                .weight(1f)
                .background(backgroundColor),
            maxLines = 1,
            color = { if (isLimitPrice) limitPriceTextColor else relativeColor },
            autoSize = TextAutoSize.StepBased(
                minFontSize = 6.textDp,
                maxFontSize = 32.textDp
            )
        )
        // FlashLine receives the raw price, not the formatted text.
        FlashLine(price, thickness = 2)
    }
}

/**
 * 漲跌幅
 *
 * @param priceChanged 漲跌幅
 * @param priceQuoteChanged 漲跌幅百分比
 */
@Composable
private fun PriceChange(
    priceChanged: Double?,
    priceQuoteChanged: Double?,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        val relativeColor = getRelativeNumberColor(priceQuoteChanged)
        // Decimals depend on the absolute change and are reused for the percentage. Example: -11.0
        // gives abs 11, below 100, so 2 decimals; 150.0 gives 1; 1200.0 gives 0; null gives 0.
        val decimal = when {
            priceChanged == null -> 0
            abs(priceChanged) >= 1000 -> 0
            abs(priceChanged) >= 100 -> 1
            else -> 2
        }
        // The arrow and its vertical alignment follow the sign of the change; zero and null both
        // give no arrow and centered alignment.
        val (preText, alignment) = when {
            priceChanged == null -> null to Alignment.CenterVertically
            priceChanged > 0 -> "▲" to Alignment.Bottom
            priceChanged < 0 -> "▼" to Alignment.Top
            else -> null to Alignment.CenterVertically
        }
        // The price change passes an empty positivePrefix, while the percentage below keeps the
        // formatter's default prefix.
        val changePriceText = priceChanged?.toNumberFormat(
            decimalPointPlaceholderCount = decimal,
            positivePrefix = ""
        ) ?: "-"
        val changePercentText = priceQuoteChanged?.toNumberFormat(
            decimalPointPlaceholderCount = decimal
        ) ?: "-"
        // With no arrow the change-price line is left out entirely, so a zero or null change shows
        // only the percentage, which then fills the column.
        if (preText != null) {
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.Center
            ) {
                // The arrow is 12 at most and the number 16 at most, so the alignment pins the
                // arrow to the number's bottom on a rise and its top on a fall.
                Row(
                    horizontalArrangement = Arrangement.spacedBy(2.dp),
                    verticalAlignment = alignment
                ) {
                    BasicText(
                        text = preText,
                        maxLines = 1,
                        color = { relativeColor },
                        autoSize = TextAutoSize.StepBased(
                            minFontSize = 6.textDp,
                            maxFontSize = 12.textDp
                        )
                    )
                    BasicText(
                        text = changePriceText,
                        maxLines = 1,
                        color = { relativeColor },
                        autoSize = TextAutoSize.StepBased(
                            minFontSize = 6.textDp,
                            maxFontSize = 16.textDp
                        )
                    )
                }
            }
        }
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.Center
        ) {
            // The percentage is always wrapped as "(value%)", so a null percentage shows "(-%)".
            BasicText(
                text = "($changePercentText%)",
                maxLines = 1,
                color = { relativeColor },
                autoSize = TextAutoSize.StepBased(
                    minFontSize = 6.textDp,
                    maxFontSize = 16.textDp
                )
            )
        }
    }
}

/**
 * 取得交易狀態主要文字
 */
@Composable
internal fun StockTradeStatus.getMainText(): String =
    when (this) {
        // Normal yields empty text, but the caller draws a badge only for other statuses. Both
        // stabilize states share one main text and are told apart by their extra text and color.
        StockTradeStatus.Normal -> ""
        StockTradeStatus.StabilizeRise, StockTradeStatus.StabilizeFall -> "停 撮"
        StockTradeStatus.DelayOpen -> "延 後 開 盤"
        StockTradeStatus.DelayClose -> "延 後 收 盤"
    }

/**
 * 取得交易狀態附屬文字
 */
@Composable
internal fun StockTradeStatus.getExtraText(): String =
    when (this) {
        // Every other status returns empty text, which StockTradeStatus uses to drop the upper
        // box.
        StockTradeStatus.StabilizeRise -> "緩 漲"
        StockTradeStatus.StabilizeFall -> "緩 跌"
        else -> ""
    }

/**
 * 取得背景顏色
 */
internal fun StockTradeStatus.getBackgroundColorResId(): Color =
    when (this) {
        // These colors reach only the extra-text box, and that box exists only for these two
        // states.
        StockTradeStatus.StabilizeRise -> ColorFF7A181B
        StockTradeStatus.StabilizeFall -> Color(0xFF15431B)
        else -> ColorFF7C4616
    }

/**
 * 取得數字顏色：正數為上漲色、負數為下跌色，其餘（零、空值或 NaN）為主要色
 *
 * @param value 數值
 *
 * @return [Color]
 */
@Composable
internal fun getRelativeNumberColor(value: Double?) = with(LocalExtensionColorScheme.current) {
    // NaN would fail both comparisons and reach the else branch anyway, so this check only states
    // the primary-color case up front.
    if (value == null || value.isNaN()) {
        textAndIconPrimary
    } else {
        when {
            value > 0 -> textAndIconRise
            value < 0 -> textAndIconFall
            else -> textAndIconPrimary
        }
    }
}

/**
 * Status is Normal and trading is pre-market, so the second branch shows the label; the null open,
 * high and low prices are never read.
 */
@Preview(
    name = "非交易時段 - 盤前模擬交易",
    showBackground = true
)
@Composable
private fun StockQuotationRowPreMarketPreview() {
    PublicFeatureTheme {
        StockQuotationRow(
            openPrice = null,
            highestPrice = null,
            lowestPrice = null,
            closePrice = 253.5,
            priceChanged = -11.0,
            priceQuoteChanged = -4.16,
            isLimitPrice = false,
            stockTradeStatus = StockTradeStatus.Normal,
            stockMarketTradingType = StockMarketTradingType.PreMarketTrading,
            stockDetail = StockDetail.Stock("2330", "台積電", StockMarketType.None, StockStrategy.LongTerm)
        )
    }
}

/**
 * StabilizeRise during normal trading shows the two-box badge, with the upper box in
 * ColorFF7A181B.
 */
@Preview(
    name = "交易狀態",
    showBackground = true
)
@Composable
private fun StockQuotationRowStatusPreview() {
    PublicFeatureTheme {
        StockQuotationRow(
            openPrice = 253.5,
            highestPrice = 270.5,
            lowestPrice = 252.5,
            closePrice = 270.5,
            priceChanged = 6.0,
            priceQuoteChanged = 2.27,
            isLimitPrice = false,
            stockTradeStatus = StockTradeStatus.StabilizeRise,
            stockMarketTradingType = StockMarketTradingType.InMarketTrading,
            stockDetail = StockDetail.Stock("2330", "台積電", StockMarketType.None, StockStrategy.LongTerm)
        )
    }
}

/**
 * isLimitPrice is true, so 270.5 is drawn on a filled background in the one-decimal band, with a
 * rise arrow for the +6.0 change.
 */
@Preview(
    name = "一般顯示",
    showBackground = true
)
@Composable
private fun StockQuotationRowNormalPreview() {
    PublicFeatureTheme {
        StockQuotationRow(
            openPrice = 253.5,
            highestPrice = 270.5,
            lowestPrice = 252.5,
            closePrice = 270.5,
            priceChanged = 6.0,
            priceQuoteChanged = 2.27,
            isLimitPrice = true,
            stockTradeStatus = StockTradeStatus.Normal,
            stockMarketTradingType = StockMarketTradingType.InMarketTrading,
            stockDetail = StockDetail.Stock("2330", "台積電", StockMarketType.None, StockStrategy.LongTerm)
        )
    }
}
