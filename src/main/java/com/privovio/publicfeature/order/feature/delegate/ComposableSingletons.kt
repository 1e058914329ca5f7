package com.privovio.publicfeature.order.feature.delegate

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.privovio.publicfeature.order.Brokerage

/**
 * Composable lambdas for the delegate screen.
 */
object ComposableSingletons {
    /**
     * Delegate screen with an empty state and no-op callbacks, filling the available size.
     */
    internal val lambda550152949: @Composable () -> Unit = {
        DelegateScreen(
            Brokerage.Pocket,
            DelegateViewState(),
            {},
            {},
            {},
            {},
            {},
            {},
            {},
            Modifier.fillMaxSize()
        )
    }

    /**
     * Empty content with a no-op callback.
     */
    internal val lambda543025606: @Composable () -> Unit = {
        EmptyContent({})
    }
}
