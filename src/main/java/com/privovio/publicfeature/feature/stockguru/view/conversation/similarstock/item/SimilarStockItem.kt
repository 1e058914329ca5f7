/*
 * Draws one tappable card for a similar stock. The left column shows the name and id, then the
 * price, the change and the shared trait. A thin divider follows, then a right column with the
 * similarity score as a percentage. The sign of priceChanged picks one arrow icon and one color,
 * and both the price and change texts share that color. Tapping anywhere on the card passes a
 * ClickSimilarStock action to the supplied callback. A preview renders the card with the default
 * SimilarStock instance.
 */
package com.privovio.publicfeature.feature.stockguru.view.conversation.similarstock.item

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.privovio.publicfeature.feature.stockguru.R
import com.privovio.publicfeature.feature.stockguru.model.response.data.SimilarStock
import com.privovio.publicfeature.feature.stockguru.view.data.StockGuruUiAction
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ColorFF39B54A
import com.privovio.publicfeature.ui.foundation.theme.ColorFF414141
import com.privovio.publicfeature.ui.foundation.theme.ColorFF999999
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333
import com.privovio.publicfeature.ui.foundation.theme.ColorFFC0C0C0
import com.privovio.publicfeature.ui.foundation.theme.ColorFFEA272D
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF
import com.privovio.publicfeature.utils.extension.toNumberFormat

import java.text.DecimalFormat

