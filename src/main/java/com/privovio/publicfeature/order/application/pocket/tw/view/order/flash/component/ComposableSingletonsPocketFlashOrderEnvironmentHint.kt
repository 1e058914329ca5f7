/*
 * Holds one composable lambda that renders PocketFlashOrderEnvironmentHint with no arguments,
 * ready for reuse.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.order.flash.component

import androidx.compose.runtime.Composable

object `ComposableSingletons$PocketFlashOrderEnvironmentHintKt` {
    internal val `lambda$1427069717`: @Composable () -> Unit = {
        PocketFlashOrderEnvironmentHint()
    }
}
