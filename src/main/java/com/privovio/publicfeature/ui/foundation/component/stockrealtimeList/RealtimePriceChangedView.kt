/*
 * Renders a two-row price-change cell: the upper row shows the change amount, with a direction
 * icon when there is one, and the lower row shows the change percentage. The sign of priceChanged
 * alone picks one text color and icon, and both rows share them, so the percentage row follows the
 * amount's sign rather than its own. Each row gets half the column height, and each text steps
 * down from 16 to 6 text units to stay on one line. A preview shows it inside the app theme.
 */
package com.privovio.publicfeature.ui.foundation.component.stockrealtimeList

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em

import com.privovio.publicfeature.ui.foundation.R
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.ColorFF39B54A
import com.privovio.publicfeature.ui.foundation.theme.ColorFFEA272D
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.utils.extension.toTwPriceChangedFormat
import com.privovio.publicfeature.utils.extension.toTwPriceQuoteChangedFormat

/**
 * 即時資料報價板-報價欄
 * @param closePrice 昨收價格
 * @param priceChanged 漲跌
 * @param priceQuoteChanged 漲跌幅
 * @param modifier Modifier
 */
@Composable
fun RealtimePriceChangedView(
    closePrice: Double?,
    priceChanged: Double?,
    priceQuoteChanged: Double?,
    modifier: Modifier = Modifier
) {

    // The pair is destructured into a color and a nullable drawable id. For example, priceChanged
    // = -0.3 picks ColorFF39B54A with the down drawable.
    val (priceTextColor, priceChangedIcon) =
        when {
            // A null change is checked first so the comparisons below can use it as a non-null
            // Double.
            priceChanged == null -> ColorFFFFFFFF to null
            priceChanged > 0 -> ColorFFEA272D to R.drawable.public_feature_ui_price_quote_changed_up
            priceChanged < 0 -> ColorFF39B54A to R.drawable.public_feature_ui_price_quote_changed_down
            else -> ColorFFFFFFFF to null
        }

    // The Column aligns its children to the end, so both rows line up on their right edge.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.End
    ) {
        // Equal weights on this Row and the Box below split the column's height evenly between the
        // two lines.
        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With no icon (a null or zero change), both the image and its spacer are skipped, so
            // the text sits flush right with no gap.
            priceChangedIcon?.let { icon ->
                Image(
                    painter = painterResource(id = icon),
                    contentDescription = null,
                    modifier = Modifier.size(8.dp, 6.dp)
                )
                Spacer(modifier = Modifier.width(2.dp))
            }

            // The amount is formatted from priceChanged together with closePrice. The color lambda
            // returns the color chosen above.
            BasicText(
                text = priceChanged.toTwPriceChangedFormat(closePrice),
                modifier = Modifier.testTagWithResourceId("realtime_price_changed_textView"),
                style = TextStyle(lineHeight = 1.2.em),
                maxLines = 1,
                color = { priceTextColor },
                autoSize = TextAutoSize.StepBased(
                    minFontSize = 6.textDp,
                    maxFontSize = 16.textDp
                )
            )
        }
        // Inside its half, the Box places the percentage text at the top-start corner.
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.TopStart
        ) {
            // The percentage row uses the same color as the amount row, even when
            // priceQuoteChanged has a different sign.
            BasicText(
                text = priceQuoteChanged.toTwPriceQuoteChangedFormat(),
                modifier = Modifier.testTagWithResourceId("realtime_price_quote_changed_textView"),
                style = TextStyle(lineHeight = 1.2.em),
                maxLines = 1,
                color = { priceTextColor },
                autoSize = TextAutoSize.StepBased(
                    minFontSize = 6.textDp,
                    maxFontSize = 16.textDp
                )
            )
        }
    }
}


@Composable
@Preview(showBackground = true)
private fun PriceChangedViewPreview() {
    PublicFeatureTheme {
        // A priceChanged of 110.2 is positive, so the preview shows the up icon with ColorFFEA272D
        // on both rows.
        RealtimePriceChangedView(
            closePrice = 100.5,
            priceChanged = 110.2,
            priceQuoteChanged = 7.10,
        )
    }
}
