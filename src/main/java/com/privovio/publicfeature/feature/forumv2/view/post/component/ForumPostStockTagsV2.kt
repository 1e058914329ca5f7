/*
 * Renders a post's stock tags as a wrapping set of chips, with an optional trailing chip for
 * adding a tag. The public composable places one private tag chip per list entry inside a FlowRow
 * and passes the tag-click callback down, so each chip reports its own StockTagV2. When canAddTag
 * is true, a final chip forwards taps to the add callback. Both chip kinds share the same rounded,
 * padded look on the secondary surface color from LocalExtensionColorScheme. Three previews cover
 * an empty list, tags with the add chip, and tags without it.
 */
package com.privovio.publicfeature.feature.forumv2.view.post.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.privovio.publicfeature.feature.forumv2.R
import com.privovio.publicfeature.feature.forumv2.model.article.StockTagV2
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFD98A
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme

/**
 * Stock tags of a post.
 *
 * @param stockTags List of stock tags
 * @param canAddTag Can add tag or not
 * @param onClickStockTag Listener of clicking stock tag
 * @param onClickAddStockTag Listener of adding stock tag
 */
@Composable
fun ForumPostStockTagsV2(
    stockTags: List<StockTagV2>,
    canAddTag: Boolean,
    onClickStockTag: (StockTagV2) -> Unit,
    onClickAddStockTag: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Chips wrap onto new rows when the width runs out, with an 8dp gap both between chips and
    // between rows. The caller's modifier is extended with fillMaxWidth, so wrapping is measured
    // against the full available width.
    FlowRow(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterVertically)
    ) {
        // Chips follow list order, and duplicate entries produce duplicate chips. An empty list
        // yields no tag chips, leaving only the add chip or nothing at all.
        stockTags.forEach { stockTag ->
            ForumPostStockTagV2(
                stockTag = stockTag,
                onClick = onClickStockTag
            )
        }
        // Because the add chip is emitted after the loop, it always sits last and may wrap onto
        // its own row.
        if (canAddTag) {
            ForumPostAddStockTagV2(
                onClick = onClickAddStockTag
            )
        }
    }
}

@Composable
private fun ForumPostStockTagV2(
    stockTag: StockTagV2,
    onClick: (StockTagV2) -> Unit,
    modifier: Modifier = Modifier
) {
    val extensionColorScheme = LocalExtensionColorScheme.current
    // Modifier order matters here. Clipping before background rounds the fill, and clickable
    // before padding makes the padded area part of the touch target while the ripple stays within
    // the clip.
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(4.dp))
            .background(
                color = extensionColorScheme.surfaceSecondary
            )
            .clickable {
                // The lambda captures this chip's tag, so the parent receives exactly the tag that
                // was tapped.
                onClick.invoke(stockTag)
            }
            .padding(horizontal = 8.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The label joins name and id with a space. For example, name "stock name 1" with id
        // "1234" shows "stock name 1 1234".
        Text(
            text = "${stockTag.name} ${stockTag.id}",
            modifier = Modifier.testTagWithResourceId("stock_tag_content_textView"),
            color = ColorFFFFD98A,
            fontSize = 14.textDp,
            fontWeight = FontWeight.Medium
        )

        // The remove icon has no click handler of its own, so a tap on it reaches the row's
        // clickable and calls onClick with this tag. A null contentDescription makes it decorative
        // to accessibility services.
        Image(
            imageVector = ImageVector.vectorResource(id = R.drawable.public_feature_feature_forumv2_post_remove_stock_tag),
            contentDescription = null,
            modifier = Modifier.testTagWithResourceId("stock_tag_remove_image_view")
        )
    }
}

@Composable
private fun ForumPostAddStockTagV2(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val extensionColorScheme = LocalExtensionColorScheme.current
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(4.dp))
            .background(
                color = extensionColorScheme.surfaceSecondary
            )
            .clickable(onClick = onClick)
            .padding(horizontal = 8.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon is fixed at 16dp and tinted with the same color as the label so both match. The
        // tag chip's icon, by contrast, keeps its intrinsic size and colors.
        Image(
            imageVector = ImageVector.vectorResource(id = R.drawable.public_feature_feature_forumv2_tag),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            colorFilter = ColorFilter.tint(color = extensionColorScheme.textAndIconPrimary)
        )

        Text(
            text = stringResource(id = R.string.public_feature_feature_forumv2_add_stock_tag),
            modifier = Modifier.testTagWithResourceId("stock_tag_add_textView"),
            color = extensionColorScheme.textAndIconPrimary,
            fontSize = 14.textDp,
            fontWeight = FontWeight.Medium,
            letterSpacing = 0.4.sp
        )
    }
}

/**
 * With an empty list and canAddTag true, only the add chip renders.
 */
@Preview(group = "Article")
@Composable
private fun ForumPostStockTagsV2EmptyTagsPreview() {
    PublicFeatureTheme {
        ForumPostStockTagsV2(
            stockTags = emptyList(),
            canAddTag = true,
            onClickStockTag = {},
            onClickAddStockTag = {},
            modifier = Modifier.fillMaxSize()
        )
    }
}

/**
 * Two tags plus canAddTag true show both tag chips followed by the add chip.
 */
@Preview(group = "Article")
@Composable
private fun ForumPostStockTagsV2HasTagsPreview() {
    PublicFeatureTheme {
        ForumPostStockTagsV2(
            stockTags = listOf(
                StockTagV2(
                    id = "1234",
                    name = "stock name 1"
                ),
                StockTagV2(
                    id = "5678",
                    name = "stock name 2"
                )
            ),
            canAddTag = true,
            onClickStockTag = {},
            onClickAddStockTag = {},
            modifier = Modifier.fillMaxSize()
        )
    }
}

/**
 * With canAddTag false, only the two tag chips appear and no add chip.
 */
@Preview(group = "Article")
@Composable
private fun ForumPostStockTagsV2CannotAddTagPreview() {
    PublicFeatureTheme {
        ForumPostStockTagsV2(
            stockTags = listOf(
                StockTagV2(
                    id = "1234",
                    name = "stock name 1"
                ),
                StockTagV2(
                    id = "5678",
                    name = "stock name 2"
                )
            ),
            canAddTag = false,
            onClickStockTag = {},
            onClickAddStockTag = {},
            modifier = Modifier.fillMaxSize()
        )
    }
}
