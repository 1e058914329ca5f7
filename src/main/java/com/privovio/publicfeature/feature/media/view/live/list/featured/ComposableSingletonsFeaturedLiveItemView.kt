package com.privovio.publicfeature.feature.media.view.live.list.featured

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.privovio.publicfeature.feature.media.view.live.common.LiveItem
import com.privovio.publicfeature.feature.media.view.live.common.LiveRoomStatus
import com.privovio.publicfeature.feature.media.view.live.common.LiveStatus
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime

/**
 * Singletons for FeaturedLiveItemView.kt
 */
internal object ComposableSingletonsFeaturedLiveItemView {

  // Featured item that is not live
  val lambda1: @Composable () -> Unit = {
    FeaturedLiveItemView(
      item = LiveItem.Featured(
        0L,
        "籌碼k線形象影片",
        "",
        1026,
        getTaiwanTime(),
        getTaiwanTime(),
        LiveStatus.NotLive,
        true,
        videoUrl = "",
        description = "全方位股市APP, 法人, 主力籌碼無所遁形",
        coverUrl = "",
        updateTime = getTaiwanTime(),
        liveRoomStatus = LiveRoomStatus.Normal,
        roomId = ""
      ),
      modifier = Modifier.fillMaxWidth(),
      onClickItem = {
      }
    )
  }

  // Featured item that is live
  val lambda2: @Composable () -> Unit = {
    FeaturedLiveItemView(
      item = LiveItem.Featured(
        0L,
        "現在只要 30元/天",
        "",
        1026,
        getTaiwanTime(),
        getTaiwanTime(),
        LiveStatus.Live,
        true,
        videoUrl = "",
        description = "改變就從現在開始! 2026不再買高賣低, 升級再送實戰應用教學秘笈: 影音及文章大放送",
        coverUrl = "",
        updateTime = getTaiwanTime(),
        liveRoomStatus = LiveRoomStatus.Normal,
        roomId = ""
      ),
      modifier = Modifier.fillMaxWidth(),
      onClickItem = {
      }
    )
  }
}
