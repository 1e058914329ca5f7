/*
 * Holds one composable lambda that renders PocketTransferRegularOrderButton with an empty click
 * callback.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.order.flash.component

import androidx.compose.runtime.Composable

object `ComposableSingletons$PocketTransferRegularOrderButtonKt` {
    internal val `lambda$1637228299`: @Composable () -> Unit = {
        PocketTransferRegularOrderButton({})
    }
}
