/*
 * Holds one composable lambda that renders UpComingLiveHintView at full width on the ColorFF292929
 * background.
 */
package com.privovio.publicfeature.feature.media.view.live.list.living

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.privovio.publicfeature.ui.foundation.theme.ColorFF292929

/**
 * Composable lambda that shows [UpComingLiveHintView].
 */
internal object `ComposableSingletons$UpComingLiveHintViewKt` {
  /**
   * Only the modifier is passed, so any other parameters keep their default values.
   */
  internal val `lambda$838499890`: @Composable () -> Unit = {
    UpComingLiveHintView(
      modifier = Modifier.fillMaxWidth().background(ColorFF292929)
    )
  }
}
