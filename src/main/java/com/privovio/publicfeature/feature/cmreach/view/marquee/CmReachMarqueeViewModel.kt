/*
 * Turns the marquee state holder's current display into UI state, reports exposure and tracking
 * events, and sends one-off UI events back to the view. The init collector watches the display.
 * applyDisplay and clearDisplay keep currentContent, currentTracking and uiState in step. The view
 * calls onRequest. Its handlers read those fields, so they act on whatever display was last
 * applied. A null tracking marks a remote-config ad, and then every tracker call and the exposure
 * API call are skipped.
 */
package com.privovio.publicfeature.feature.cmreach.view.marquee

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.publicfeature.datacenter.repository.cmreach.clock.CmReachClock
import com.privovio.publicfeature.feature.cmreach.domain.data.CmReachMarqueeContent
import com.privovio.publicfeature.feature.cmreach.domain.data.CmReachMarqueeTracking
import com.privovio.publicfeature.feature.cmreach.domain.data.CmReachPlacement
import com.privovio.publicfeature.feature.cmreach.domain.data.CmReachTrackingEvent
import com.privovio.publicfeature.feature.cmreach.domain.data.MarqueeDisplay
import com.privovio.publicfeature.feature.cmreach.domain.usecase.RecordCmReachExposureUseCase
import com.privovio.publicfeature.feature.cmreach.model.tracking.CmReachTracker
import com.privovio.publicfeature.feature.common.model.manager.PublicFeatureCommonManager
import com.privovio.publicfeature.feature.common.model.manager.deeplink.DeepLinkContract
import java.util.UUID
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * CM Reach 跑馬燈寄存器顯示 ViewModel。
 *
 * 訂閱 [CmReachMarqueeStateHolder]，將需要顯示的廣告映射為 [CmReachMarqueeUiState]，
 * 並透過 [exposureTrigger] 通知寄存器執行入場動畫。
 */
