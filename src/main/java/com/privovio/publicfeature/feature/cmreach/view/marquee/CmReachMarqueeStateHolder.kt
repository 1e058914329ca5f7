/*
 * Holds one marquee state in a StateFlow that the UI collects, and the other methods change it.
 * show swaps in a new display; it keeps the exposure flag and the dismissed record only when the
 * new display points at the same target. dismiss clears everything. dismissByUser clears the
 * display but remembers the closed Remote Config content, which wasDismissedByUser later checks
 * against.
 */
package com.privovio.publicfeature.feature.cmreach.view.marquee

import com.privovio.publicfeature.feature.cmreach.domain.data.CmReachMarqueeContent
import com.privovio.publicfeature.feature.cmreach.domain.data.MarqueeDisplay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * 顯示型 marquee 的狀態容器。
 *
 * UI 透過 [state] 收集渲染。
 */
class CmReachMarqueeStateHolder {

    private val _state = MutableStateFlow(CmReachMarqueeHolderState())

    /**
     * Read-only view of the private flow, so only this class's methods can change the state.
     */
    val state: StateFlow<CmReachMarqueeHolderState> = _state.asStateFlow()

    /**
     * 設定新的 [display] 來源。
     *
     * - 與目前來源指向同一曝光目標時：保留 [CmReachMarqueeHolderState.isExposureSent] 與
     *   [CmReachMarqueeHolderState.dismissedRemoteConfigContent]，僅替換 [display]。
     * - 不同目標時：以新的 [display] 重設整個狀態。
     */
    fun show(display: MarqueeDisplay) {
        // update applies the lambda atomically to the latest state, so the same-target check and
        // the write cannot be split by another change.
        _state.update { current ->
            if (isSameExposureTargetAs(current.display, display)) {
                // Example: re-showing a CmReach with equal content, campaignId and contentId keeps
                // isExposureSent true, so the exposure is not sent twice.
                current.copy(display = display)
            } else {
                // A new target also drops any dismissed Remote Config record.
                CmReachMarqueeHolderState(display = display)
            }
        }
    }

    /** 判斷兩種 [MarqueeDisplay] 是否指向同一個「曝光/互動目標」。 */
    private fun isSameExposureTargetAs(
        current: MarqueeDisplay?,
        other: MarqueeDisplay
    ): Boolean {
        return when {
            // Both tracking IDs must match too, so the same content under another campaignId
            // counts as a new target.
            current is MarqueeDisplay.CmReach && other is MarqueeDisplay.CmReach ->
                current.content == other.content &&
                    current.tracking.campaignId == other.tracking.campaignId &&
                    current.tracking.contentId == other.tracking.contentId
            // Mixed types, or a null current display, fall to false and reset the state.
            current is MarqueeDisplay.RemoteConfig && other is MarqueeDisplay.RemoteConfig ->
                current.content == other.content
            else -> false
        }
    }

    /**
     * 清除所有狀態（包含 [CmReachMarqueeHolderState.dismissedRemoteConfigContent]）。
     */
    fun dismiss() {
        // Because the dismissed record is cleared too, wasDismissedByUser returns false for
        // everything afterwards.
        _state.value = CmReachMarqueeHolderState()
    }

    /**
     * 使用者主動點關閉 (X)：
     * - 目前來源為 Remote Config：登記內容，供 [wasDismissedByUser] 比對。
     * - 目前來源為 CmReach：不需記錄。
     */
    fun dismissByUser() {
        val currentDisplay = _state.value.display
        val rcContent = (currentDisplay as? MarqueeDisplay.RemoteConfig)?.content
        // For a CmReach or null display, rcContent is null, so nothing is recorded as dismissed.
        _state.value = CmReachMarqueeHolderState(dismissedRemoteConfigContent = rcContent)
    }

    /** 判斷 [content] 是否為使用者手動關閉的 Remote Config 內容。 */
    fun wasDismissedByUser(content: CmReachMarqueeContent): Boolean {
        // Only the last recorded content is compared, so closing a second Remote Config content
        // replaces the first record.
        return _state.value.dismissedRemoteConfigContent == content
    }

    /** 標記曝光已發出，防止重組重複發送。 */
    fun markExposureSent() {
        _state.update { it.copy(isExposureSent = true) }
    }
}
