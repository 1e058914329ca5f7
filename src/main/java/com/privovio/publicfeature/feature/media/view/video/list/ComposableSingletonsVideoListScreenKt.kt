package com.privovio.publicfeature.feature.media.view.video.list

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.privovio.publicfeature.feature.media.view.video.common.VideoItem
import com.privovio.publicfeature.feature.media.view.video.list.data.VideoListData
import com.privovio.publicfeature.ui.foundation.theme.ColorFF1E1E1E

/**
 * 影片列表載入完成畫面的預覽內容，使用兩筆付費影片假資料。
 */
internal val videoListLoadedViewPreviewContent: @Composable () -> Unit = {
  VideoListLoadedView(
    VideoListData(
      listOf(
        VideoItem.Paid(
          0L,
          "",
          "09.16[付費直播]測試老師-當沖活寶精華班,看懂轉折,突破,回測與風控!",
          "2025/12/02(二)",
          "2025/12/02(二)",
          1026,
          "測試老師",
          6888,
          listOf(
            VideoItem.VideoTag(0, "股票"),
            VideoItem.VideoTag(0, "選股"),
            VideoItem.VideoTag(0, "當沖")
          )
        ),
        VideoItem.Paid(
          1L,
          "",
          "09.20[付費直播]測試老師-當沖活寶精華班,看懂轉折,突破,回測與風控!",
          "2025/12/02(二)",
          "2025/12/02(二)",
          1026,
          "測試老師",
          3220,
          listOf(
            VideoItem.VideoTag(0, "股票"),
            VideoItem.VideoTag(0, "選股")
          )
        )
      )
    ),
    false,
    {},
    {},
    {},
    Modifier
      .fillMaxWidth()
      .background(ColorFF1E1E1E)
  )
}
