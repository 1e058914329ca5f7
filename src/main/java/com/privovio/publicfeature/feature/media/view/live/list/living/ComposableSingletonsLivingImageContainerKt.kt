/*
 * Holds three composable lambdas that each render LivingImageContainer with fixed inputs: a free
 * item with a 90-minute window and duration 1200, a paid item with a 120-minute window and
 * duration 5000, and a free item with no start or end time and zero duration.
 */
package com.privovio.publicfeature.feature.media.view.live.list.living

import androidx.compose.runtime.Composable
import java.util.Calendar

/**
 * Composable lambdas that show [LivingImageContainer] with sample data.
 */
internal object `ComposableSingletons$LivingImageContainerKt` {
  internal val `lambda$1101330346`: @Composable () -> Unit = {
    val start = Calendar.getInstance()
    val end = Calendar.getInstance().apply {
      // End is start plus 1000 * 60 * 90 = 5,400,000 ms, which is 90 minutes. Both Calendars are
      // taken fresh from the current time each time the lambda runs.
      timeInMillis = start.timeInMillis + 1000 * 60 * 90
    }
    LivingImageContainer(
      imageUrl = "https://via.placeholder.com/800x270",
      startTime = start,
      endTime = end,
      duration = 1200,
      isFree = true
    )
  }
  internal val `lambda$1193997112`: @Composable () -> Unit = {
    val start = Calendar.getInstance()
    val end = Calendar.getInstance().apply {
      timeInMillis = start.timeInMillis + 1000 * 60 * 120
    }
    LivingImageContainer(
      imageUrl = "https://via.placeholder.com/800x270",
      startTime = start,
      endTime = end,
      duration = 5000,
      isFree = false
    )
  }
  internal val `lambda$-1155452713`: @Composable () -> Unit = {
    LivingImageContainer(
      imageUrl = "https://via.placeholder.com/800x270",
      startTime = null,
      endTime = null,
      duration = 0,
      isFree = true
    )
  }
}
