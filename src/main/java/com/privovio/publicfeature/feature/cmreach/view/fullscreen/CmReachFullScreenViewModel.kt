/*
 * Reports tracking events for the full-screen popup. onShown checks and sets the holder's exposure
 * flag, launches the exposure record in viewModelScope, then sends "exposure" and "view".
 * onClicked and onClosed each send one event and leave the flag alone. Every event goes through
 * trackEvent, which adds a fresh UUID, the clock time and the FullScreen placement.
 */
package com.privovio.publicfeature.feature.cmreach.view.fullscreen

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.privovio.publicfeature.datacenter.repository.cmreach.clock.CmReachClock
import com.privovio.publicfeature.feature.cmreach.domain.data.CmReachPlacement
import com.privovio.publicfeature.feature.cmreach.domain.data.CmReachTrackingEvent
import com.privovio.publicfeature.feature.cmreach.domain.usecase.RecordCmReachExposureUseCase
import com.privovio.publicfeature.feature.cmreach.model.tracking.CmReachTracker
import com.privovio.publicfeature.feature.cmreach.view.data.CmReachFullScreenContent
import com.privovio.publicfeature.feature.common.model.manager.PublicFeatureCommonManager
import com.privovio.publicfeature.feature.common.model.manager.deeplink.DeepLinkContract

import java.util.UUID

import kotlinx.coroutines.launch

/**
 * 處理 CmReach 全螢幕彈窗曝光與行為事件上報的 ViewModel。
 *
 * 重要邊界：
 * - 同一個 [content] 的曝光上報只發一次（[CmReachFullScreenStateHolder.markExposureSent]）。
 * - 點擊 / 關閉事件不污染 markExposureSent 旗標。
 *
 * @property tracker tracking 介面。
 * @property recordExposureUseCase 全螢幕曝光後呼叫，記錄該 campaign 的曝光。
 * @property clock 時間來源，用於事件的發生時間。
 * @property fullScreenStateHolder 彈窗狀態；曝光去重旗標由它持有。
 */
internal class CmReachFullScreenViewModel(
    private val tracker: CmReachTracker,
    private val recordExposureUseCase: RecordCmReachExposureUseCase,
    private val clock: CmReachClock,
    private val fullScreenStateHolder: CmReachFullScreenStateHolder,
    publicFeatureCommonManager: PublicFeatureCommonManager,
) : ViewModel() {

    /**
     * Read once at construction and may be null.
     */
    val deepLinkContract: DeepLinkContract? = publicFeatureCommonManager.deepLinkContract

    /**
     * 全螢幕彈窗顯示當下呼叫：第一次顯示才會記錄曝光並上報 exposure / view；重複 compose 會被去重。
     */
    fun onShown(content: CmReachFullScreenContent) {
        // The check reads the holder's current state, not the passed content, so the flag resets
        // only when show or dismiss replaces that state.
        if (fullScreenStateHolder.uiState.value.isExposureSent) return
        // Set before the coroutine starts, so a second call returns at the check above even before
        // the exposure is recorded.
        fullScreenStateHolder.markExposureSent()
        // Runs in the background; the events below are sent without waiting, and the work is
        // cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            recordExposureUseCase(
                RecordCmReachExposureUseCase.Request(
                    campaignId = content.campaignId,
                    content.isScheduledCampaign,
                ),
            )
        }
        // Sent in this order: "exposure" then "view", sharing one content but each with its own
        // eventId and time.
        trackEvent(eventName = "exposure", content = content)
        trackEvent(eventName = "view", content = content)
    }

    /** 使用者點擊全螢幕彈窗：上報 click 事件。 */
    fun onClicked(content: CmReachFullScreenContent) {
        trackEvent(eventName = "click", content = content)
    }

    /** 關閉全螢幕彈窗：上報 close 事件。 */
    fun onClosed(content: CmReachFullScreenContent) {
        trackEvent(eventName = "close", content = content)
    }

    /**
     * campaignId passes through orEmpty, so a null value is sent as an empty string; the other
     * content fields go through unchanged.
     */
    private fun trackEvent(eventName: String, content: CmReachFullScreenContent) {
        tracker.track(
            event = CmReachTrackingEvent(
                eventId = UUID.randomUUID().toString(),
                eventName = eventName,
                occurredAtMs = clock.nowMs(),
                campaignId = content.campaignId.orEmpty(),
                contentId = content.contentId,
                placement = CmReachPlacement.FullScreen.rawValue,
                requestId = content.requestId,
            ),
        )
    }
}
