/*
 * Holds one fixed composable lambda that draws PaidVideoItemView for a hard-coded VideoItem.Paid
 * with three tags, stretched to full width over the ColorFF292929 background.
 */
package com.privovio.publicfeature.feature.media.view.video.list.paid

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.privovio.publicfeature.feature.media.view.video.common.VideoItem
import com.privovio.publicfeature.ui.foundation.theme.ColorFF292929

/**
 * Keeping the lambda as a val in an object means the same instance is reused on every access
 * rather than rebuilt.
 */
internal object `ComposableSingletons$PaidVideoItemViewKt` {
  /**
   * The tag list is passed by position after coachFansCount. All three tags share id 0, so only
   * their names tell them apart, and the click handler does nothing.
   */
  internal val `lambda$84255662`: @Composable () -> Unit = {
    PaidVideoItemView(
      item = VideoItem.Paid(
        userId = 0L,
        id = "",
        videoTitle = "09.16[付費直播]投資達人-當沖活寶精華班,看懂轉折,突破,回測與風控!",
        videoContent = "2025/12/02(二)",
        pubDate = "2025/12/02(二)",
        videoCount = 1026,
        coachIdentity = "投資達人",
        coachFansCount = 6888,
        listOf(
          VideoItem.VideoTag(
            id = 0,
            name = "股票"
          ),
          VideoItem.VideoTag(
            id = 0,
            name = "選股"
          ),
          VideoItem.VideoTag(
            id = 0,
            name = "當沖"
          )
        )
      ),
      onClickItem = {
      },
      modifier = Modifier.fillMaxWidth().background(ColorFF292929)
    )
  }
}
