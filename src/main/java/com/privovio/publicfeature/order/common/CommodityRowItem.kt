/*
 * Shows a commodity as a column with its name above its id. The name is semibold and ellipsized
 * after two lines, and its font size steps between 14 and 18 text units to fit. The id below it is
 * fixed at 14. One caller-supplied color overrides both lines; when it is left Unspecified, each
 * line falls back to its own color resource.
 */
package com.privovio.publicfeature.order.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.privovio.publicfeature.order.R
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.order.model.Commodity

/**
 * 特定商品名稱item
 *
 * @param commodity 特定商品
 * @param modifier modifier
 * @param color 特定的字體顏色
 */
@Composable
fun CommodityRowItem(
    commodity: Commodity,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The weight, with fill false, limits the name box to the height left over after the id
        // Text is measured, without stretching it. In a fixed-height modifier the id therefore
        // stays visible while the name shrinks or ellipsizes.
        Box(
            modifier = Modifier.weight(1f, fill = false),
            contentAlignment = Alignment.TopStart,
        ) {
            // colorResource is composable, so the color is resolved here during composition; the
            // color lambda below only returns the result.
            val resolveColor = if (color != Color.Unspecified) {
                color
            } else {
                colorResource(id = R.color.order_color_ffffff)
            }

            // StepBased picks the largest size from 18 down to 14 that fits the box and two lines;
            // if 14 still overflows, the ellipsis applies.
            BasicText(
                text = commodity.name,
                style = TextStyle(
                    fontWeight = FontWeight.SemiBold,
                ),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                color = {
                    resolveColor
                },
                autoSize = TextAutoSize.StepBased(
                    minFontSize = 14.textDp,
                    maxFontSize = 18.textDp
                )
            )
        }
        Text(
            text = commodity.id,
            color = if (color != Color.Unspecified) {
                color
            } else {
                colorResource(id = R.color.order_color_808080)
            },
            fontSize = 14.textDp
        )
    }
}


@Preview
@Composable
private fun Preview() {
    // The 60 by 80 dp bounds exercise the shrinking and ellipsis path.
    CommodityRowItem(
        commodity = Commodity("2330", "台積電", Commodity.MarketType.Tse.Stock),
        modifier = Modifier
            .height(60.dp)
            .width(80.dp)
    )
}
