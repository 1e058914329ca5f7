/*
 * Renders a wrapping group of dark, rounded stock chips. Each chip shows a small trend image for
 * the stock id over a background drawable, followed by the stock name on one line.
 * SearchForumStockTags lays the list out in a FlowRow and hands every entry to
 * SearchForumStockTag, passing the same optional click callback through; no state is kept. Clicks
 * are enabled only when a callback is supplied, and the callback receives the tapped tag. Two
 * previews show a long list and a width-limited single chip.
 */
package com.privovio.publicfeature.feature.search.view.component.forum.common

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
import androidx.compose.ui.unit.em
import com.privovio.publicfeature.feature.common.view.image.StockQuarterTrendImage
import com.privovio.publicfeature.feature.search.R
import com.privovio.publicfeature.feature.search.view.component.forum.model.SearchForumStockTag
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFBEEB9

/**
 * 股標籤
 *
 * @param stockTags 股標籤列表
 * @param modifier [Modifier]
 * @param onClickStockTag 當點擊股標籤時
 */
@Composable
fun SearchForumStockTags(
    stockTags: List<SearchForumStockTag>,
    modifier: Modifier = Modifier,
    onClickStockTag: ((SearchForumStockTag) -> Unit)? = null
) {
    // Chips wrap onto new lines when a line is full, with 4dp gaps both within a line and between
    // lines; the caller's modifier sizes the whole flow.
    FlowRow(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(4.dp, Alignment.CenterVertically),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        // Each tag becomes one chip in list order, so duplicates are drawn as separate chips and
        // an empty list draws nothing.
        stockTags.forEach { stockTag ->
            SearchForumStockTag(
                tag = stockTag,
                onClickStockTag = onClickStockTag
            )
        }
    }
}

/**
 * 股標籤
 *
 * @param tag 股標籤
 * @param modifier [Modifier]
 * @param onClickStockTag 當股標籤點擊時
 */
@Composable
fun SearchForumStockTag(
    tag: SearchForumStockTag,
    modifier: Modifier = Modifier,
    onClickStockTag: ((SearchForumStockTag) -> Unit)? = null
) {
    Box(modifier = modifier) {
        // Modifier order matters here: clip comes before background so the fill takes the rounded
        // corners, and clickable comes before padding so the padded area also reacts and the
        // ripple stays inside the clipped shape.
        Row(
            modifier = Modifier
                .clip(shape = RoundedCornerShape(4.dp))
                .background(color = ColorFF333333)
                .clickable(
                    enabled = onClickStockTag != null,
                    onClick = { onClickStockTag?.invoke(tag) }
                )
                .padding(vertical = 4.dp, horizontal = 10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The trend image is fixed at 18 by 14 dp, and the coordinate drawable is painted in
            // the same bounds underneath it.
            StockQuarterTrendImage(
                stockId = tag.id,
                modifier = Modifier
                    .size(width = 18.dp, height = 14.dp)
                    .paint(painterResource(id = R.drawable.public_feature_feature_search_stock_tag_coordinate))
            )

            Spacer(Modifier.width(6.dp))

            // The name stays on one line and ends in an ellipsis when the chip is narrower than
            // the text.
            Text(
                text = tag.name,
                color = ColorFFFBEEB9,
                fontSize = 14.textDp,
                lineHeight = 1.2.em,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun SearchForumStockTagsPreview() {
    // This list repeats ids and includes one very long name to exercise wrapping and duplicate
    // chips.
    val list = listOf(
        SearchForumStockTag("2330", "台積電"),
        SearchForumStockTag("2317", "鴻海"),
        SearchForumStockTag("2330", "台積電"),
        SearchForumStockTag("2317", "鴻海"),
        SearchForumStockTag("2330", "台積電台積電台積電台積電台積電台積電"),
        SearchForumStockTag("2317", "鴻海"),
        SearchForumStockTag("2330", "台積電"),
        SearchForumStockTag("2317", "鴻海")
    )
    SearchForumStockTags(modifier = Modifier.fillMaxWidth(), stockTags = list, onClickStockTag = { })
}

@Preview(showBackground = true)
@Composable
private fun SearchForumStockTagPreview() {
    // The fixed 100dp width forces the long name to truncate with an ellipsis.
    SearchForumStockTag(tag = SearchForumStockTag("2330", "台積電台積電台積電台積電台積電台積電"), modifier = Modifier.width(100.dp))
}
