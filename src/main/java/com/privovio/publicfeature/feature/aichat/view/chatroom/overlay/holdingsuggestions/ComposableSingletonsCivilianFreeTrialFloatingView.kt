/*
 * Holds one shared composable that renders the free-trial floating view with a do-nothing callback
 * on a solid dark background.
 */
package com.privovio.publicfeature.feature.aichat.view.chatroom.overlay.holdingsuggestions

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import com.privovio.publicfeature.ui.foundation.theme.ColorFF252525

internal object `ComposableSingletons$CivilianFreeTrialFloatingViewKt` {
  /**
   * The empty callback is remembered, so recomposition passes the same lambda instance each time.
   */
  internal val `lambda$2122037418`: @Composable () -> Unit = {
      CivilianFreeTrialFloatingView(
          remember { {} },
          Modifier.background(color = ColorFF252525)
      )
  }
}
