/*
 * Holds Lottie animation raw resource IDs in Compose state, so assigning inventoryImportAnimation
 * recomposes only the code that reads it. A static composition local exposes the holder and
 * defaults to the shared universal import animation.
 */
package com.privovio.publicfeature.ui.foundation.theme

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf
import com.privovio.publicfeature.ui.foundation.R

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
         * Only this module can assign the field; other code changes it through
         * updateLottieAnimationResourceFrom.
         */
        internal set

    fun copy(
        inventoryImportAnimation: Int = this.inventoryImportAnimation
    ): LottieAnimationResource = LottieAnimationResource(inventoryImportAnimation)
}

/**
 * 取得 [LottieAnimationResource]
 */
val LocalLottieAnimationResource: ProvidableCompositionLocal<LottieAnimationResource> =
    staticCompositionLocalOf { commonLottieAnimationResource() }

/**
 * 更新 [LottieAnimationResource]
 */
fun LottieAnimationResource.updateLottieAnimationResourceFrom(other: LottieAnimationResource) {
    // Mutates this instance in place, so readers of the provided local see the new ID without it
    // being provided again.
    this.inventoryImportAnimation = other.inventoryImportAnimation
}

/**
 * 生成一份共用的 [LottieAnimationResource]
 */
fun commonLottieAnimationResource(
    inventoryImportAnimation: Int = R.raw.public_feature_ui_inventory_import_universal
) = LottieAnimationResource(inventoryImportAnimation)
