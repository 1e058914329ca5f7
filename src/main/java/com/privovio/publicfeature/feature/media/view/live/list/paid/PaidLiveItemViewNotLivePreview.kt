/*
 * Renders the same paid live-stream list item in the Compose preview pane with its status set to
 * not live. A fixed LiveItem.Paid is passed to PaidLiveItemView with an empty click handler and a
 * full-width modifier with a dark background.
 */
package com.privovio.publicfeature.feature.media.view.live.list.paid

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.privovio.publicfeature.feature.media.view.live.common.LiveItem
import com.privovio.publicfeature.feature.media.view.live.common.LiveStatus
import com.privovio.publicfeature.ui.foundation.theme.ColorFF292929
import com.privovio.publicfeature.utils.android.extension.taiwanTime

@Preview(showBackground = true, name = "非直播中")
@Composable
private fun PaidLiveItemViewNotLivePreview() {
    // Every field matches the live preview except liveStatus. Any visual difference between the
    // two previews therefore comes from the status alone.
    val mockData = LiveItem.Paid(
        id = 0L,
        title = "09.16[付費直播]範例講師-當沖活寶精華班,看懂轉折,突破,回測與風控!",
        topic = "",
        cmoneyCreatorId = 1026,
        startTime = taiwanTime,
        endTime = taiwanTime,
        liveStatus = LiveStatus.NotLive,
        bizLink = true,
        tagList = listOf(
            LiveItem.LiveTag(order = 0, key = "股票"),
            LiveItem.LiveTag(order = 0, key = "選股"),
            LiveItem.LiveTag(order = 0, key = "當沖")
        ),
        creatorName = "範例講師",
        price = 6888
    )
    // The handler ignores the clicked item. Tapping in the preview does nothing.
    val onClick = remember<(LiveItem) -> Unit> { {} }
    // The background is applied through the modifier, so it fills the full preview width behind
    // the item.
    PaidLiveItemView(
        item = mockData,
        onClickItem = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .background(color = ColorFF292929)
    )
}
