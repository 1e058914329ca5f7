/*
 * Draws a clickable dark rounded tag with a small stock trend image and the stock name on one
 * line. The image slot always paints a fixed coordinate drawable. Outside preview, it also shows
 * the quarter trend for stockId. Taps go to onClickTag, and the name shrinks to fit rather than
 * wrapping.
 */
package com.privovio.publicfeature.feature.aichat.view.message.summary.common.tag

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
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
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.privovio.publicfeature.feature.aichat.R
import com.privovio.publicfeature.feature.common.view.image.StockQuarterTrendImage
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import com.privovio.publicfeature.ui.foundation.theme.ColorFF4D4D4D
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFBEEB9

/**
 * 股票名稱Tag
 *
 * @param stockId 股票代號
 * @param stockName 股票名稱
 */
@Composable
fun StockNameTagView(
    stockId: String,
    stockName: String,
    onClickTag: () -> Unit,
    modifier: Modifier = Modifier,
    stockNameColor: Color = ColorFFFBEEB9
) {
    // Clipping before background and clickable keeps the press ripple inside the 4dp rounded
    // corners. Padding after clickable makes the padded area respond to taps too.
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(4.dp))
            .background(
                color = ColorFF4D4D4D,
                shape = RoundedCornerShape(4.dp)
            )
            .clickable(
                onClick = onClickTag
            )
            .padding(horizontal = 10.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Modifier.paint draws the coordinate drawable and then the slot's content. Both branches
        // below therefore share the same 18x14dp size and background.
        val imageModifier = Modifier.size(width = 18.dp, height = 14.dp).paint(
            painter = painterResource(R.drawable.public_feature_feature_ai_agent_stock_tag_coordinate)
        )
        // 預覽模式下不載入走勢圖，只顯示背景圖
        if (LocalInspectionMode.current) {
            Box(modifier = imageModifier)
        } else {
            // The trend image for stockId is drawn over the coordinate background.
            StockQuarterTrendImage(
                stockId,
                imageModifier
            )
        }

        // With maxLines 1, StepBased auto size tries sizes from 14sp down to 6sp to fit the name
        // on one line. The 1.2em line height follows whichever size is chosen.
        BasicText(
            text = stockName,
            style = TextStyle(
                lineHeight = 1.2.em
            ),
            maxLines = 1,
            color = { stockNameColor },
            autoSize = TextAutoSize.StepBased(minFontSize = 6.sp, maxFontSize = 14.sp)
        )
    }
}

/**
 * In this preview, inspection mode is on, so the tag shows only the coordinate background and the
 * name under the ChipK theme.
 */
@Preview(showBackground = true)
@Composable
private fun StockNameTagViewPreview() {
    PublicFeatureTheme(ThemeType.ChipK) {
        StockNameTagView(
            stockId = "6257",
            stockName = "矽格",
            onClickTag = {},
        )
    }
}