internal class CmReachMarqueeViewModel(
    private val recordExposureUseCase: RecordCmReachExposureUseCase,
    private val tracker: CmReachTracker,
    private val clock: CmReachClock,
    private val marqueeStateHolder: CmReachMarqueeStateHolder,
    publicFeatureCommonManager: PublicFeatureCommonManager,
) : ViewModel() {

    /** 目前顯示中的廣告內容與 tracking 資訊。 */
    private var currentContent: CmReachMarqueeContent? = null
    /**
     * Stays null for remote-config ads and after clearing, which turns off every tracking branch
     * below.
     */
    private var currentTracking: CmReachMarqueeTracking? = null

    /**
     * Read once at construction, so later changes on the manager are not seen here.
     */
    val deepLinkContract: DeepLinkContract? = publicFeatureCommonManager.deepLinkContract

    private val _uiState = MutableStateFlow<CmReachMarqueeUiState?>(null)
    /**
     * Null means nothing to show. Only applyDisplay sets a value and only clearDisplay resets it.
     */
    val uiState: StateFlow<CmReachMarqueeUiState?> = _uiState.asStateFlow()

    // 每次套用新廣告時遞增。
    private val _exposureTrigger = MutableStateFlow(0)
    /**
     * Never reset by clearDisplay, so the count only grows, for example 0 to 1 for the first ad
     * and 1 to 2 for the next one.
     */
    val exposureTrigger: StateFlow<Int> = _exposureTrigger.asStateFlow()

    private val _uiEvent = MutableSharedFlow<CmReachMarqueeUiEvent>()
    /**
     * Has no replay, so an event emitted while nobody collects is lost rather than buffered.
     */
    val uiEvent: SharedFlow<CmReachMarqueeUiEvent> = _uiEvent.asSharedFlow()

    init {
        // 訂閱寄存器狀態機的顯示狀態，將 [MarqueeDisplay] 轉換為本地資料與 UI 狀態。
        // 遠端設定廣告無 tracking 資訊，故 tracking 為 null（略過 exposure 上報與 event 產生）。
        viewModelScope.launch {
            // Only display changes pass through here, so other state updates such as the exposure
            // flag do not re-apply the ad or replay the entry animation.
            marqueeStateHolder.state
                .map { it.display }
                .distinctUntilChanged()
                .collect { display ->
                    when (display) {
                        is MarqueeDisplay.CmReach -> applyDisplay(display.content, display.tracking)
                        is MarqueeDisplay.RemoteConfig -> applyDisplay(display.content, null)
                        // A null display is cleared the same way as None.
                        MarqueeDisplay.None, null -> clearDisplay()
                    }
                }
        }
    }

    // 套用要顯示的廣告並觸發入場動畫。
    private fun applyDisplay(
        content: CmReachMarqueeContent,
        tracking: CmReachMarqueeTracking?,
    ) {
        // The fields are set before uiState is published, so a request handled right after the new
        // state shows acts on the matching content.
        currentContent = content
        currentTracking = tracking
        _uiState.value = CmReachMarqueeUiState.from(content)
        _exposureTrigger.update { it + 1 }
    }

    // 清除目前顯示的廣告。
    private fun clearDisplay() {
        currentContent = null
        currentTracking = null
        _uiState.value = null
    }

    /** 處理寄存器觸發的請求。 */
    fun onRequest(request: CmReachMarqueeUiRequest) {
        when (request) {
            CmReachMarqueeUiRequest.Shown -> onShown()
            CmReachMarqueeUiRequest.Clicked -> onClicked()
            CmReachMarqueeUiRequest.Closed -> onClosed()
        }
    }

    /**
     * The exposure flag lives in the state holder, not in this ViewModel.
     */
    private fun onShown() {
        // 已上報過曝光則跳過，避免重複上報。
        if (marqueeStateHolder.state.value.isExposureSent) return

        // 先標記已曝光再送出 API/歸因請求，避免非同步期間被重複觸發。
        marqueeStateHolder.markExposureSent()

        // tracking 為 null 表示遠端設定廣告，略過 exposure 上報與 event 產生。
        currentTracking?.also { tracking ->
            viewModelScope.launch {
                // Runs in viewModelScope, so it is cancelled with the ViewModel, and its result is
                // ignored.
                recordExposureUseCase(
                    RecordCmReachExposureUseCase.Request(
                        campaignId = tracking.campaignId,
                        isScheduledCampaign = tracking.isScheduledCampaign
                    )
                )
            }
            // Each first show records two tracker events, exposure then view.
            track("exposure", tracking)
            track("view", tracking)
        }

        // Emitted for remote-config ads too, and only once, because the early return above stops
        // later calls.
        viewModelScope.launch {
            _uiEvent.emit(CmReachMarqueeUiEvent.ShowMarquee)
        }
    }

    private fun onClicked() {
        currentTracking?.also { track("click", it) }
        // Can be null when no ad is applied, and the click event is emitted anyway with a null
        // url.
        val clickUrl = currentContent?.clickUrl
        viewModelScope.launch {
            _uiEvent.emit(CmReachMarqueeUiEvent.ClickMarquee(url = clickUrl))
        }
    }

    private fun onClosed() {
        currentTracking?.also { track("close", it) }
        viewModelScope.launch {
            _uiEvent.emit(CmReachMarqueeUiEvent.CloseMarquee)
        }
        // The close event is only launched, not awaited, so the holder may already be dismissed
        // when the event reaches the view.
        marqueeStateHolder.dismissByUser()
    }

    /**
     * Each call gets a fresh random event id and the clock's current time. A null campaignId is
     * sent as an empty string.
     */
    private fun track(eventName: String, tracking: CmReachMarqueeTracking) {
        tracker.track(
            CmReachTrackingEvent(
                eventId = UUID.randomUUID().toString(),
                eventName = eventName,
                occurredAtMs = clock.nowMs(),
                campaignId = tracking.campaignId.orEmpty(),
                contentId = tracking.contentId,
                placement = CmReachPlacement.Marquee.rawValue,
                requestId = tracking.requestId,
            )
        )
    }
}
