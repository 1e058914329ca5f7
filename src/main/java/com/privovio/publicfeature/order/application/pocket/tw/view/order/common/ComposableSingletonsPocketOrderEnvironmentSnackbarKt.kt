/*
 * Holds one stored composable lambda that renders the environment snackbar content with an empty
 * callback, as a fixed preview sample.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.order.common

import androidx.compose.runtime.Composable

/**
 * 預覽用的 composable lambda
 */
object `ComposableSingletons$PocketOrderEnvironmentSnackbarKt` {
    internal val `lambda$572527829`: @Composable () -> Unit =
        @Composable {
                PocketOrderEnvironmentSnackbarContent(
                    {}
                )
        }
}
