/*
 * Holds five slot lambdas for a bar, each defaulting to an empty block, so any unset slot draws
 * nothing.
 */
package com.privovio.publicfeature.ui.foundation.component.common

import androidx.compose.runtime.Composable

class FiveSlotBarBuilder {
    var leftFirst: @Composable () -> Unit = {}
    var leftSecond: @Composable () -> Unit = {}
    var center: @Composable () -> Unit = {}
    var rightFirst: @Composable () -> Unit = {}
    var rightSecond: @Composable () -> Unit = {}
}
