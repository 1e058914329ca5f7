/*
 * Renders one similar-stock card as a fixed-height row with three parts: a left column with name,
 * id, price, change arrow, signed change and a similarity label; then a thin vertical divider;
 * then a right column with the similarity score as a percentage. The sign of priceChanged picks
 * both the arrow icon and a color, and that color is shared by the price and change texts. A tap
 * reports the stock through the given callback as a ClickSimilarStock action. The card keeps no
 * state of its own, so everything shown comes from item on each composition.
 */
package com.privovio.publicfeature.feature.stockguru.view.conversation.similarstock

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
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
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333
import com.privovio.publicfeature.ui.foundation.theme.ColorFF39B54A
import com.privovio.publicfeature.ui.foundation.theme.ColorFF414141
import com.privovio.publicfeature.ui.foundation.theme.ColorFF999999
import com.privovio.publicfeature.ui.foundation.theme.ColorFFC0C0C0
import com.privovio.publicfeature.ui.foundation.theme.ColorFFEA272D
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.utils.extension.toNumberFormat
import java.text.DecimalFormat

/**
 * Stateless composable: item supplies every displayed value and onStockGuruUiAction receives the
 * tap. The modifier is applied first in the chain, so a caller's size or padding sits outside the
 * clip, background and border.
 */
