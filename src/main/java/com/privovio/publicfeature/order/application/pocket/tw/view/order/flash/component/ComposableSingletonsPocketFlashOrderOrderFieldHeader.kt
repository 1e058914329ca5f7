package com.privovio.publicfeature.order.application.pocket.tw.view.order.flash.component

import androidx.compose.runtime.Composable

object `ComposableSingletons$PocketFlashOrderOrderFieldHeaderKt` {
    /**
     * Preview of the header using only default arguments.
     */
    internal val `lambda$984832519`: @Composable () -> Unit = {
        PocketFlashOrderOrderFieldHeader()
    }
}
