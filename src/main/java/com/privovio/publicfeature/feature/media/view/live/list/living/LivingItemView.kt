/*
 * Renders one row of the live-now list. LivingItemView branches on the LiveItem variant and hands
 * it to a Paid or Featured composable. Each of those stacks an image container above an info
 * section inside a clickable column and passes the same item back through onClickItem. An
 * upcoming-live hint is always drawn below the card. The private previews render paid items with
 * and without auth, a paid item with null times, and a featured item.
 */
package com.privovio.publicfeature.feature.media.view.live.list.living

import com.privovio.publicfeature.feature.media.view.live.common.LiveRoomStatus
import com.privovio.publicfeature.feature.media.view.live.common.LiveStatus
import java.util.Calendar
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.privovio.publicfeature.feature.media.view.live.common.LiveItem
import com.privovio.publicfeature.ui.foundation.theme.ColorFF000000
import com.privovio.publicfeature.ui.foundation.theme.ColorFF292929
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * 直播中頁面 item
 */
@Composable
fun LivingItemView(
    item: LiveItem,
    onClickItem: (LiveItem) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.Start
    ){
        // Both branches give their card the same full-width dark background, so the two variants
        // differ only in which fields reach the image and info sections.
        when(item){
            is LiveItem.Paid -> {
                PaidLivingItemView(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(ColorFF292929),
                    paid = item,
                    onClickItem = onClickItem
                )
            }
            is LiveItem.Featured -> {
                FeaturedLivingItemView(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(ColorFF292929),
                    featured = item,
                    onClickItem = onClickItem
                )
            }
        }
        // The hint is added after either branch, so it appears under every item. The column's
        // spacedBy(4.dp) keeps it 4dp from the card above.
        UpComingLiveHintView(
            modifier = Modifier.fillMaxWidth()
        )
    }
}

@Composable
private fun PaidLivingItemView(
    paid: LiveItem.Paid,
    onClickItem: (LiveItem) -> Unit,
    modifier: Modifier = Modifier
) {
    // clickable is chained onto the caller's modifier, after its fillMaxWidth and background. This
    // makes the whole card, image and info together, a single tap target.
    Column(
        modifier = modifier.clickable {
            // The callback gets the same Paid instance, widened to LiveItem, so the caller can
            // tell the variant apart again with its own type check.
            onClickItem(paid)
        },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The image area receives the time range, viewer count and auth flag. The black background
        // sits behind the preview image inside the grey card.
        LivingImageContainer(
            modifier = Modifier
                .fillMaxWidth()
                .background(ColorFF000000),
            previewImageUrl = paid.previewImageUrl,
            startTime = paid.startTime,
            endTime = paid.endTime,
            viewerCount = paid.viewerCount,
            hasAuth = paid.hasAuth
        )
        // Only the paid path forwards price. A paid card's info section can therefore differ from
        // a featured one even when the other fields match.
        LivingInfoSection(
            modifier = Modifier
                .fillMaxWidth()
                .background(ColorFF292929),
            authorName = paid.authorName,
            title = paid.title,
            hasAuth = paid.hasAuth,
            tags = paid.tags,
            price = paid.price
        )
    }
}

@Composable
private fun FeaturedLivingItemView(
    featured: LiveItem.Featured,
    onClickItem: (LiveItem) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.clickable {
            // As on the paid path, the featured item itself is passed back, so a tap reports the
            // exact model that was drawn.
            onClickItem(featured)
        },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        LivingImageContainer(
            modifier = Modifier
                .fillMaxWidth()
                .background(ColorFF000000),
            previewImageUrl = featured.previewImageUrl,
            startTime = featured.startTime,
            endTime = featured.endTime,
            viewerCount = featured.viewerCount,
            hasAuth = featured.hasAuth
        )
        // Featured has no author field here, so its title fills the authorName slot and its
        // subtitle fills the title slot. price is omitted, so the info section falls back to
        // whatever default it declares for it. host is not forwarded.
        LivingInfoSection(
            modifier = Modifier
                .fillMaxWidth()
                .background(ColorFF292929),
            authorName = featured.title,
            title = featured.subtitle,
            hasAuth = featured.hasAuth,
            tags = featured.tags
        )
    }
}

/**
 * Start and end are both set to the current moment, which gives the image container a zero-length
 * time range.
 */
@Preview(showBackground = true)
@Composable
private fun PaidLivingItemViewPreviewWithAuth() {
    PublicFeatureTheme {
        LivingItemView(
            item = LiveItem.Paid(
                mediaId = 1L,
                liveStatus = LiveStatus.Live,
                previewImageUrl = "",
                startTime = Calendar.getInstance(),
                endTime = Calendar.getInstance(),
                viewerCount = 100,
                hasAuth = true,
                authorName = "主播名稱",
                title = "直播標題",
                tags = emptyList(),
                price = 100
            ),
            onClickItem = {}
        )
    }
}

/**
 * This matches the previous preview in every field except hasAuth = false. Comparing the two
 * isolates what the auth flag changes in both the image and info sections.
 */
@Preview(showBackground = true)
@Composable
private fun PaidLivingItemViewPreviewWithoutAuth() {
    PublicFeatureTheme {
        LivingItemView(
            item = LiveItem.Paid(
                mediaId = 1L,
                liveStatus = LiveStatus.Live,
                previewImageUrl = "",
                startTime = Calendar.getInstance(),
                endTime = Calendar.getInstance(),
                viewerCount = 100,
                hasAuth = false,
                authorName = "主播名稱",
                title = "直播標題",
                tags = emptyList(),
                price = 100
            ),
            onClickItem = {}
        )
    }
}

/**
 * Both times are null, which checks that the image container renders when no time range is known.
 */
@Preview(showBackground = true)
@Composable
private fun PaidLivingItemViewPreviewNullTime() {
    PublicFeatureTheme {
        LivingItemView(
            item = LiveItem.Paid(
                mediaId = 1L,
                liveStatus = LiveStatus.Live,
                previewImageUrl = "",
                startTime = null,
                endTime = null,
                viewerCount = 100,
                hasAuth = true,
                authorName = "主播名稱",
                title = "直播標題",
                tags = emptyList(),
                price = 100
            ),
            onClickItem = {}
        )
    }
}

/**
 * Fields such as host, liveRoomUrl, createTime, roomStatus and imageName are set only to build the
 * item. None of them is forwarded by FeaturedLivingItemView, so they do not affect this preview.
 */
@Preview(showBackground = true)
@Composable
private fun FeaturedLivingItemViewPreview() {
    PublicFeatureTheme {
        LivingItemView(
            item = LiveItem.Featured(
                mediaId = 1L,
                liveStatus = LiveStatus.Live,
                previewImageUrl = "",
                startTime = Calendar.getInstance(),
                endTime = Calendar.getInstance(),
                viewerCount = 100,
                hasAuth = true,
                title = "直播標題",
                subtitle = "直播副標題",
                tags = emptyList(),
                host = "主播名稱",
                liveRoomUrl = "",
                createTime = null,
                roomStatus = LiveRoomStatus.Normal,
                imageName = ""
            ),
            onClickItem = {}
        )
    }
}
