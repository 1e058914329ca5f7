/*
 * Holds one composable lambda that renders PocketFlashOrderMode with an empty callback, so taps do
 * nothing.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.order.flash.component

import androidx.compose.runtime.Composable

object `ComposableSingletons$PocketFlashOrderModeKt` {
    internal val `lambda$261153103`: @Composable () -> Unit = {
        PocketFlashOrderMode({})
    }
}
