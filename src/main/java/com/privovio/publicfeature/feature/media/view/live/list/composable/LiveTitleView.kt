/*
 * Draws one row with a single-line gold title, then an optional strip of tag chips, each a
 * dark-red padded box with white text. LiveTitleView places the title and gives the remaining
 * width to MediaTagsView through weight(1f). MediaTagsView emits nothing for an empty list, so the
 * row then holds only the title.
 */
package com.privovio.publicfeature.feature.media.view.live.list.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import com.privovio.publicfeature.feature.media.view.live.common.LiveItem
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.ColorFF6C363C
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFD98A
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * 直播標題與直播類型
 */
@Composable
fun LiveTitleView(
    title: String,
    modifier: Modifier = Modifier,
    tags: List<LiveItem.LiveTag> = emptyList()
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // This child has no weight, so the Row measures it before the tags. A long title keeps its
        // natural width and is ellipsized only when it alone overflows the row. The tags get
        // whatever width is left.
        Text(
            text = title,
            color = ColorFFFFD98A,
            fontSize = 15.textDp,
            lineHeight = 1.2.em,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1
        )

        // The weight is applied to the inner Row of MediaTagsView. It has no effect when the tags
        // are empty, because nothing is emitted then.
        MediaTagsView(
            modifier = Modifier.weight(1f),
            tags = tags
        )
    }
}

@Composable
private fun MediaTagsView(
    tags: List<LiveItem.LiveTag>,
    modifier: Modifier = Modifier
) {
    // When the list is empty, no child is added. spacedBy then places no 6.dp gap after the title.
    if (tags.isNotEmpty()) {
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Each tag becomes one chip, in list order. Duplicate tags show as repeated chips.
            tags.forEach { tag ->
                Box(
                    modifier = Modifier
                        .background(color = ColorFF6C363C)
                        .padding(horizontal = 4.dp, vertical = 2.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // Chip text stays on one line and is cut with an ellipsis when its box is
                    // narrower than the name.
                    Text(
                        text = tag.name,
                        color = ColorFFFFFFFF,
                        fontSize = 13.textDp,
                        lineHeight = 1.2.em,
                        overflow = TextOverflow.Ellipsis,
                        softWrap = false,
                        maxLines = 1
                    )
                }
            }
        }
    }
}

@Preview("付費非直播中_示範")
@Composable
private fun PaidLiveTitleViewPreview() {
    PublicFeatureTheme {
        // This is the only preview that passes a tag, showing one chip beside the title.
        LiveTitleView(
            title = "財商力-面試選股這樣做｜王小明｜王小明",
            tags = listOf(LiveItem.LiveTag(id = 1, name = "財商力"))
        )
    }
}

@Preview("免費非直播中")
@Composable
private fun FreeLiveTitleViewPreview() {
    PublicFeatureTheme {
        LiveTitleView(
            title = "財商力-面試選股這樣做｜王小明｜王小明"
        )
    }
}

@Preview("直播中")
@Composable
private fun IsLivingTitleViewPreview() {
    // The arguments are the same as in the free preview, so it renders the same title with no
    // tags.
    PublicFeatureTheme {
        LiveTitleView(
            title = "財商力-面試選股這樣做｜王小明｜王小明"
        )
    }
}
