package com.privovio.publicfeature.ui.foundation.theme

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue

/**
 * Lottie 動畫資源定義
 */
class LottieAnimationResource(
    inventoryImportAnimation: Int
) {
    /**
     * 庫存匯入動畫
     */
    var inventoryImportAnimation by mutableIntStateOf(inventoryImportAnimation)
        /**
         * Backed by Compose state, so readers recompose on change; the internal setter keeps
         * writes inside this module.
         */
        internal set

    fun copy(
        inventoryImportAnimation: Int = this.inventoryImportAnimation
    ): LottieAnimationResource = LottieAnimationResource(inventoryImportAnimation)
}
