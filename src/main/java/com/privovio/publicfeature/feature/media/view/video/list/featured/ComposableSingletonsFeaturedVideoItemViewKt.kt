/*
 * Supplies two ready-made composable lambdas that each draw FeaturedVideoItemView for one
 * hard-coded VideoItem.Featured. Each fills the available width over the ColorFF292929 background
 * and passes a click handler that does nothing. The two lambdas differ only in isWatched, so
 * together they show the item in its watched and unwatched states. They share no state and can be
 * invoked independently in any order.
 */
package com.privovio.publicfeature.feature.media.view.video.list.featured

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.privovio.publicfeature.feature.media.view.video.common.VideoItem
import com.privovio.publicfeature.ui.foundation.theme.ColorFF292929

/**
 * Holds fixed composable lambdas, each rendering FeaturedVideoItemView with the same sample
 * Featured item on a ColorFF292929 background.
 */
internal object ComposableSingletonsFeaturedVideoItemViewKt {
    /**
     * Passes isWatched = true, so this lambda shows the watched state, with listenTimes fixed at
     * 34600.
     */
    val lambda103237882: @Composable () -> Unit = @Composable {
        FeaturedVideoItemView(
            VideoItem.Featured(
                id = 0L,
                thumbnail = "",
                title = "台股強反彈這一檔最強",
                showTime = "2025/12/02(二)",
                publishDate = "2025/12/02(二)",
                listenTimes = 34600,
                tvThumbnail = "",
                content = "台積電1000、鴻海 還不能追高!",
                videoLink = "",
                isWatched = true
            ), onClickItem = {}, modifier = Modifier
                .fillMaxWidth()
                .background(ColorFF292929)
        )
    }

    /**
     * Uses the same item as the lambda above except isWatched = false, giving the unwatched state.
     */
    val lambda1814397819: @Composable () -> Unit = @Composable {
        FeaturedVideoItemView(
            VideoItem.Featured(
                id = 0L,
                thumbnail = "",
                title = "台股強反彈這一檔最強",
                showTime = "2025/12/02(二)",
                publishDate = "2025/12/02(二)",
                listenTimes = 34600,
                tvThumbnail = "",
                content = "台積電1000、鴻海 還不能追高!",
                videoLink = "",
                isWatched = false
            ), onClickItem = {}, modifier = Modifier
                .fillMaxWidth()
                .background(ColorFF292929)
        )
    }
}
