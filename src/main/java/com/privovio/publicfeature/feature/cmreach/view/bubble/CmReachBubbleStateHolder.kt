/*
 * Keeps one bubble's UI state in a MutableStateFlow and exposes it read-only. show replaces the
 * whole state, while the other methods change single fields through atomic update copies.
 */
package com.privovio.publicfeature.feature.cmreach.view.bubble

import com.privovio.publicfeature.feature.cmreach.view.bubble.data.CmReachBubbleContent
import com.privovio.publicfeature.feature.cmreach.view.bubble.data.CmReachBubbleUiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class CmReachBubbleStateHolder {

    private val _uiState = MutableStateFlow(CmReachBubbleUiState())
    val uiState: StateFlow<CmReachBubbleUiState> = _uiState.asStateFlow()

    fun show(content: CmReachBubbleContent) {
        // A fresh state is built rather than copied, so the position and the sent and failed flags
        // go back to their CmReachBubbleUiState defaults. The label shows only for non-blank text,
        // so null or "  " hides it.
        _uiState.value = CmReachBubbleUiState(
            isVisible = true,
            content = content,
            isLabelVisible = content.text.isNullOrBlank().not(),
        )
    }

    /**
     * Both ratios are clamped to 0..1, so 1.3 becomes 1 and -0.2 becomes 0.
     */
    fun updatePosition(xRatio: Float, yRatio: Float) {
        _uiState.update {
            it.copy(
                xRatio = xRatio.coerceIn(0f, 1f),
                yRatio = yRatio.coerceIn(0f, 1f),
            )
        }
    }

    fun dismissLabel() {
        _uiState.update { it.copy(isLabelVisible = false) }
    }

    fun markExpandSent() {
        _uiState.update { it.copy(isExpandSent = true) }
    }

    fun markExposureSent() {
        _uiState.update { it.copy(isExposureSent = true) }
    }

    fun markImageFailed() {
        _uiState.update { it.copy(isImageFailed = true) }
    }

    fun dismiss() {
        _uiState.update { it.copy(isVisible = false) }
    }
}
