/*
 * Renders one paid live-stream list item in the Compose preview pane with its status set to live,
 * so that layout can be checked without real data. A fixed LiveItem.Paid is built in place and
 * handed to PaidLiveItemView together with a do-nothing click handler and a full-width modifier
 * with a dark background.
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

@Preview(showBackground = true, name = "直播中")
@Composable
private fun PaidLiveItemViewLivePreview() {
    // Start and end both take taiwanTime, so the sample has zero duration. Only liveStatus
    // separates this sample from the not-live preview.
    val mockData = LiveItem.Paid(
        id = 0L,
        title = "09.16[付費直播]範例講師-當沖活寶精華班,看懂轉折,突破,回測與風控!",
        topic = "",
        cmoneyCreatorId = 1026,
        startTime = taiwanTime,
        endTime = taiwanTime,
        liveStatus = LiveStatus.Live,
        bizLink = true,
        tagList = listOf(
            LiveItem.LiveTag(order = 0, key = "股票"),
            LiveItem.LiveTag(order = 0, key = "選股"),
            LiveItem.LiveTag(order = 0, key = "當沖")
        ),
        creatorName = "範例講師",
        price = 6888
    )
    // remember keeps one lambda instance across recompositions, so PaidLiveItemView always
    // receives the same click callback.
    val onClick = remember<(LiveItem) -> Unit> { {} }
    PaidLiveItemView(
        item = mockData,
        onClickItem = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .background(color = ColorFF292929)
    )
}
