/*
 * Writes a new loading-progress value into a Compose float state, so composables reading it
 * recompose.
 */
package com.privovio.publicfeature.feature.inventory.view.imagerecognition.composable.uploadimage

import androidx.compose.runtime.MutableFloatState

/**
 * 更新上傳圖片的載入進度
 *
 * @param progress 載入進度狀態
 * @param progressOnProgress 新的進度值
 */
internal suspend fun updateLoadingProgress(
    progress: MutableFloatState,
    progressOnProgress: Float
) {
    progress.floatValue = progressOnProgress
}
