/*
 * Supplies one ready-made composable lambda that draws PaidVideoItemView for a hard-coded
 * VideoItem.Paid. The item fills the width over the ColorFF292929 background and has a click
 * handler that does nothing.
 */
package com.privovio.publicfeature.feature.media.view.video.list.paid

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.privovio.publicfeature.feature.media.view.video.common.VideoItem
import com.privovio.publicfeature.ui.foundation.theme.ColorFF292929

internal object ComposableSingletonsPaidVideoItemViewKt {
    val lambda84255662: @Composable () -> Unit = @Composable {
        // The tag list follows named arguments positionally, so Kotlin accepts it only while it
        // stays in the same position as its parameter in VideoItem.Paid's constructor. All three
        // tags share segmentId 0.
        PaidVideoItemView(
            VideoItem.Paid(
                id = 0L,
                thumbnail = "",
                title = "09.16[付費直播]投資講師-當沖活寶精華班,看懂轉折,突破,回測與風控!",
                showTime = "2025/12/02(二)",
                publishDate = "2025/12/02(二)",
                playTimes = 1026,
                teacherName = "投資講師",
                price = 6888,
                listOf(
                    VideoItem.VideoTag(segmentId = 0, name = "股票"),
                    VideoItem.VideoTag(segmentId = 0, name = "選股"),
                    VideoItem.VideoTag(segmentId = 0, name = "當沖")
                )
            ), onClickItem = {}, modifier = Modifier
                .fillMaxWidth()
                .background(ColorFF292929)
        )
    }
}
