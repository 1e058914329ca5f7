package com.privovio.publicfeature.ui.foundation.component.common

import androidx.compose.runtime.Composable

/**
 * Each slot defaults to an empty composable, so unset slots draw nothing.
 */
@TopBarDsl
class ThreeSlotBarBuilder {
    /**
     * Top bar 左側第一個的圖
     */
    var leftFirst: @Composable () -> Unit = {}

    /**
     * Center tile
     */
    var center: @Composable () -> Unit = {}

    /**
     * Top bar 右側第一個的圖
     */
    var rightFirst: @Composable () -> Unit = {}
}
