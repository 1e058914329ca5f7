/*
 * Renders one paid video entry as a tappable card. A title row with the author name and tags sits
 * on top. Below it, a row splits its width 6:4 between the info block (start time, viewer count,
 * description, price) and a preview image. A tap anywhere on the card passes the item to
 * onClickItem.
 */
package com.privovio.publicfeature.feature.media.view.video.list.paid

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import coil3.compose.AsyncImage

import com.privovio.publicfeature.feature.media.view.video.common.VideoItem
import com.privovio.publicfeature.feature.media.view.video.list.composable.VideoInfoView
import com.privovio.publicfeature.feature.media.view.video.list.composable.VideoTitleView
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

@Composable
fun PaidVideoItemView(
    item: VideoItem.Paid,
    onClickItem: (VideoItem) -> Unit,
    modifier: Modifier = Modifier
) {
    // clickable comes before padding, so the 8dp padding lies inside the tappable area and taps on
    // it also count.
    Column(
        modifier = modifier
            .clickable {
                // The callback takes the VideoItem supertype, so the Paid item is passed to it
                // unchanged.
                onClickItem.invoke(item)
            }
            .padding(8.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.Start
    ) {
        VideoTitleRowView(
            authorName = item.authorName,
            tags = item.tags,
            modifier = Modifier.fillMaxWidth()
        )
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Weights 6 and 4 split the width left after the 8dp gap: on a 328dp row, 320dp
            // remain, giving info 192dp and image 128dp.
            VideoInfoView(
                startTimeText = item.startTime,
                viewCount = item.viewerCount,
                description = item.description,
                price = item.price,
                modifier = Modifier
                    .weight(6f)
            )
            Box(
                modifier = Modifier
                    .weight(4f),
                contentAlignment = Alignment.TopStart
            ) {
                // FillWidth scales the image to the box width and lets its height follow the
                // aspect ratio. A null contentDescription leaves the image unlabelled for
                // accessibility.
                AsyncImage(
                    model = item.previewImageUrl,
                    modifier = Modifier
                        .fillMaxWidth(),
                    contentDescription = null,
                    contentScale = ContentScale.FillWidth
                )
            }
        }
    }
}

@Composable
private fun VideoTitleRowView(
    authorName: String,
    tags: List<VideoItem.VideoTag>,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Arguments go by position: author name, modifier, then tags.
        VideoTitleView(authorName, Modifier.fillMaxWidth(), tags)
    }
}

@Preview
@Composable
private fun PaidVideoItemViewPreview() {
    PublicFeatureTheme {
    }
}
