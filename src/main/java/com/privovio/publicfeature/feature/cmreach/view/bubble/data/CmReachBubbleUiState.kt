/*
 * Immutable bubble UI state: visibility, optional content, position ratios, and flags for label
 * visibility, exposure sent, expand sent and image failure, all defaulting to false.
 */
package com.privovio.publicfeature.feature.cmreach.view.bubble.data

data class CmReachBubbleUiState(
    val isVisible: Boolean = false,
    val content: CmReachBubbleContent? = null,
    val xRatio: Float = DEFAULT_X_RATIO,
    val yRatio: Float = 0f,
    val isLabelVisible: Boolean = false,
    val isExposureSent: Boolean = false,
    val isExpandSent: Boolean = false,
    val isImageFailed: Boolean = false
) {
    companion object {
        /**
         * Default for xRatio, set to 0f, the same value yRatio uses as its own default.
         */
        const val DEFAULT_X_RATIO = 0f
    }
}
