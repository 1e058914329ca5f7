/*
 * Renders one similar-stock card inside an AI chat message. The left column stacks the stock's
 * name and id above a row holding its price quotation and its similarity text. A thin divider
 * separates that column from a right column showing the similarity score as a percentage. The card
 * keeps no state of its own; everything comes from the given SimilarStock. Tapping anywhere on the
 * card sends a ClickedSimilarStock action carrying the whole stock to the caller's callback.
 */
package com.privovio.publicfeature.feature.aichat.view.message.similarstock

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
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import com.privovio.publicfeature.feature.aichat.model.message.stock.SimilarStock
import com.privovio.publicfeature.feature.aichat.view.data.AiChatUiAction
import com.privovio.publicfeature.ui.foundation.extension.QuotationStyle
import com.privovio.publicfeature.ui.foundation.extension.getTwStockQuotationStyle
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.utils.extension.toTwClosePriceFormat
import com.privovio.publicfeature.utils.extension.toTwPriceChangedFormat
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333
import com.privovio.publicfeature.ui.foundation.theme.ColorFF414141
import com.privovio.publicfeature.ui.foundation.theme.ColorFF999999
import com.privovio.publicfeature.ui.foundation.theme.ColorFFC0C0C0
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFBEEB9
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF
import com.privovio.publicfeature.utils.extension.toNumberFormat

/**
 * 相似標的項目
 *
 * @param similarStock 相似標的
 * @param onAiChatUiAction 點擊時的處理
 * @param modifier Modifier
 */
@Composable
fun SimilarStockItemView(
    similarStock: SimilarStock,
    onAiChatUiAction: (AiChatUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // Remembering the lambda keyed on both the callback and the stock keeps one instance across
    // recompositions, so clickable sees a stable handler; it is rebuilt only when either key
    // changes, so it never reports an outdated stock.
    val onClick = remember(onAiChatUiAction, similarStock) {
        {
            onAiChatUiAction(
                AiChatUiAction.MessageUiAction.ClickedSimilarStock(
                    similarStock = similarStock
                )
            )
        }
    }

    // Modifier order matters here. clip comes before background and clickable so the press ripple
    // stays inside the rounded corners. The border is drawn after the click area, and padding
    // comes last so content sits 12dp inside it. The 75dp height minus 2 × 12dp padding leaves
    // 51dp for content.
    Row(
        modifier = modifier
            .height(75.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(color = ColorFF333333, shape = RoundedCornerShape(8.dp))
            .clickable(onClick = onClick)
            .testTagWithResourceId("ai_chat_similar_stock_item_view")
            .border(
                width = 1.dp,
                color = ColorFF414141,
                shape = RoundedCornerShape(8.dp)
            )
            .padding(12.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives this column all the width left after the divider and the score column.
        // Its two children also take weight(1f), so they split the 51dp content height equally,
        // about 25.5dp each.
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            StockPropertyView(
                stockId = similarStock.stockId,
                stockName = similarStock.stockName,
                modifier = Modifier.weight(1f)
            )

            Row(
                modifier = Modifier.weight(1f),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top
            ) {
                StockQuotationView(
                    closePrice = similarStock.price,
                    priceChanged = similarStock.priceChanged,
                    modifier = Modifier.fillMaxHeight()
                )

                // weight(1f) lets the similarity text take only the width the quotation leaves
                // over, so price figures are measured first and keep their full width.
                SimilarityView(
                    similarity = similarStock.similarities,
                    modifier = Modifier
                        .fillMaxHeight()
                        .weight(1f)
                )
            }
        }

        // The 1dp by 48dp divider fits inside the 51dp content height and is centred by the row's
        // vertical alignment.
        Spacer(
            modifier = Modifier
                .width(1.dp)
                .height(48.dp)
                .background(color = ColorFF414141)
        )

        // fillMaxHeight lets the score column's two weighted texts divide the full content height.
        SimilarScoreView(
            score = similarStock.score,
            modifier = Modifier.fillMaxHeight()
        )
    }
}

@Composable
private fun StockPropertyView(
    stockId: String,
    stockName: String,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stockName,
            color = ColorFFFFFFFF,
            fontSize = 18.textDp,
            fontWeight = FontWeight.Medium,
            lineHeight = 1.2.em,
            maxLines = 1
        )

        Text(
            text = stockId,
            color = ColorFF999999,
            fontSize = 14.textDp,
            fontWeight = FontWeight.Normal,
            lineHeight = 1.2.em,
            maxLines = 1
        )
    }
}

