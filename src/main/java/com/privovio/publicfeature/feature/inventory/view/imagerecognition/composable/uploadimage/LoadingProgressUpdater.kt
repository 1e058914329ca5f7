/*
 * Wraps a MutableFloatState so a suspending caller can set progress, and Compose readers of that
 * state recompose.
 */
package com.privovio.publicfeature.feature.inventory.view.imagerecognition.composable.uploadimage

import androidx.compose.runtime.MutableFloatState

private class LoadingProgressUpdater(
    private val progress: MutableFloatState
) {

    suspend operator fun invoke(value: Float) {
        progress.floatValue = value
    }
}
