/*
 * Renders a forum article's stock tags as a wrapping row of rounded chips. Each chip shows a small
 * quarterly trend image for the stock id, next to the stock name on a single line.
 * ForumStockTagsV2 trims the list to its first MAX_STOCK_TAGS entries and passes each one to
 * ForumStockTagV2, along with the same optional click callback. A chip reacts to taps only when
 * that callback is non-null. The two previews cover the cap, line wrapping and name truncation.
 */
package com.privovio.publicfeature.feature.forumv2.view.common.stocktags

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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.privovio.publicfeature.feature.common.view.image.StockQuarterTrendImage
import com.privovio.publicfeature.feature.forumv2.R
import com.privovio.publicfeature.feature.forumv2.model.article.StockTagV2
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme

/**
 * The cap is applied before layout, so eight tags yield five chips and the rest are dropped
 * without any indicator.
 */
private const val MAX_STOCK_TAGS = 5

/**
 * 股票標籤列表，最多顯示 [MAX_STOCK_TAGS] 個
 *
 * @param stockTags 股票標籤
 * @param onClickStockTag 當點股標籤時
 */
@Composable
fun ForumStockTagsV2(
    stockTags: List<StockTagV2>,
    modifier: Modifier = Modifier,
    onClickStockTag: ((StockTagV2) -> Unit)? = null
) {
    // The 8dp gap applies both between chips on a line and between wrapped lines; a chip that does
    // not fit moves to the next line.
    FlowRow(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(
            8.dp,
            Alignment.CenterVertically
        )
    ) {
        // take keeps the list order and accepts lists shorter than the cap; an empty list renders
        // an empty FlowRow.
        stockTags.take(MAX_STOCK_TAGS).forEach {
            ForumStockTagV2(tag = it, onClickStockTag = onClickStockTag)
        }
    }
}

@Composable
fun ForumStockTagV2(
    tag: StockTagV2,
    modifier: Modifier = Modifier,
    onClickStockTag: ((StockTagV2) -> Unit)? = null
) {
    val extensionColorScheme = LocalExtensionColorScheme.current
    Box(
        modifier = modifier
            .testTagWithResourceId("stock_tag_view")
    ) {
        // Modifier order matters here: clip comes before background and clickable, so the fill and
        // the ripple are rounded. Padding comes after clickable, so the padded area is part of the
        // touch target. With a null callback, clickable is disabled and taps do nothing.
        Row(
            modifier = Modifier
                .clip(
                    RoundedCornerShape(4.dp)
                )
                .background(
                    extensionColorScheme.surfaceSecondary
                )
                .clickable(
                    enabled = onClickStockTag != null,
                    onClick = {
                        onClickStockTag?.invoke(tag)
                    }
                )
                .padding(
                    horizontal = 8.dp,
                    vertical = 4.dp
                ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The coordinate drawable is painted behind the trend image, and both share the same
            // 18 by 14 dp box.
            StockQuarterTrendImage(
                stockId = tag.id,
                modifier = Modifier
                    .size(
                        width = 18.dp,
                        height = 14.dp
                    )
                    .paint(
                        painterResource(id = R.drawable.public_feature_feature_forumv2_stock_tag_coordinate)
                    )
            )
            Spacer(modifier = Modifier.width(6.dp))
            // The name stays on one unwrapped line and ends in an ellipsis only when the chip's
            // width is bounded, as in the 100dp preview.
            Text(
                text = tag.name,
                modifier = Modifier.testTagWithResourceId("stock_tag_stock_name_textView"),
                color = extensionColorScheme.textAndIconSecondary,
                fontSize = 14.textDp,
                fontWeight = FontWeight.Medium,
                letterSpacing = 0.4.sp,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1
            )
        }
    }
}

@Preview
@Composable
private fun ForumStockTagsV2Preview() {
    // Eight entries with repeated ids and one very long name, so only the first five appear, and
    // the long one tests wrapping and ellipsis.
    val stubList = listOf(
        StockTagV2(id = "2330", name = "台積電"),
        StockTagV2(id = "2317", name = "鴻海"),
        StockTagV2(id = "2330", name = "台積電"),
        StockTagV2(id = "2317", name = "鴻海"),
        StockTagV2(id = "2330", name = "台積電台積電台積電台積電台積電台積電"),
        StockTagV2(id = "2317", name = "鴻海"),
        StockTagV2(id = "2330", name = "台積電"),
        StockTagV2(id = "2317", name = "鴻海"),
    )
    // The empty lambda makes the previewed chips render as clickable.
    ForumStockTagsV2(
        stockTags = stubList,
        modifier = Modifier.fillMaxWidth(),
        onClickStockTag = {

        }
    )
}

@Preview
@Composable
private fun ForumStockTagV2Preview() {
    // The fixed 100dp width is narrower than this name, which forces the ellipsis.
    val stubData = StockTagV2(id = "2330", name = "台積電台積電台積電台積電台積電台積電")
    ForumStockTagV2(
        tag = stubData,
        modifier = Modifier.width(100.dp)
    )
}
