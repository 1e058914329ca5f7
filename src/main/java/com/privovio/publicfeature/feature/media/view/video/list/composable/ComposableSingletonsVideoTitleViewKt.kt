package com.privovio.publicfeature.feature.media.view.video.list.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.privovio.publicfeature.feature.media.view.video.common.VideoItem
import com.privovio.publicfeature.ui.foundation.theme.ColorFF292929

/**
 * 影片標題區塊的預覽內容（含標籤）。
 */
internal val videoTitleViewPreviewContent: @Composable () -> Unit = {
  val videoTags = listOf(
    VideoItem.VideoTag(0, "股票"),
    VideoItem.VideoTag(0, "選股"),
    VideoItem.VideoTag(0, "當沖")
  )
  VideoTitleView(
    "測試老師",
    Modifier
      .fillMaxWidth()
      .background(color = ColorFF292929),
    videoTags
  )
}

/**
 * 影片標題區塊的預覽內容（無標籤）。
 */
internal val videoTitleViewNoTagPreviewContent: @Composable () -> Unit = {
  val videoTags = emptyList<VideoItem.VideoTag>()
  VideoTitleView(
    "台積電1000,鴻海還不能追高!",
    Modifier
      .fillMaxWidth()
      .background(color = ColorFF292929),
    videoTags
  )
}
