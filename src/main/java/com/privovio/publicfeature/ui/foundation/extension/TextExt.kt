/*
 * Treats an Int as dp and converts it to sp using the current density, so text keeps its dp size
 * regardless of the user's font scale.
 */
package com.privovio.publicfeature.ui.foundation.extension

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp

private fun Int.textDp(density: Density): TextUnit {
    val dp = this.dp
    // With a fontScale of 1.5, 12 becomes 8.sp, which still renders at 12dp.
    return with(density) { dp.toSp() }
}

val Int.textDp: TextUnit
    @Composable
    @ReadOnlyComposable
    get() = this.textDp(LocalDensity.current)
