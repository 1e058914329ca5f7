/*
 * Holds three composable lambdas that each render VideoChannelHeader with the same name and theme
 * background, differing only in description length. Each reads LocalExtensionColorScheme.current,
 * so it must run inside a composition that provides that local.
 */
package com.privovio.publicfeature.feature.media.view.video.channel.component

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme

internal object ComposableSingletonsVideoChannelHeader {

  /**
   * Medium-length description, the baseline among the three.
   */
  val lambda1: @Composable () -> Unit = @Composable {
    VideoChannelHeader(
      name = "投資 TALK 君",
      thumbnail = "",
      description = "從事保險金融投資領域，專注于金融投資科普和分享規劃理念，本頻道專注于成本基本面和宏觀分析，晦澀金融投資知識直白講，重要海內外時事輕鬆談。",
      modifier = Modifier.background(
        color = LocalExtensionColorScheme.current.surfacePrimary
      )
    )
  }

  /**
   * Same as lambda1 but with a longer description, for checking how the header lays out extended
   * text.
   */
  val lambda2: @Composable () -> Unit = @Composable {
    VideoChannelHeader(
      name = "投資 TALK 君",
      thumbnail = "",
      description = "從事保險金融投資領域，專注于金融投資科普和分享規劃理念，本頻道專注于成本基本面與宏觀分析，晦澀金融投資知識直白講，重要海內外時事輕鬆談；不管老司機還是菜雞，散戶們都進來取暖，也在這裡一起學習成長。",
      modifier = Modifier.background(
        color = LocalExtensionColorScheme.current.surfacePrimary
      )
    )
  }

  /**
   * One short sentence, the minimal description case.
   */
  val lambda3: @Composable () -> Unit = @Composable {
    VideoChannelHeader(
      name = "投資 TALK 君",
      thumbnail = "",
      description = "專注金融投資科普。",
      modifier = Modifier.background(
        color = LocalExtensionColorScheme.current.surfacePrimary
      )
    )
  }
}
