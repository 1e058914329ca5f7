/*
 * Draws a rounded, clickable tag that shows a stock's trend image next to its name on a single
 * line, shrinking the name's font so it fits.
 */
package com.privovio.publicfeature.feature.stockguru.view.conversation.holdingssuggestion.common.tag

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

import com.privovio.publicfeature.feature.common.view.image.StockQuarterTrendImage
import com.privovio.publicfeature.feature.stockguru.R
import com.privovio.publicfeature.ui.foundation.theme.ColorFF4D4D4D
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFBEEB9

/**
 * Only the trend image uses stockId, and stockName is the label text. A tap anywhere inside the
 * tag calls onClickStockTag, including its padding.
 */
@Composable
fun StockNameTagView(
    stockId: String,
    stockName: String,
    onClickStockTag: () -> Unit,
    modifier: Modifier = Modifier,
    stockNameColor: Color = ColorFFFBEEB9
) {
    // The modifier order matters. The clip comes before clickable, so the press ripple stays
    // inside the 4 dp corners. The padding comes after clickable, so the inset area still responds
    // to taps. The caller's modifier wraps all of these.
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(4.dp))
            .background(ColorFF4D4D4D, RoundedCornerShape(4.dp))
            .clickable(onClick = onClickStockTag)
            .padding(horizontal = 10.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The size fixes an 18 by 14 dp box. Inside that box, paint draws the coordinate drawable
        // beneath any content drawn after it.
        StockQuarterTrendImage(
            stockId = stockId,
            modifier = Modifier
                .size(
                    width = 18.dp,
                    height = 14.dp
                )
                .paint(
                    painter = painterResource(R.drawable.public_feature_feature_stockguru_stock_tag_coordinate)
                )
        )

        // Auto-size picks the largest font between 6 and 14 sp that keeps the name on one line.
        // The line height scales with it, so 14 sp gives a 16.8 sp line.
        BasicText(
            text = stockName,
            style = TextStyle(
                lineHeight = 1.2.em
            ),
            maxLines = 1,
            color = { stockNameColor },
            autoSize = TextAutoSize.StepBased(
                minFontSize = 6.sp,
                maxFontSize = 14.sp
            )
        )
    }
}
