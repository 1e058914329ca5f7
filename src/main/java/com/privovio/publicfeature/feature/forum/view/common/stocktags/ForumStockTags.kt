/*
 * Renders stock tags as rounded chips that wrap onto further lines. ForumStockTags places one
 * ForumStockTag chip per tag in a FlowRow and passes the same optional click callback to each
 * chip. Each chip draws StockQuarterTrendImage for the tag id over a drawable, then the tag name
 * on a single line. A chip responds to clicks only when a callback is supplied. Two private
 * previews show a wrapping list and one narrow chip.
 */
package com.privovio.publicfeature.feature.forum.view.common.stocktags

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.paint
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.common.view.image.StockQuarterTrendImage
import com.privovio.publicfeature.feature.forum.R
import com.privovio.publicfeature.feature.forum.model.article.StockTag
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFBEEB9

@Composable
fun ForumStockTags(
    stockTags: List<StockTag>,
    modifier: Modifier = Modifier,
    onClickStockTag: ((StockTag) -> Unit)? = null
) {
    // Chips sit 4 dp apart within a row, and wrapped rows sit 4 dp apart; the caller's modifier
    // styles only this container.
    FlowRow(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp, Alignment.CenterVertically)
    ) {
        // Tags appear in list order, and duplicates become separate chips. An empty list leaves
        // the FlowRow with no children.
        stockTags.forEach {
            ForumStockTag(
                tag = it,
                onClickStockTag = onClickStockTag
            )
        }
    }
}

@Composable
fun ForumStockTag(
    tag: StockTag,
    modifier: Modifier = Modifier,
    onClickStockTag: ((StockTag) -> Unit)? = null
) {
    // The test tag goes on the outer Box so UI tests can find each chip. The caller's modifier
    // wraps the rounded clip instead of being clipped by it.
    Box(modifier = modifier.testTagWithResourceId("stock_tag_view")) {
        Row(
            Modifier
                .clip(RoundedCornerShape(4.dp))
                .background(ColorFF333333)
                .clickable(onClickStockTag != null) {
                    onClickStockTag?.invoke(tag)
                }
                .padding(horizontal = 10.dp, vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The paint modifier draws the coordinate drawable beneath the image's own content, in
            // a fixed 18 by 14 dp box.
            StockQuarterTrendImage(
                stockId = tag.id,
                modifier = Modifier
                    .size(width = 18.dp, height = 14.dp)
                    .paint(painterResource(R.drawable.public_feature_feature_forum_stock_tag_coordinate))
            )
            Spacer(modifier = Modifier.width(6.dp))
            // With one line and an ellipsis, a long name is cut off once the chip's width is
            // bounded.
            Text(
                text = tag.name,
                modifier = Modifier.testTagWithResourceId("stock_tag_stock_name_textView"),
                color = ColorFFFBEEB9,
                fontSize = 14.textDp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}

@Preview
@Composable
private fun ForumStockTagsPreview() {
    // Ids repeat on purpose, and one long name shows wrapping and truncation.
    val stockTags = listOf(
        StockTag("2330", "台積電"),
        StockTag("2317", "鴻海"),
        StockTag("2330", "台積電"),
        StockTag("2317", "鴻海"),
        StockTag("2330", "台積電台積電台積電台積電台積電台積電"),
        StockTag("2317", "鴻海"),
        StockTag("2330", "台積電"),
        StockTag("2317", "鴻海")
    )
    // An empty lambda still enables clicks, so the preview shows click behaviour.
    ForumStockTags(
        stockTags = stockTags,
        modifier = Modifier.fillMaxWidth(),
        onClickStockTag = {
        }
    )
}

@Preview
@Composable
private fun ForumStockTagPreview() {
    // At 100 dp, 20 dp of horizontal padding, the 18 dp image and the 6 dp spacer leave about 56
    // dp for text, so the name ellipsizes.
    ForumStockTag(
        StockTag("2330", "台積電台積電台積電台積電台積電台積電"),
        modifier = Modifier.width(100.dp)
    )
}
