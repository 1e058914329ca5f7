/*
 * Renders one paid live entry in a list and picks its layout from the entry's live status. Entries
 * that are live go to the shared LivingItemView. Entries that are not live are drawn here as a
 * dark card: a heading row, then an info column beside a preview image. Both previews build the
 * same item and differ only in liveStatus, so each branch can be seen.
 */
package com.privovio.publicfeature.feature.media.view.live.list.paid

import java.util.Calendar
import androidx.compose.foundation.background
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
import com.privovio.publicfeature.feature.media.extension.getLiveItemTimeText
import com.privovio.publicfeature.feature.media.view.live.common.LiveItem
import com.privovio.publicfeature.feature.media.view.live.common.LiveStatus
import com.privovio.publicfeature.feature.media.view.live.list.composable.LiveInfoView
import com.privovio.publicfeature.feature.media.view.live.list.composable.LiveTitleView
import com.privovio.publicfeature.feature.media.view.live.list.living.LivingItemView
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ColorFF292929

@Composable
fun PaidLiveItemView(
    item: LiveItem.Paid,
    onClickItem: (LiveItem) -> Unit,
    modifier: Modifier = Modifier
) {
    // Only Live and NotLive have branches, and both get the same item, callback and modifier, so a
    // caller's modifier reaches whichever layout is chosen.
    when (item.liveStatus) {
        LiveStatus.Live -> {
            LivingItemView(
                item, onClickItem,
                modifier
            )
        }

        LiveStatus.NotLive -> {
            NotLivingItemView(
                item, onClickItem,
                modifier
            )
        }
    }
}

@Composable
private fun NotLivingItemView(
    item: LiveItem.Paid,
    onClickItem: (LiveItem) -> Unit,
    modifier: Modifier = Modifier
) {
    // The modifier order is background, then clickable, then padding. The 8dp padding therefore
    // sits inside both the coloured area and the tap area, so a tap on the margin still counts as
    // a click on the item.
    Column(
        modifier = modifier
            .background(ColorFF292929)
            .clickable {
                // The Paid item is passed through the general LiveItem callback type, so a handler
                // has to check the subtype if it needs paid-only fields.
                onClickItem(item)
            }
            .padding(8.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // The card's heading shows authorName, and item.title is passed further down as the
        // description.
        LiveTitleView(
            title = item.authorName,
            modifier = Modifier.fillMaxWidth(),
            tags = item.tags
        )
        // Live Info
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top
        ) {
            // The 6f and 4f weights split the row width after the 8dp gap. For example, a 308dp
            // row leaves 300dp, giving 180dp for the info column and 120dp for the image.
            LiveInfoView(
                modifier = Modifier.weight(6f),
                startTimeText = getLiveItemTimeText(item.startTime, item.endTime),
                viewCount = item.viewerCount,
                description = item.title,
                price = item.price,
                hasAuth = item.hasAuth
            )
            // Both children are top-aligned, so if the info text is taller than the image, the
            // image stays pinned to the top-left of its box.
            Box(
                modifier = Modifier.weight(4f),
                contentAlignment = Alignment.TopStart
            ) {
                // With FillWidth, the image scales to the box's width and keeps its aspect ratio,
                // so its height follows the loaded picture. A null contentDescription marks it as
                // decorative.
                AsyncImage(
                    model = item.previewImageUrl,
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth(),
                    contentScale = ContentScale.FillWidth
                )
            }
        }
    }

}

/**
 * The end time is set ten minutes after the start, which gives the time text a short interval to
 * format.
 */
@Preview
@Composable
private fun PaidItemViewWithoutLivingPreview() {
    PublicFeatureTheme {
        PaidLiveItemView(
            item = LiveItem.Paid(
                mediaId = 1L,
                startTime = Calendar.getInstance(),
                endTime = Calendar.getInstance().apply { add(Calendar.MINUTE, 10) },
                authorName = "nickname",
                tags = listOf(),
                title = "title",
                previewImageUrl = "",
                viewerCount = 1000,
                liveStatus = LiveStatus.NotLive,
                price = 0,
                hasAuth = false
            ),
            onClickItem = {},
        )
    }
}


/**
 * This is the same sample as the preview above, with only liveStatus changed to Live, so it
 * renders the LivingItemView branch.
 */
@Preview
@Composable
private fun PaidItemViewWithLivingPreview() {
    PublicFeatureTheme {
        PaidLiveItemView(
            item = LiveItem.Paid(
                mediaId = 1L,
                startTime = Calendar.getInstance(),
                endTime = Calendar.getInstance().apply { add(Calendar.MINUTE, 10) },
                authorName = "nickname",
                tags = listOf(),
                title = "title",
                previewImageUrl = "",
                viewerCount = 1000,
                liveStatus = LiveStatus.Live,
                price = 0,
                hasAuth = false
            ),
            onClickItem = {},
        )
    }
}