@Composable
fun SimilarStockItem(
    item: SimilarStock,
    onStockGuruUiAction: (StockGuruUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // clip comes before clickable, so the touch ripple stays inside the clipped shape. Padding is
    // applied last, so the full 75dp card, padding included, is bordered and reacts to taps.
    Row(modifier = modifier
        .height(75.dp)
        .clip(RoundedCornerShape(4.dp))
        .background(color = ColorFF333333, shape = RoundedCornerShape(8.dp))
        .clickable {
            // Only the stock's id and name travel with the action, not the whole item.
            onStockGuruUiAction(
                StockGuruUiAction.TwStockGuru.ClickSimilarStock(
                    item.stockId,
                    item.stockName
                )
            )
        }
        .border(width = (1).dp, color = ColorFF414141, shape = RoundedCornerShape(8.dp))
        .padding(all = (12).dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top) {
        // weight(1f) gives this column all the width left after the divider and the score column
        // take their natural widths.
        Column(modifier = Modifier.fillMaxHeight().weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {
            // This row and the price row below each have weight 1f inside the column, so they
            // split the height that remains after padding evenly. For example, 75dp minus 24dp of
            // padding leaves 51dp, about 25.5dp per row.
            Row(modifier = Modifier.weight(1f),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = item.stockName,
                    color = ColorFFFFFFFF,
                    fontSize = 18.textDp,
                    fontWeight = FontWeight(500),
                    lineHeight = 24.sp
                )
                Spacer(modifier = Modifier.width(4.dp))
                Text(
                    text = item.stockId,
                    color = ColorFF999999,
                    fontSize = 14.textDp,
                    textAlign = TextAlign.Center,
                    fontWeight = FontWeight(400),
                    lineHeight = 24.sp
                )
            }
            // No change (or unknown change) shows no arrow and a neutral color
            val (icon, color) = when {
                item.priceChanged == 0.0 || item.priceChanged.isNaN() -> null to ColorFFFFFFFF
                else -> {
                    // A positive change pairs the up drawable with ColorFFEA272D, and a negative
                    // one pairs the down drawable with ColorFF39B54A.
                    if (item.priceChanged > 0) {
                        R.drawable.public_feature_feature_stockguru_price_change_up to ColorFFEA272D
                    } else {
                        R.drawable.public_feature_feature_stockguru_price_change_down to ColorFF39B54A
                    }
                }
            }
            Row(modifier = Modifier.weight(1f),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically) {
                // The price always uses two decimals and takes the change color, so it is
                // ColorFFFFFFFF when the change is zero or NaN.
                Text(
                    text = item.price.toNumberFormat(postfixDecimalNum = 2),
                    color = color,
                    fontSize = 18.textDp,
                    fontWeight = FontWeight(500),
                    lineHeight = 24.sp
                )
                Spacer(modifier = Modifier.width(4.dp))
                // The arrow is drawn only when the when-branch above produced a drawable, which
                // means only for a nonzero, non-NaN change.
                icon?.let {
                    Row(modifier = Modifier.fillMaxHeight(),
                        horizontalArrangement = Arrangement.spacedBy(
                            2.dp,
                            Alignment.Start
                        ),
                        verticalAlignment = Alignment.CenterVertically) {
                        Image(painter = painterResource(id = icon), contentDescription = null, contentScale = ContentScale.Fit)
                    }
                }
                // This spacer is added even without an icon, so an unchanged price leaves a 6dp
                // gap before the change text.
                Spacer(modifier = Modifier.width(2.dp))
                Text(
                    text = item.run {
                        // A NaN or zero price, or a NaN change, shows "-" instead of a number. For
                        // example, price 0.0 with change 1.5 shows "-".
                        if (price.isNaN() || price == 0.0 || priceChanged.isNaN()) {
                            "-"
                        } else {
                            // A nonzero change (the icon is present) is formatted with one
                            // decimal, so 1.23 is shown with one decimal. A zero change is
                            // formatted with two decimals.
                            if (icon != null) priceChanged.toNumberFormat(postfixDecimalNum = 1) else priceChanged.toNumberFormat(
                                postfixDecimalNum = 2
                            )
                        }
                    },
                    color = color,
                    fontSize = 16.textDp,
                    textAlign = TextAlign.Right,
                    fontWeight = FontWeight(500)
                )

                Spacer(modifier = Modifier.width(8.dp))

                // A fixed prefix in ColorFFC0C0C0 is followed by item.similarities in a heavier
                // highlight color, all at 14sp.
                Text(buildAnnotatedString {
                    withStyle(SpanStyle(color = ColorFFC0C0C0, fontWeight = FontWeight(400))) {
                        append("同樣為")
                    }
                    withStyle(SpanStyle(color = Color(0xFFFBEEB9), fontWeight = FontWeight(500))) {
                        append(item.similarities)
                    }

                }, fontSize = 14.textDp)
            }

        }

        Spacer(modifier = Modifier.width(8.dp))

        // The divider is 1dp wide and 48dp tall. It is centered vertically within the full row
        // height, so it doesn't touch the card's top or bottom edge.
        Box(modifier = Modifier.fillMaxHeight(), contentAlignment = Alignment.Center) {
            Spacer(
                modifier = Modifier
                    .padding(all = (0).dp)
                    .width(1.dp)
                    .height(48.dp)
                    .background(color = ColorFF414141)
            )
        }

        Spacer(modifier = Modifier.width(8.dp))

        Column(modifier = Modifier.fillMaxHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally) {
            // The quoted '%' is a literal, so DecimalFormat does not scale the value itself. That
            // is why the score is multiplied by 100 below. With zero fraction digits and the
            // default half-even rounding, a score of 0.856 becomes 85.6 and is shown as "86%".
            val formatter = DecimalFormat("0'%'")
            // The two boxes split the column height evenly. The label sits at the bottom of the
            // upper half and the value at the top of the lower half, so the two texts meet at the
            // vertical middle.
            Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.BottomCenter) {
                Text(text = "相似度", color = ColorFFFFFFFF, fontSize = 14.textDp)
            }
            Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.TopCenter) {
                Text(text = formatter.format(item.score * 100), color = ColorFFFFFFFF, fontSize = 18.textDp)
            }
        }

    }
}

@Composable
@Preview
private fun SimilarStockItemPreview() {
    PublicFeatureTheme {
        SimilarStockItem(item = SimilarStock.defaultStockInstance(), onStockGuruUiAction = {})
    }
}
