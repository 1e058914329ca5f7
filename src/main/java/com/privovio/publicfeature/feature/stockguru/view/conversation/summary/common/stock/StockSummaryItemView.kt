/*
 * Renders one stock summary block: a tappable name tag on top, then the summary text below it.
 * Tapping the tag calls onClickSummary, but the summary text itself has no click handler. hasClick
 * only picks the summary text color. Both texts shrink in steps to fit their space rather than
 * wrapping beyond it.
 */
package com.privovio.publicfeature.feature.stockguru.view.conversation.summary.common.stock

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.ColorProducer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

import com.privovio.publicfeature.feature.common.view.image.StockQuarterTrendImage
import com.privovio.publicfeature.feature.stockguru.R
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ColorFF4D4D4D
import com.privovio.publicfeature.ui.foundation.theme.ColorFF999999
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFBEEB9
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF

/**
 * 個股摘要
 *
 * @param stockId 股票 id
 * @param stockName 股票名稱
 * @param summary 摘要
 * @param hasClick 展開是否可以點擊，true 字體需要顏色灰色
 * @param onClickSummary 摘要被點擊
 * @param modifier Modifier
 */
@Composable
fun StockSummaryItemView(
    stockId: String,
    stockName: String,
    summary: String,
    hasClick: Boolean,
    onClickSummary: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // The tag row is fixed at 28 dp tall, so the tag's 4 dp vertical padding leaves 20 dp for
        // its image and name.
        StockNameView(
            stockId = stockId,
            stockName = stockName,
            onClickSummary = onClickSummary,
            modifier = Modifier.height(28.dp)
        )

        // Because remember has no keys, the color is chosen on first composition and kept. For
        // example, hasClick = true gives gray 0xFF999999. A later hasClick value does not change
        // the color while this call stays in the composition.
        val summaryTextColor = remember {
            if (hasClick) {
                ColorFF999999
            } else {
                ColorFFFFFFFF
            }
        }
        Box(
            modifier = Modifier.fillMaxWidth()
        ) {
            // The Box fills the width, which bounds the text. StepBased auto-size then tries sizes
            // from 16 sp down to 6 sp and keeps the largest one that fits.
            BasicText(
                text = summary,
                style = TextStyle(
                    lineHeight = 1.4.em,
                ),
                color = remember {
                    // The producer reads the color remembered above, so the color is supplied at
                    // draw time without rebuilding the text style.
                    ColorProducer {
                        summaryTextColor
                    }
                },
                autoSize = TextAutoSize.StepBased(
                    minFontSize = 6.sp,
                    maxFontSize = 16.sp
                )
            )
        }
    }
}

@Composable
private fun StockNameView(
    stockId: String,
    stockName: String,
    onClickSummary: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Modifier order matters here. Clipping before clickable keeps the press ripple inside the 4
    // dp rounded corners. Padding after clickable makes the padded area part of the touch target.
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(4.dp))
            .background(
                color = ColorFF4D4D4D, shape = RoundedCornerShape(4.dp)
            )
            .clickable {
                onClickSummary()
            }
            .padding(horizontal = 10.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The trend image is given a fixed 18 × 14 dp box. The coordinate drawable is painted
        // within those same bounds.
        StockQuarterTrendImage(
            stockId, modifier = Modifier
                .size(
                    width = 18.dp,
                    height = 14.dp
                )
                .paint(
                    painter = painterResource(R.drawable.public_feature_feature_stockguru_stock_tag_coordinate),
                )
        )
        // With maxLines = 1, a long name steps its font down from 14 sp toward 6 sp until it fits
        // on one line.
        BasicText(
            text = stockName,
            style = TextStyle(
                lineHeight = 1.2.em
            ),
            color = remember {
                ColorProducer {
                    ColorFFFBEEB9
                }
            },
            maxLines = 1,
            autoSize = TextAutoSize.StepBased(
                minFontSize = 6.sp,
                maxFontSize = 14.sp
            )
        )
    }
}

/**
 * The preview sets hasClick = true, so it shows the gray summary color.
 */
@androidx.compose.ui.tooling.preview.Preview
@Composable
private fun InventoryStockSummaryItemViewPreview() {
    PublicFeatureTheme {
        StockSummaryItemView(
            stockId = "4763",
            stockName = "材料-KY",
            summary = "說說你的非時尚心得吧！要怎麼穿才時髦～",
            hasClick = true,
            onClickSummary = {}
        )
    }
}
