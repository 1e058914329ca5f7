/*
 * Holds composable lambdas as fields of one object, so each lambda instance is created once and
 * then reused. lambda_432264865 renders the video channel section title as a lazy list item.
 * lambda_1998613256 builds fixed sample channel data and renders VideoChannelContent with it,
 * using callbacks that do nothing.
 */
package com.privovio.publicfeature.feature.media.view.video.channel

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.media.R
import com.privovio.publicfeature.feature.media.view.video.channel.data.VideoChannelItem
import com.privovio.publicfeature.feature.media.view.video.channel.data.VideoChannelUiState

/**
 * Jetpack Compose 的「靜態 lambda 快取」單例容器。
 */
internal object ComposableSingletons {
    /**
     * The title text is read from a string resource during composition, so it follows the current
     * configuration.
     */
    internal val lambda_432264865: @Composable (LazyItemScope.() -> Unit) =
        {
            VideoChannelSectionTitle(
                title = stringResource(R.string.public_feature_feature_media_video_channel_section_title)
            )
        }

    /**
     * Builds a loaded state with two sample videos and empty image URLs. The back, click and
     * refresh handlers are no-ops, so interacting with the content has no effect.
     */
    internal val lambda_1998613256: @Composable (() -> Unit) =
        {
            val previewData = VideoChannelUiState(
                channelName = "投資 TALK 君",
                channelAvatarUrl = "", // TODO: 這裡可替換為實際頻道頭像
                channelDescription = "從事保險金融投資領域，專注于金融投資科普和分享規劃理念。",
                videos = listOf(
                    VideoChannelItem(
                        id = "yt1",
                        title = "台積電 1000、鴻海 還不能追高！",
                        thumbnailUrl = "", // TODO 實際縮圖
                        date = "2025/12/02",
                        durationText = "10:15"
                    ),
                    VideoChannelItem(
                        id = "yt2",
                        title = "台股強反彈，這一檔最強",
                        thumbnailUrl = "",
                        date = "2025/11/28",
                        durationText = "08:40"
                    )
                ),
                workingState = WorkingState.Loaded
            )

            VideoChannelContent(
                uiState = previewData,
                onBack = {},
                onVideoClick = { _ -> },
                onRefresh = {}
            )
        }
}
