/*
 * Holds two fixed composable lambdas that each draw FeaturedVideoItemView for the same hard-coded
 * VideoItem.Featured, stretched to full width over the ColorFF292929 background. The two differ
 * only in hasPayLabel, so together they show the card with and without its pay label.
 */
package com.privovio.publicfeature.feature.media.view.video.list.featured

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.privovio.publicfeature.feature.media.view.video.common.VideoItem
import com.privovio.publicfeature.ui.foundation.theme.ColorFF292929

/**
 * Each lambda is stored as a val in this object, so it is built once and the same instance is
 * returned on every access. Both pass an empty onClickItem, so taps on them do nothing.
 */
internal object `ComposableSingletons$FeaturedVideoItemViewKt` {
  // Sample item with the pay label shown
  internal val `lambda$_103237882`: @Composable () -> Unit = {
    FeaturedVideoItemView(
      item = VideoItem.Featured(
        userId = 0L,
        id = "",
        videoTitle = "台股強反彈這一檔最強",
        videoContent = "2025/12/02(二)",
        pubDate = "2025/12/02(二)",
        videoCount = 34600,
        videoTime = "",
        videoUrl = "台積電1000、鴻海 還不能追高!",
        videoPicturePath = "",
        hasPayLabel = true
      ),
      onClickItem = {
      },
      modifier = Modifier.fillMaxWidth().background(ColorFF292929)
    )
  }

  // Sample item without the pay label
  internal val `lambda$_1814397819`: @Composable () -> Unit = {
    FeaturedVideoItemView(
      item = VideoItem.Featured(
        userId = 0L,
        id = "",
        videoTitle = "台股強反彈這一檔最強",
        videoContent = "2025/12/02(二)",
        pubDate = "2025/12/02(二)",
        videoCount = 34600,
        videoTime = "",
        videoUrl = "台積電1000、鴻海 還不能追高!",
        videoPicturePath = "",
        hasPayLabel = false
      ),
      onClickItem = {
      },
      modifier = Modifier.fillMaxWidth().background(ColorFF292929)
    )
  }
}