@Composable
private fun StockQuotationView(
    closePrice: Double?,
    priceChanged: Double?,
    modifier: Modifier = Modifier
) {
    // The style is derived only from priceChanged and recomputed when it changes. Its colour is
    // shared by the price and the change text, so both always match.
    val style: QuotationStyle = remember(priceChanged) {
        priceChanged.getTwStockQuotationStyle()
    }

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(2.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {

        Text(
            text = closePrice.toTwClosePriceFormat(),
            color = style.color,
            fontSize = 18.textDp,
            fontWeight = FontWeight.Normal,
            lineHeight = 1.2.em,
            maxLines = 1
        )

        // The arrow icon appears only when the style supplies a resource id. Otherwise the two
        // texts sit next to each other, 2dp apart.
        style.iconResId?.let { iconResId ->
            Image(
                painter = painterResource(id = iconResId),
                contentDescription = null,
                modifier = Modifier.size(9.dp),
                contentScale = ContentScale.Fit
            )
        }

        // The change text is formatted from both priceChanged and closePrice, so either value may
        // be null here and is handed on as is.
        Text(
            text = priceChanged.toTwPriceChangedFormat(closePrice),
            color = style.color,
            fontSize = 16.textDp,
            fontWeight = FontWeight.Normal,
            maxLines = 1
        )
    }
}

@Composable
private fun SimilarityView(
    similarity: String,
    modifier: Modifier = Modifier
) {
    // The annotated string is rebuilt on every composition. It joins a fixed grey prefix with the
    // similarity text in a highlight colour, shown as one single-line Text.
    val string = buildAnnotatedString {
        withStyle(
            style = SpanStyle(
                color = ColorFFC0C0C0
            )
        ) {
            append("同樣為")
        }

        withStyle(
            style = SpanStyle(
                color = ColorFFFBEEB9
            )
        ) {
            append(similarity)
        }
    }

    // Box centres the text within the height and width that the parent's weight gives it.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = string,
            fontSize = 14.textDp,
            fontWeight = FontWeight.Medium,
            lineHeight = 1.2.em,
            maxLines = 1
        )
    }
}

@Composable
private fun SimilarScoreView(
    score: Double?,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The label and the value both take weight(1f), so after the 2dp spacer they split the
        // remaining height evenly.
        Text(
            text = "相似度",
            modifier = Modifier.weight(1f),
            color = ColorFFFFFFFF,
            fontSize = 14.textDp,
            fontWeight = FontWeight.Normal,
            lineHeight = 1.2.em,
            maxLines = 1
        )

        Spacer(modifier = Modifier.height(2.dp))

        Text(
            text = getSimilarScoreText(score),
            modifier = Modifier.weight(1f),
            color = ColorFFFFFFFF,
            fontSize = 18.textDp,
            fontWeight = FontWeight.Medium,
            lineHeight = 1.2.em,
            maxLines = 1
        )
    }
}

/**
 * Turns a fractional score into percentage text for the score column.
 */
private fun getSimilarScoreText(
    score: Double?
): String {
    // A missing score shows as a dash rather than a number.
    return if (score == null) {
        "-"
    } else {
        // The score is treated as a fraction. For example, 0.876 times 100 gives 87.6, which is
        // formatted with zero decimal places and then suffixed with "%".
        score
            .times(100)
            .toNumberFormat(decimalPointPlaceholderCount = 0) + "%"
    }
}
