/*
 * Holds one composable lambda that calls LivingStatusBadgeView with no arguments.
 */
package com.privovio.publicfeature.feature.media.view.live.list.living

import androidx.compose.runtime.Composable

/**
 * Composable lambda that shows [LivingStatusBadgeView].
 */
internal object `ComposableSingletons$LivingStatusBadgeViewKt` {
  internal val `lambda$1765884470`: @Composable () -> Unit = {
    LivingStatusBadgeView()
  }
}
