/*
 * Shows an index or futures quote as two stacked, single-line, auto-sized texts: the close price
 * on top, and the change with its percentage below. Both texts take one colour derived from
 * priceChanged. dataType only decides which set of formatters builds the three strings. The close
 * price text writes its laid-out width into remembered state, and once that width is above zero it
 * sets the width of a FlashLine drawn between the two texts.
 */
package com.privovio.publicfeature.ui.foundation.component.quotationboard.index

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

import com.privovio.publicfeature.ui.foundation.component.flashline.FlashLine
import com.privovio.publicfeature.ui.foundation.component.quotationboard.index.data.IndexQuotationBoardDataType
import com.privovio.publicfeature.ui.foundation.extension.getPriceChangeColor
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.utils.android.extension.pxToDp
import com.privovio.publicfeature.utils.extension.toIndexCommonClosePriceFormat
import com.privovio.publicfeature.utils.extension.toIndexCommonPriceQuoteChangedFormat
import com.privovio.publicfeature.utils.extension.toTwFuturesClosePriceFormat

/**
 * @param closePrice 大盤點數
 * @param priceChanged 指數升跌
 * @param priceQuoteChanged 指數漲跌幅
 */
@Composable
fun IndexCommonCalculationView(
    closePrice: Double?,
    priceChanged: Double?,
    priceQuoteChanged: Double?,
    dataType: IndexQuotationBoardDataType,
    modifier: Modifier = Modifier
) {
    Column(modifier = modifier) {
        // 期貨與夜盤使用期貨的價格格式
        val (closePriceText, priceChangedText, priceQuoteChangedText) =
            if (dataType != IndexQuotationBoardDataType.Futures &&
                dataType != IndexQuotationBoardDataType.FuturesNight
            ) {
                // Every dataType other than Futures and FuturesNight lands here, such as Index in
                // the first preview; the change formatter also receives two marker strings.
                Triple(
                    closePrice.toIndexCommonClosePriceFormat(),
                    priceChanged.toIndexCommonClosePriceFormat("\u25b2", "\u25bc"),
                    priceQuoteChanged.toIndexCommonPriceQuoteChangedFormat()
                )
            } else {
                // Only the close price and change formatters differ from the other branch; the
                // percentage is formatted the same way in both.
                Triple(
                    closePrice.toTwFuturesClosePriceFormat(),
                    priceChanged.toTwFuturesClosePriceFormat("\u25b2", "\u25bc"),
                    priceQuoteChanged.toIndexCommonPriceQuoteChangedFormat()
                )
            }
        // This is computed once per recomposition and shared by both texts through their colour
        // lambdas, so the price line and the change line always take the same tint.
        val changedColor: Color = priceChanged.getPriceChangeColor()
        // This holds the pixel width of the close price text. It starts at 0, so the line below is
        // skipped on the first pass; onTextLayout then writes the measured width, and that change
        // recomposes the view with the line shown.
        var closePriceWidth by remember { mutableIntStateOf(0) }
        // Weights 30 and 17 split the height left over after the line, so with 47dp left the boxes
        // get 30dp and 17dp, the same numbers as the two maximum font sizes.
        Box(
            modifier = Modifier.weight(30f),
            contentAlignment = Alignment.Center
        ) {
            // StepBased auto-size picks the largest step between 6sp and 30sp at which the
            // one-line text fits its box.
            BasicText(
                text = closePriceText,
                modifier = Modifier.testTagWithResourceId("index_price_textView"),
                style = TextStyle(
                    fontWeight = FontWeight.W400,
                    lineHeight = 1.2.em
                ),
                onTextLayout = { textLayoutResult: TextLayoutResult ->
                    closePriceWidth = textLayoutResult.size.width
                },
                maxLines = 1,
                color = { changedColor },
                autoSize = TextAutoSize.StepBased(
                    minFontSize = 6.sp,
                    maxFontSize = 30.sp
                )
            )
        }
        //開休市閃動的Line
        if(closePriceWidth > 0) {
            // The line is keyed by closePrice, and its width is the measured text width passed
            // through pxToDp, so it matches the width of the price text.
            FlashLine(
                key = closePrice,
                modifier = Modifier
                    .width(Dp(closePriceWidth.pxToDp())),
                thickness = 2
            )
        }

        //大盤升降點以及漲跌幅
        Box(
            modifier = Modifier.weight(17f),
            contentAlignment = Alignment.Center
        ) {
            // This joins the change and the percentage as "change (percent)" on one line,
            // auto-sized between 6sp and 17sp.
            BasicText(
                text = "$priceChangedText ($priceQuoteChangedText)",
                modifier = Modifier.testTagWithResourceId("index_price_changed_textView"),
                style = TextStyle(
                    lineHeight = 1.2.em
                ),
                maxLines = 1,
                color = { changedColor },
                autoSize = TextAutoSize.StepBased(
                    minFontSize = 6.sp,
                    maxFontSize = 17.sp
                )
            )
        }
    }
}



@Preview(showBackground = true)
@Composable
private fun CommonIndexCalculationColumnViewPreview() {
    PublicFeatureTheme {
        IndexCommonCalculationView(
            closePrice = 7860.54,
            priceChanged = 100.0,
            priceQuoteChanged = 1.25,
            dataType = IndexQuotationBoardDataType.Index,
            modifier = Modifier
                .fillMaxWidth()
                .height(100.dp)
        )
    }
}

/**
 * It uses the same inputs as the index preview but with Futures, so the two previews show how the
 * two formatter sets differ.
 */
@Preview(showBackground = true)
@Composable
private fun FuturesCalculationColumnViewPreview() {
    PublicFeatureTheme {
        IndexCommonCalculationView(
            closePrice = 7860.54,
            priceChanged = 100.0,
            priceQuoteChanged = 1.25,
            dataType = IndexQuotationBoardDataType.Futures,
            modifier = Modifier
                .fillMaxWidth()
                .height(100.dp)
        )
    }
}