@Composable
fun SimilarStockItem(
    item: SimilarStock,
    onStockGuruUiAction: (StockGuruUiAction) -> Unit,
    modifier: Modifier = Modifier,
) {

    // The modifier order matters. Clip comes before clickable, so the press indication is bounded
    // by the clipped shape. Padding comes last, so only the content is inset by 12dp while the
    // background and border cover the full 75dp height.
    Row(
        modifier
            .height(75.dp)
            .clip(shape = RoundedCornerShape(4.dp))
            .background(
                color = ColorFF333333,
                shape = RoundedCornerShape(8.dp),
            )
            .clickable {
                // Only stockId and stockName go into the action; the price and score fields are
                // not passed on.
                val action = StockGuruUiAction.TwStockGuru.ClickSimilarStock(item.stockId, item.stockName)
                onStockGuruUiAction.invoke(action)
            }
            .border(
                width = 1.dp,
                color = ColorFF414141,
                shape = RoundedCornerShape(8.dp),
            )
            .padding(12.dp),
    ) {
        // weight(1f) lets this column take all width left after the divider, spacers and score
        // column, so long names shrink this side rather than the score.
        Column(
            modifier = Modifier.fillMaxHeight().weight(1f),
            horizontalAlignment = Alignment.Start,
        ) {
            // This row and the one below each take weight 1f of the column. They split the 51dp
            // left inside the 75dp height, after 12dp top and bottom padding, into two rows of
            // about 25.5dp.
            Row(
                modifier = Modifier.weight(1f),
                verticalAlignment = Alignment.CenterVertically
            ) {

                Text(
                    text = item.stockName,
                    color = ColorFFFFFFFF,
                    fontSize = 18.textDp,
                    fontWeight = FontWeight(500),
                    lineHeight = 24.sp,
                )

                Spacer(Modifier.width(4.dp))

                Text(
                    text = item.stockId,
                    color = ColorFF999999,
                    fontSize = 14.textDp,
                    fontWeight = FontWeight(400),
                    textAlign = TextAlign.Center,
                    lineHeight = 24.sp,
                )
            }

            Row(
                modifier = Modifier.weight(1f),
                verticalAlignment = Alignment.CenterVertically
            ) {

                // Both vals are assigned in every branch of the when below, so the compiler
                // accepts them as definitely initialized.
                val changeColor: Color
                val resId: Int?

                when {
                    // The NaN check must come first: NaN > 0.0 is false, so without it a NaN
                    // change would fall into the else branch and get the down arrow.
                    item.priceChanged == 0.0 ||
                            item.priceChanged.isNaN() -> {
                        // 無變化
                        changeColor = ColorFFFFFFFF
                        resId = null
                    }
                    item.priceChanged > 0.0 -> {
                        // 大於0, 紅色上升
                        resId = R.drawable.public_feature_feature_stockguru_price_change_up
                        changeColor = ColorFFEA272D
                    }
                    else -> {
                        // 小於0, 綠色下降
                        resId = R.drawable.public_feature_feature_stockguru_price_change_down
                        changeColor = ColorFF39B54A
                    }
                }

                // The price always uses two decimal places and takes changeColor, so a rising
                // stock's price is shown in the same color as its change.
                val price = item.price.toNumberFormat(decimalPointFillZeroCount = 2, decimalPointPlaceholderCount = 2)
                Text(
                    text = price,
                    color = changeColor,
                    fontSize = 18.textDp,
                    fontWeight = FontWeight(500),
                    lineHeight = 24.sp,
                )

                Spacer(Modifier.width(4.dp))


                // When the change is zero or NaN, no icon is drawn, leaving only the 4dp and 2dp
                // spacers between price and change.
                if (resId != null) {
                    Row(
                        modifier = Modifier.fillMaxHeight(),
                        horizontalArrangement = Arrangement.spacedBy(2.dp, Alignment.Start),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Image(
                            painter = painterResource(id = resId),
                            contentDescription = null,
                            contentScale = ContentScale.Fit,
                        )
                    }
                }

                Spacer(Modifier.width(2.dp))

                // The dash is used when price is NaN or zero, or when the change is NaN. The icon
                // and color are decided separately, so price 0.0 with priceChanged 1.5 still shows
                // the up arrow and red color next to "-".
                val priceChange = if (item.price.isNaN() ||
                    item.price == 0.0 ||
                    item.priceChanged.isNaN()
                ) {
                    "-"
                } else {
                    // A non-null resId means a nonzero change, shown with one decimal; a zero
                    // change, where resId is null, is shown with two decimals instead.
                    if (resId != null) {
                        item.priceChanged.toNumberFormat(decimalPointFillZeroCount = 1, decimalPointPlaceholderCount = 1)
                    } else {
                        item.priceChanged.toNumberFormat(decimalPointFillZeroCount = 2, decimalPointPlaceholderCount = 2)
                    }
                }
                Text(
                    text = priceChange,
                    color = changeColor,
                    fontSize = 16.textDp,
                    fontWeight = FontWeight(500),
                    textAlign = TextAlign.Right,
                )

                Spacer(Modifier.width(8.dp))

                // Builds one Text with two spans: a fixed label in ColorFFC0C0C0 at weight 400,
                // followed by item.similarities at weight 500 in its own color, both at 14 text
                // size.
                Text(
                    buildAnnotatedString {
                        withStyle(
                            SpanStyle(
                                color = ColorFFC0C0C0,
                                fontWeight = FontWeight(400),
                            )
                        ) {
                            append("同樣為")
                        }
                        withStyle(
                            SpanStyle(
                                color = Color(0xFFFBEEB9),
                                fontWeight = FontWeight(500),
                            )
                        ) {
                            append(item.similarities)
                        }
                    },
                    fontSize = 14.textDp,
                )
            }
        }

        Spacer(Modifier.width(8.dp))
        // The divider is a 1dp-wide, 48dp-tall Spacer painted with the border color and centered
        // vertically in the full row height.
        Box(
            modifier = Modifier.fillMaxHeight(),
            contentAlignment = Alignment.Center,
        ) {
            Spacer(
                modifier = Modifier
                    .padding(0.dp)
                    .width(1.dp)
                    .height(48.dp)
                    .background(ColorFF414141),
            )

        }

        Spacer(Modifier.width(8.dp))

        Column(
            modifier = Modifier.fillMaxHeight(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Quoting % in the pattern makes it a literal, so DecimalFormat does not multiply by
            // 100 itself; the code does that instead. With score 0.873, 87.3 formats as "87%".
            // Under the default half-even rounding, 0.875 gives 87.5, which becomes "88%".
            val decimalFormat = DecimalFormat("0'%'")

            // The label box is bottom-aligned and the value box below it is top-aligned, each with
            // weight 1f, so the two texts meet at the vertical middle of the card.
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.BottomCenter
            ) {
                Text(
                    text = "相似度",
                    color = ColorFFFFFFFF,
                    fontSize = 14.textDp,
                )
            }

            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.TopCenter
            ) {

                Text(
                    decimalFormat.format(item.score * 100),
                    color = ColorFFFFFFFF,
                    fontSize = 18.textDp,
                )
            }
        }
    }
}

@Composable
@Preview
private fun SimilarStockItemPreview() {
    PublicFeatureTheme {
    }
}
