/*
 * Holds a single composable lambda that calls OrderEnvironmentHint with no arguments.
 */
package com.privovio.publicfeature.order.feature.order.component

import androidx.compose.runtime.Composable

internal val orderEnvironmentHint: @Composable () -> Unit = {
    OrderEnvironmentHint()
}
