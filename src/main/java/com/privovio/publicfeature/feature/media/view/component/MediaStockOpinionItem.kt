/*
 * Draws one tappable stock-opinion entry: a top row with a sentiment chip, the commodity id, a
 * thin vertical divider and the stock name, and below it the full opinion text. Colours come from
 * the extension colour scheme of the surrounding theme. A tap anywhere on the entry passes the
 * commodity id, not the name, to the caller's handler. Three private previews show the item under
 * the ChipK theme, one for each of the Bullish, Bearish and Neutral sentiments.
 */
package com.privovio.publicfeature.feature.media.view.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em

import com.privovio.publicfeature.domain.usecase.kol.data.KolSentimentType
import com.privovio.publicfeature.feature.common.view.stockkolopinion.component.StockKolOpinionSentimentChip
import com.privovio.publicfeature.feature.common.view.stockkolopinion.data.toUiKolSentimentType
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType

/**
 * The caller's modifier is applied first, before fillMaxWidth, clickable and padding. Because
 * clickable comes before padding, the 16dp by 8dp padding is part of the touch target and the
 * ripple area.
 */
@Composable
fun MediaStockOpinionItem(
    commodityId: String,
    stockName: String,
    opinion: String,
    sentiment: KolSentimentType,
    onClick: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    // Reads the scheme from a composition local, so an ancestor theme must supply it, as
    // PublicFeatureTheme does in the previews.
    val scheme = LocalExtensionColorScheme.current
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start,
        modifier = modifier
            .fillMaxWidth()
            .clickable(
                onClick = remember(onClick, commodityId) {
                    {
                        // The wrapper lambda is remembered with onClick and commodityId as keys.
                        // It is rebuilt only when one of them changes, so it always forwards the
                        // current id.
                        onClick.invoke(commodityId)
                    }
                }
            )
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .testTagWithResourceId("video_stock_opinion_item_view")
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
            modifier = Modifier
                .fillMaxWidth()
        ) {
            // The domain sentiment is converted to the chip's UI type here, so the item itself
            // takes the domain enum.
            StockKolOpinionSentimentChip(
                sentiment.toUiKolSentimentType()
            )
            Spacer(modifier = Modifier.width(8.dp))
            // The commodity id has no maxLines or overflow setting, so it keeps its full width.
            // The weighted name text only gets the space left after it. A lineHeight of 1.375em at
            // 16 gives 22 units per line.
            Text(
                text = commodityId,
                color = scheme.textAndIconPrimary,
                fontSize = 16.textDp,
                fontWeight = FontWeight.W500,
                lineHeight = 1.375.em,
                modifier = Modifier
                    .testTagWithResourceId("video_stock_opinion_commodity_id_textView")
            )
            Spacer(modifier = Modifier.width(8.dp))
            // A 1dp-wide, 14dp-tall Divider serves as a vertical bar between the id and the name;
            // thickness alone would only set a 1dp line.
            Divider(
                modifier = Modifier
                    .height(14.dp)
                    .width(1.dp),
                color = scheme.borderPrimary,
                thickness = 1.dp
            )
            Spacer(modifier = Modifier.width(8.dp))
            // weight(1f) gives the name whatever width remains after the chip, the id, the divider
            // and three 8dp spacers. Together with maxLines = 1 and Ellipsis, a long name is cut
            // off on one line instead of wrapping.
            Text(
                text = stockName,
                color = scheme.textAndIconPrimary,
                overflow = TextOverflow.Ellipsis,
                fontSize = 16.textDp,
                fontWeight = FontWeight.W400,
                lineHeight = 1.375.em,
                maxLines = 1,
                modifier = Modifier
                    .weight(1f)
                    .testTagWithResourceId("video_stock_opinion_stock_name_textView")
            )
        }
        Spacer(modifier = Modifier.height(8.dp))
        // The opinion has no line limit, so long text wraps over as many lines as it needs. A
        // lineHeight of 1.43em at size 14 gives about 20 units per line.
        Text(
            text = opinion,
            color = scheme.textAndIconSecondary,
            fontSize = 14.textDp,
            fontWeight = FontWeight.W400,
            lineHeight = 1.43.em,
            modifier = Modifier
                .fillMaxWidth()
                .testTagWithResourceId("video_stock_opinion_opinion_textView")
        )
    }
}

/**
 * Each preview wraps the item in a padded column and passes a no-op onClick, so tapping does
 * nothing in the preview.
 */
@Preview(name = "MediaStockOpinionItem bullish")
@Composable
private fun MediaStockOpinionItemBullishPreview() {
    PublicFeatureTheme(ThemeType.ChipK) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 8.dp)
        ) {
            MediaStockOpinionItem(
                commodityId = "2330",
                stockName = "台積電",
                opinion = "市場對半導體景氣復甦仍持較樂觀看法，法人也認為台積電先進製程與 AI 需求將帶動本季表現。",
                sentiment = KolSentimentType.Bullish,
                onClick = {},
            )
        }
    }
}

/**
 * Same layout as the bullish preview, with Bearish sentiment to show that chip style.
 */
@Preview(name = "MediaStockOpinionItem bearish")
@Composable
private fun MediaStockOpinionItemBearishPreview() {
    PublicFeatureTheme(ThemeType.ChipK) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 8.dp)
        ) {
            MediaStockOpinionItem(
                commodityId = "2454",
                stockName = "聯發科",
                opinion = "短線受手機晶片庫存調整影響，外資對短期股價持保守看法，認為需觀察後續訂單能見度。",
                sentiment = KolSentimentType.Bearish,
                onClick = {},
            )
        }
    }
}

/**
 * Same layout again, with Neutral sentiment.
 */
@Preview(name = "MediaStockOpinionItem neutral")
@Composable
private fun MediaStockOpinionItemNeutralPreview() {
    PublicFeatureTheme(ThemeType.ChipK) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 8.dp)
        ) {
            MediaStockOpinionItem(
                commodityId = "2317",
                stockName = "鴻海",
                opinion = "法說會後市場看法分歧，建議先觀察 AI 伺服器營收占比與毛利率表現。",
                sentiment = KolSentimentType.Neutral,
                onClick = {},
            )
        }
    }
}
