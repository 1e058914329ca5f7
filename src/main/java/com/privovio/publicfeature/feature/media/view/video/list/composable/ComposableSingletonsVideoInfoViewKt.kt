package com.privovio.publicfeature.feature.media.view.video.list.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.ui.foundation.theme.ColorFF292929

/**
 * 影片資訊區塊的預覽內容（含觀看次數）。
 */
internal val videoInfoViewPreviewContent: @Composable () -> Unit = {
  VideoInfoView(
    "2025/12/02(二)",
    1026,
    "09.16[付費直播]測試老師-當沖活寶精華班,看懂轉折,突破,回測與風控!",
    Modifier
      .width(200.dp)
      .background(color = ColorFF292929),
    6888
  )
}

/**
 * 影片資訊區塊的預覽內容（觀看次數使用預設值）。
 */
internal val videoInfoViewDefaultCountPreviewContent: @Composable () -> Unit = {
  VideoInfoView(
    "2025/12/02(二)",
    1026,
    "台股強反彈這一黨最強",
    Modifier
      .width(200.dp)
      .background(color = ColorFF292929)
  )
}
