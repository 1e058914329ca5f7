/*
 * Packs five detected screen fields into a data class, so two keys are equal exactly when all five
 * strings match; from copies them one-to-one from a detected snapshot.
 */
package com.privovio.publicfeature.feature.common.model.screenconfig

import com.privovio.publicfeature.feature.analytics.model.event.ScreenConfig

/**
 * 螢幕變異 key：由 [ScreenConfig.Detected] 中用來判斷螢幕變異的欄位組成。
 */
data class ScreenConfigKey(
    val screenWidth: String,
    val screenHeight: String,
    val orientation: String,
    val posture: String,
    val isMultiWindow: String,
) {
    companion object {
        /**
         * Snapshots that differ only in fields outside these five produce equal keys.
         */
        fun from(snapshot: ScreenConfig.Detected): ScreenConfigKey = ScreenConfigKey(
            screenWidth = snapshot.screenWidth,
            screenHeight = snapshot.screenHeight,
            orientation = snapshot.orientation,
            posture = snapshot.posture,
            isMultiWindow = snapshot.isMultiWindow
        )
    }
}
