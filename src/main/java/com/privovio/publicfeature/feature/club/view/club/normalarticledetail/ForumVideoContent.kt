/*
 * Shows a YouTube video inside Compose by hosting the library's YouTubePlayerView through
 * AndroidView. The view is built once per videoId, its player is captured when ready, and later
 * isPlaying changes become play or pause calls on that player. Leaving the key block releases the
 * view, whether because videoId changes or because the composable leaves composition.
 */
package com.privovio.publicfeature.feature.club.view.club.normalarticledetail

import android.content.Context
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.viewinterop.AndroidView
import com.privovio.publicfeature.feature.common.extension.getPublicFeatureThemeType
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView

/**
 * ratio is the player box's width over its height, and isPlaying sets both the first load or cue
 * and later play or pause calls.
 */
@Composable
fun ForumVideoContent(
    modifier: Modifier = Modifier,
    ratio: Float = 4f / 3f,
    matchHeightConstraintsFirst: Boolean = false,
    videoId: String,
    isPlaying: Boolean = false
) {
    Column(modifier = modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // 使用 key(videoId) 確保每個影片都有自己獨立的 YouTubePlayerView 和 YouTubePlayer。
        // 當 videoId 改變時，會重新建立這些資源。
        key(videoId) {
            // YouTubePlayerView 和 YouTubePlayer 的引用保存在區域狀態，其生命週期
            // 與當前的 key 區塊綁定。
            var localPlayerView by remember { mutableStateOf<YouTubePlayerView?>(null) }
            // Stays null until onReady fires, so the update lambda does nothing before the player
            // is ready, and the starting state comes from loadVideo or cueVideo instead.
            var localPlayer by remember { mutableStateOf<YouTubePlayer?>(null) }

            // 當 videoId 或 isPlaying 改變時，重新建立 factory
            val factory = remember(videoId, isPlaying) {
                { context: Context ->
                    val view = YouTubePlayerView(context).apply {
                        layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                        // Turned off so the explicit initialize call below sets up the player with
                        // this listener.
                        enableAutomaticInitialization = false
                    }
                    localPlayerView = view // 保存引用

                    // 初始化播放器
                    view.initialize(object : AbstractYouTubePlayerListener() {
                        override fun onReady(youTubePlayer: YouTubePlayer) {
                            localPlayer = youTubePlayer // 保存引用
                            // Uses the isPlaying value captured when this factory was created;
                            // loadVideo starts playback at second 0, while cueVideo only prepares
                            // the video.
                            if (isPlaying) {
                                youTubePlayer.loadVideo(videoId, 0f)
                            } else {
                                youTubePlayer.cueVideo(videoId, 0f)
                            }
                        }
                    })
                    view
                }
            }

            // 監聽 isPlaying 屬性的變化來控制播放/暫停
            val update: (YouTubePlayerView) -> Unit = remember(isPlaying) {
                { view: YouTubePlayerView ->
                    if (isPlaying) {
                        localPlayer?.play()
                    } else {
                        localPlayer?.pause()
                    }
                }
            }

            // With the default ratio of 4/3, a full width of 400 px gives a height of 300 px;
            // matchHeightConstraintsFirst tries height constraints first.
            AndroidView(
                factory = factory,
                modifier = Modifier.fillMaxWidth()
                    .aspectRatio(ratio, matchHeightConstraintsFirst),
                update = update
            )

            // 處理生命週期和資源釋放
            DisposableEffect(Unit) {
                // Because this effect sits inside key(videoId), it is disposed and the view
                // released on every videoId change, not only on leaving composition.
                onDispose {
                    localPlayerView?.release()
                }
            }
        }
    }
}

@Preview("ForumVideoContent")
@Composable
private fun ForumVideoContentPreview() {
    // Renders only the theme wrapper, with no content inside.
    PublicFeatureTheme(getPublicFeatureThemeType()) {

    }
}
