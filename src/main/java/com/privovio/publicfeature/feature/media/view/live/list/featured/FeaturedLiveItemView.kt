/*
 * Draws one featured live entry, picking its layout from the item's live status. Live items go to
 * LivingItemView, and all others get a private row with title, tags, time range and subtitle on
 * the left and a preview image on the right. Both paths take the same click callback, which is
 * handed the item itself, and the caller's modifier.
 */
package com.privovio.publicfeature.feature.media.view.live.list.featured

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
import com.privovio.publicfeature.ui.foundation.theme.ColorFF292929
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * 精選直播 Item View
 */
@Composable
fun FeaturedLiveItemView(
    item: LiveItem.Featured,
    onClickItem: (LiveItem) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The status alone picks the whole layout, and the outer modifier goes through unchanged, so
    // sizing set by the caller applies to either view.
    when (item.liveStatus) {
        LiveStatus.Live -> {
            LivingItemView(
                item,
                onClickItem,
                modifier
            )
        }

        LiveStatus.NotLive -> {
            NotLivingItemView(
                item,
                onClickItem,
                modifier
            )
        }
    }
}

/**
 * 非直播中的 Item View
 */
@Composable
private fun NotLivingItemView(
    item: LiveItem.Featured,
    onClickItem: (LiveItem) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Background and clickable come before padding, so the dark fill and the tap area both cover
    // the 8dp inset; moving padding first would shrink both to the inner content.
    Row(
        modifier = modifier
            .background(ColorFF292929)
            .clickable { onClickItem(item) }
            .padding(8.dp),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Weights 6 and 4 split the width left after padding and spacing; for a 328dp row, 328 −
        // 16 − 8 = 304dp gives about 182.4dp of text and 121.6dp of image.
        Column(
            modifier = Modifier
                .weight(6f),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start
        ) {
            LiveTitleView(
                item.title,
                Modifier
                    .fillMaxWidth(),
                item.tags
            )
            // The time line is built from the item's start and end times by getLiveItemTimeText.
            LiveInfoView(
                getLiveItemTimeText(
                    item.startTime,
                    item.endTime
                ),
                item.subtitle,
                Modifier
                    .fillMaxWidth()
            )
        }
        Box(
            modifier = Modifier
                .weight(4f),
            contentAlignment = Alignment.TopStart
        ) {
            // FillWidth scales the image to the box width and lets its height follow the aspect
            // ratio, so the row is as tall as the taller of text and image.
            AsyncImage(
                model = item.previewImageUrl,
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth(),
                contentScale = ContentScale.FillWidth
            )
        }
    }
}

/**
 * Previews are wrapped in PublicFeatureTheme so they render with the app's theme.
 */
@Preview
@Composable
private fun FeaturedItemViewWithoutLivingPreview() {
    PublicFeatureTheme {

    }
}

@Preview
@Composable
private fun FeaturedItemViewWithLivingPreview() {
    PublicFeatureTheme {

    }
}
