package com.privovio.publicfeature.feature.cmreach.view.bubble

import androidx.compose.runtime.Composable
import com.privovio.publicfeature.feature.cmreach.view.bubble.data.CmReachBubbleContent
import com.privovio.publicfeature.feature.cmreach.view.bubble.data.CmReachBubbleUiState

/**
 * Builds the state directly instead of through CmReachBubbleStateHolder.show, so isLabelVisible and
 * isImageFailed are set by hand. Every callback is a no-op, so dragging, closing or clicking
 * changes nothing.
 */
internal object CmReachFloatingBubbleSingletons {
    // Sample bubble with its label shown and the image marked as failed.
    internal val sampleBubble: @Composable () -> Unit = {
        CmReachFloatingBubble(
            uiState = CmReachBubbleUiState(
                isVisible = true,
                content = CmReachBubbleContent(
                    "campaign-1",
                    "content-1",
                    "活動",
                    null,
                    "https://www.promo-site.example/",
                    "限時活動開跑",
                    "req-1",
                    false
                ),
                isLabelVisible = true,
                isImageFailed = true
            ),
            onShown = {},
            onClick = {},
            onClose = {},
            onLabelShown = {},
            onLabelDismissed = {},
            onPositionChanged = { _, _ -> },
            onImageFailed = {}
        )
    }
}
