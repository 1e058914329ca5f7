/*
 * Holds one composable lambda that renders VideoChannelVideoItem from a fixed VideoChannelItem
 * with sample id, title, date and duration strings. Its background comes from the theme's
 * surfacePrimary.
 */
package com.privovio.publicfeature.feature.media.view.video.channel.component

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.privovio.publicfeature.feature.media.view.video.channel.data.VideoChannelItem
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme

internal object ComposableSingletonsVideoChannelVideoItem {

  /**
   * Stored as a val on an object, so it is created once and every reference to lambda1 gets the
   * same lambda instance.
   */
  val lambda1: @Composable () -> Unit = @Composable {
    // Needs a composition providing LocalExtensionColorScheme; remember keeps one no-op onClick
    // across recompositions instead of a new lambda each time.
    VideoChannelVideoItem(
      item = VideoChannelItem(
        id = "yt1",
        title = "台積電 1000、鴻海 還不能追高！本週盤勢解析與產業鏈追蹤",
        pictureUrl = "",
        publishAt = "2025/12/02",
        duration = "51:26"
      ),
      onClick = remember { {} },
      modifier = Modifier.background(
        LocalExtensionColorScheme.current.surfacePrimary
      )
    )
  }
}
