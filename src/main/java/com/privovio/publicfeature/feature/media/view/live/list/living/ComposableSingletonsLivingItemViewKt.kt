/*
 * Builds LiveItem values and renders each one through LivingItemView at full width, with a click
 * handler that does nothing. Three cases use LiveItem.Paid with LiveStatus.Live and vary the free
 * flag, the tag count, the watch count and whether start and end times exist. The fourth uses
 * LiveItem.Featured with LiveStatus.NotLive and an empty image URL, account name, performanceId
 * and uniqueId.
 */
package com.privovio.publicfeature.feature.media.view.live.list.living

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.privovio.publicfeature.feature.media.view.live.common.LiveItem
import com.privovio.publicfeature.feature.media.view.live.common.LiveRoomStatus
import com.privovio.publicfeature.feature.media.view.live.common.LiveStatus
import com.privovio.publicfeature.utils.android.extension.taiwanTime
import java.util.Calendar

/**
 * Composable lambdas that show [LivingItemView] with sample data.
 */
internal object `ComposableSingletons$LivingItemViewKt` {
  /**
   * A free paid item with three tags and 1523 watches. Its end is 1000 * 60 * 90 = 5,400,000 ms
   * after the start, which is 90 minutes.
   */
  internal val `lambda$1124533146`: @Composable () -> Unit = {
    val startTime = Calendar.getInstance()
    val endTime = Calendar.getInstance().apply {
      timeInMillis = startTime.timeInMillis + 1000 * 60 * 90
    }
    val item = LiveItem.Paid(
      id = 1L,
      title = "最新的投資技巧分享與市場分析",
      imageUrl = "https://via.placeholder.com/800x270",
      watchCount = 1523,
      startTimeCalendar = startTime,
      endTimeCalendar = endTime,
      status = LiveStatus.Live,
      isFree = true,
      tags = listOf(
        LiveItem.LiveTag(id = 1, name = "技術分析"),
        LiveItem.LiveTag(id = 2, name = "投資"),
        LiveItem.LiveTag(id = 3, name = "實戰")
      ),
      accountName = "講師 A",
      accountId = 0
    )
    LivingItemView(
      item = item,
      onClickItem = {
      },
      modifier = Modifier.fillMaxWidth()
    )
  }
  /**
   * A paid item that is not free, with one tag and accountId 99. Its end is 1000 * 60 * 120 =
   * 7,200,000 ms after the start, which is two hours.
   */
  internal val `lambda$-838173788`: @Composable () -> Unit = {
    val startTime = Calendar.getInstance()
    val endTime = Calendar.getInstance().apply {
      timeInMillis = startTime.timeInMillis + 1000 * 60 * 120
    }
    val item = LiveItem.Paid(
      id = 2L,
      title = "進階股票選股策略",
      imageUrl = "https://via.placeholder.com/800x270",
      watchCount = 3200,
      startTimeCalendar = startTime,
      endTimeCalendar = endTime,
      status = LiveStatus.Live,
      isFree = false,
      tags = listOf(
        LiveItem.LiveTag(id = 1, name = "選股")
      ),
      accountName = "講師 B",
      accountId = 99
    )
    LivingItemView(
      item = item,
      onClickItem = {
      },
      modifier = Modifier.fillMaxWidth()
    )
  }
  /**
   * Null start and end times, a zero watch count and an empty tag list cover an item with no time
   * or tag data.
   */
  internal val `lambda$172957312`: @Composable () -> Unit = {
    val item = LiveItem.Paid(
      id = 3L,
      title = "直播標題",
      imageUrl = "https://via.placeholder.com/800x270",
      watchCount = 0,
      startTimeCalendar = null,
      endTimeCalendar = null,
      status = LiveStatus.Live,
      isFree = true,
      tags = emptyList(),
      accountName = "講師 C",
      accountId = 0
    )
    LivingItemView(
      item = item,
      onClickItem = {
      },
      modifier = Modifier.fillMaxWidth()
    )
  }
  /**
   * The Featured item takes fields that Paid does not: a description, performanceId, creationDate,
   * uniqueId and a second status set to LiveRoomStatus.Normal. Its creationDate comes from the
   * imported taiwanTime value.
   */
  internal val `lambda$276115274`: @Composable () -> Unit = {
    val startTime = Calendar.getInstance()
    val endTime = Calendar.getInstance().apply {
      timeInMillis = startTime.timeInMillis + 1000 * 60 * 90
    }
    val item = LiveItem.Featured(
      id = 0L,
      title = "現在只要 30元/天",
      imageUrl = "",
      watchCount = 1026,
      startTimeCalendar = startTime,
      endTimeCalendar = endTime,
      status = LiveStatus.NotLive,
      isFree = true,
      description = "改變就從現在開始! 2026不再買高賣低, 升級再送實戰應用教學秘笈: 影音及文章大放送",
      accountName = "",
      performanceId = "",
      creationDate = taiwanTime,
      status2 = LiveRoomStatus.Normal,
      uniqueId = ""
    )
    LivingItemView(item = item, onClickItem = { }, modifier = Modifier.fillMaxWidth())
  }
}
