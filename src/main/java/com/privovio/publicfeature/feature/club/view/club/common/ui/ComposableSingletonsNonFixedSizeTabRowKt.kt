/*
 * Keeps one shared composable lambda, held in an object field, that only draws
 * NonFixedSizeTabRowDefaults.Divider.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui

import androidx.compose.runtime.Composable

@Suppress("ktlint:standard:function-naming")
internal object ComposableSingletonsNonFixedSizeTabRowKt {
    internal val lambda2078089432: @Composable () -> Unit = {
        NonFixedSizeTabRowDefaults.Divider()
    }
}
