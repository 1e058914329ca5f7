/*
 * Draws one line holding a video title and, after it, an optional row of tag chips. VideoTitleView
 * lays out the title, then passes the tags to VideoTagsView with a weight so the chips get only
 * the width the title leaves. An empty tag list produces no chips at all. Two previews show the
 * title alone and the title with two tags.
 */
package com.privovio.publicfeature.feature.media.view.video.list.composable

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
import com.privovio.publicfeature.feature.media.view.video.common.VideoItem
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ColorFF6C363C
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFD98A
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF

@Composable
fun VideoTitleView(
    title: String,
    modifier: Modifier = Modifier,
    tags: List<VideoItem.VideoTag> = listOf()
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Having no weight, the title is measured before the weighted tags row, so a long title
        // claims width first; one line with an ellipsis shortens it instead of wrapping.
        Text(
            text = title,
            color = ColorFFFFD98A,
            fontSize = 15.textDp,
            lineHeight = 1.2.em,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1
        )
        // Weight(1F) gives the tags only the width left over after the title, so a wide title can
        // squeeze the chips.
        VideoTagsView(
            tags = tags,
            modifier = Modifier.weight(1F)
        )
    }
}

@Composable
private fun VideoTagsView(
    tags: List<VideoItem.VideoTag>,
    modifier: Modifier = Modifier
) {
    // For an empty list nothing is emitted, so the weighted modifier has no effect and no space is
    // held for tags.
    if (tags.isNotEmpty()) {
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Background comes before padding, so each chip's colour also fills its 4dp by 2dp
            // padding.
            tags.forEach { itemTag ->
                Box(
                    modifier = Modifier
                        .background(ColorFF6C363C)
                        .padding(horizontal = 4.dp, vertical = 2.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // The ellipsis only appears when a chip gets less width than its name needs,
                    // such as after a long title.
                    Text(
                        text = itemTag.name,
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

/**
 * Uses the default empty tag list, so it shows the branch where no chips are drawn.
 */
@Preview(showBackground = true)
@Composable
private fun PaidVideoTitleViewPreview() {
    PublicFeatureTheme {
        VideoTitleView(
            title = "同時羨資獅國智能支援學習"
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun FreeVideoTitleViewPreview() {
    PublicFeatureTheme {
        VideoTitleView(
            title = "CC同學會",
            tags = listOf(
                VideoItem.VideoTag(
                    id = 1,
                    name = "loren pasu"
                ),
                VideoItem.VideoTag(
                    id = 2,
                    name = "Ipsum"
                )
            )
        )
    }
}
