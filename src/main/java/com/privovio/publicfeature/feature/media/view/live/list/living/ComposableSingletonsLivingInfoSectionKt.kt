/*
 * Holds three composable lambdas that render LivingInfoSection at full width on the ColorFF292929
 * background. They vary the tag count, the free flag and the title length, and only the second one
 * passes accountId.
 */
package com.privovio.publicfeature.feature.media.view.live.list.living

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.privovio.publicfeature.feature.media.view.live.common.LiveItem
import com.privovio.publicfeature.ui.foundation.theme.ColorFF292929

/**
 * Composable lambdas that show [LivingInfoSection] with sample data.
 */
internal object `ComposableSingletons$LivingInfoSectionKt` {
  /**
   * Three tags and a long title cover the crowded case, where the title may run past two lines.
   */
  internal val `lambda$347685672`: @Composable () -> Unit = {
    val tags = listOf(
      LiveItem.LiveTag(id = 1, name = "技術"),
      LiveItem.LiveTag(id = 2, name = "投資"),
      LiveItem.LiveTag(id = 3, name = "分析")
    )
    LivingInfoSection(
      anchorName = "講師 A",
      title = "這是一個很長的直播標題，可能會超過兩行所以需要省略號處理",
      isFree = true,
      modifier = Modifier.fillMaxWidth().background(ColorFF292929),
      tags = tags
    )
  }
  /**
   * A single tag, a short title and a paid item, with accountId = 99 as the only case that sets
   * that argument.
   */
  internal val `lambda$1331110136`: @Composable () -> Unit = {
    val tags = listOf(LiveItem.LiveTag(id = 1, name = "直播"))
    LivingInfoSection(
      anchorName = "講師 B",
      title = "短標題",
      isFree = false,
      modifier = Modifier.fillMaxWidth().background(ColorFF292929),
      tags = tags,
      accountId = 99
    )
  }
  /**
   * An empty tag list covers a section with no tags.
   */
  internal val `lambda$140818818`: @Composable () -> Unit = {
    val tags = emptyList<LiveItem.LiveTag>()
    LivingInfoSection(
      anchorName = "講師 C",
      title = "無標籤的直播",
      isFree = true,
      modifier = Modifier.fillMaxWidth().background(ColorFF292929),
      tags = tags
    )
  }
}
