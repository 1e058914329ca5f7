/*
 * Maps the marketing-video state holder's state into an overlay UI state and turns requests from
 * the view into state changes, controller calls and one-shot tracking events. Each request enters
 * through setMarketingVideoOverlayUiRequest, which dispatches on its type. The show, click and
 * close handlers each read one snapshot of the holder's current value, emit an event on a
 * SharedFlow, and may hide the card or record watched or closed status on the controller.
 * First-seen reports are launched in viewModelScope, and an in-memory set of video ids keeps the
 * same id from being reported twice while a report is still running. The JS bridge and WebView
 * state come from the delegated vibing model.
 */
package com.privovio.publicfeature.feature.marketingvideo.view

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.publicfeature.feature.common.view.vibingweb.CMoneyVibingModelDelegate
import com.privovio.publicfeature.feature.marketingvideo.manager.MarketingVideoController
import com.privovio.publicfeature.feature.marketingvideo.manager.MarketingVideoStateHolder
import com.privovio.publicfeature.feature.marketingvideo.util.toFullScreenMarketingVideoUrl
import com.privovio.publicfeature.feature.marketingvideo.view.data.MarketingVideoOverlayUiEvent
import com.privovio.publicfeature.feature.marketingvideo.view.data.MarketingVideoOverlayUiRequest
import com.privovio.publicfeature.feature.marketingvideo.view.data.MarketingVideoOverlayUiState
import com.privovio.publicfeature.domain.usecase.marketingvideo.RecordMarketingVideoFirstSeenUseCase
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * 行銷影片 UI 狀態管理 ViewModel。
 *
 * ## 職責
 * - 代理 [CMoneyVibingModelDelegate]，提供 AppBridge JS 橋接
 * - 將 [stateHolder] 的最新狀態映射為 [MarketingVideoOverlayUiState]
 * - 處理 [MarketingVideoOverlayUiRequest]（曝光、點擊、關閉、位置變更、錯誤）
 *
 * ## 生命週期
 * ViewModel 清除時一併關閉 [vibingCoroutineScope]
 *
 * @property stateHolder 影片狀態物件，由外部傳入
 * @property marketingVideoController 決策引擎，由外部傳入
 * @property recordMarketingVideoFirstSeenUseCase 回報影片「首次看到」domain use case，由外部傳入
 * @property vibingModel Vibing WebView 狀態 delegate，由外部傳入
 */
internal class MarketingVideoOverlayViewModel(
    private val stateHolder: MarketingVideoStateHolder,
    private val marketingVideoController: MarketingVideoController,
    private val recordMarketingVideoFirstSeenUseCase: RecordMarketingVideoFirstSeenUseCase,
    vibingModel: CMoneyVibingModelDelegate,
) : ViewModel(vibingModel.vibingCoroutineScope as AutoCloseable), CMoneyVibingModelDelegate by vibingModel {

    /** 正在回報中的影片 id，用來避免重複回報。 */
    private val firstSeenInFlightVideoIds: MutableSet<String> = mutableSetOf()

    /**
     * With no replay and no buffer, events emitted while nobody collects are lost, and emit
     * suspends until every current subscriber has taken the event.
     */
    private val _marketingVideoOverlayUiEvent = MutableSharedFlow<MarketingVideoOverlayUiEvent>()

    /**
     * 行為事件流。
     * 事件由 [onCardShown] / [onCardClicked] / [onCardClosed] 透過 emitUiEvent 發送。
     */
    val marketingVideoOverlayUiEvent: SharedFlow<MarketingVideoOverlayUiEvent> =
        _marketingVideoOverlayUiEvent.asSharedFlow()

    /** 將 [stateHolder].uiState 映射成 [MarketingVideoOverlayUiState] */
    val marketingVideoOverlayUiState: StateFlow<MarketingVideoOverlayUiState> =
        stateHolder.uiState.map { snapshot ->
            MarketingVideoOverlayUiState(card = snapshot)
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = MarketingVideoOverlayUiState(),
        )

    init {
        // Runs once during construction, before any request can arrive; the call goes to the
        // delegated vibing model.
        initializeAppBridge(url = "")
    }

    /**
     * 取得當前卡片的全螢幕播放 URL；
     * 無卡片時回傳 null。
     */
    fun marketingVideoFullScreenUrl(): String? {
        // Reads the holder's value directly rather than the mapped StateFlow. It returns null when
        // there is no current item or its url is null; otherwise it returns the url passed through
        // toFullScreenMarketingVideoUrl.
        return stateHolder.uiState.value.currentItem?.url?.toFullScreenMarketingVideoUrl()
    }

    /**
     * 處理外部 UI 事件（曝光、點擊、關閉、位置變更、錯誤）。
     * 行為事件會透過 [marketingVideoOverlayUiEvent] 送出。
     */
    fun setMarketingVideoOverlayUiRequest(request: MarketingVideoOverlayUiRequest) {
        when (request) {
            is MarketingVideoOverlayUiRequest.CardShown -> {
                onCardShown(request.videoId)
            }

            is MarketingVideoOverlayUiRequest.CardClicked -> {
                onCardClicked(request.videoId)
            }

            is MarketingVideoOverlayUiRequest.CardClosed -> {
                onCardClosed(request.videoId)
            }

            is MarketingVideoOverlayUiRequest.PositionChanged -> {
                // The ratios are forwarded unchanged; no range check happens here.
                stateHolder.updatePosition(
                    xRatio = request.xRatio,
                    yRatio = request.yRatio,
                )
            }

            is MarketingVideoOverlayUiRequest.LoadFailed -> {
                // 只要當前卡片的 URL 與失敗的 URL 匹配就收起。
                val current = stateHolder.uiState.value.currentItem
                // The check compares against whatever card is current when the failure arrives, so
                // a failure reported for a card that has already been replaced leaves the new card
                // showing.
                if (current?.url == request.url) {
                    stateHolder.hideCard()
                }
            }
        }
    }

    /**
     * 卡片視覺首次曝光。
     * 若卡片 visible 且尚未送出過 exposure，emit [MarketingVideoOverlayUiEvent.Showed]。
     */
    private fun onCardShown(videoId: String) {
        val snapshot = stateHolder.uiState.value
        // An invisible card gets neither a first-seen report nor an exposure event.
        if (!snapshot.isVisible) return

        // 首次看到的回報不受曝光事件是否已送出影響。
        recordFirstSeenIfNeeded(videoId)

        // For example, when the same card is shown twice, the first call records first-seen and
        // emits Showed. The second call may record first-seen again if the first report has
        // already finished, but it emits no second Showed.
        if (snapshot.isExposureSent) return

        // The flag is set before the emit coroutine is launched, so the exposure counts as sent
        // even if that coroutine has not run yet.
        stateHolder.markExposureSent()
        emitUiEvent(
            MarketingVideoOverlayUiEvent.Showed(
                pageKey = snapshot.pageKey,
                filterStockId = snapshot.stockIdForTracking,
                videoId = videoId,
            ),
        )
    }

    /**
     * 呼叫 [RecordMarketingVideoFirstSeenUseCase] 回報影片首次看到。
     *
     * Fire-and-forget：成功 / 失敗皆不影響 UI。
     */
    private fun recordFirstSeenIfNeeded(videoId: String) {
        if (videoId.isBlank()) return
        // add returns false when the id is already present, so a repeat call made while a report
        // for that id is running returns without launching another.
        if (!firstSeenInFlightVideoIds.add(videoId)) return
        viewModelScope.launch {
            try {
                recordMarketingVideoFirstSeenUseCase(
                    RecordMarketingVideoFirstSeenUseCase.Request(videoId = videoId),
                )
            } finally {
                // The id is removed whether the report succeeds, throws or is cancelled, so the
                // guard only covers reports still in flight; a later show can report the same id
                // again.
                firstSeenInFlightVideoIds.remove(videoId)
            }
        }
    }

    /**
     * 卡片使用者行為 - 點擊。
     * 一律 emit [MarketingVideoOverlayUiEvent.Clicked]；若卡片狀態的 suppressOnInteract 為 true
     * 才記錄已觀看並收起卡片（onVideoWatched + hideCard）。
     */
    private fun onCardClicked(videoId: String) {
        val snapshot = stateHolder.uiState.value
        emitUiEvent(
            MarketingVideoOverlayUiEvent.Clicked(
                pageKey = snapshot.pageKey,
                filterStockId = snapshot.stockIdForTracking,
                videoId = videoId,
            ),
        )

        // When suppressOnInteract is false, the click only emits Clicked; the card stays visible
        // and the controller is not called.
        if (snapshot.suppressOnInteract) {
            marketingVideoController.onVideoWatched(
                videoId = videoId,
                bucketKey = snapshot.bucketKey,
                pageKey = snapshot.pageKey,
            )
            // The controller is told the video was watched before the card is hidden, both using
            // the same snapshot's keys.
            stateHolder.hideCard()
        }
    }

    /**
     * 卡片使用者行為 - 關閉。
     * 一律 emit [MarketingVideoOverlayUiEvent.Closed]；bucketKey 不為空白時記錄該 bucket 今日已關閉，最後收起卡片。
     */
    private fun onCardClosed(videoId: String) {
        val snapshot = stateHolder.uiState.value
        emitUiEvent(
            MarketingVideoOverlayUiEvent.Closed(
                pageKey = snapshot.pageKey,
                filterStockId = snapshot.stockIdForTracking,
                videoId = videoId,
            ),
        )

        // A blank bucketKey skips the controller, but the card is still hidden below.
        if (snapshot.bucketKey.isNotBlank()) {
            marketingVideoController.onBucketClosedToday(
                bucketKey = snapshot.bucketKey,
            )
        }
        stateHolder.hideCard()
    }

    /**
     * The request handlers are not suspending, so each event is emitted from its own coroutine; a
     * slow collector then delays only that coroutine.
     */
    private fun emitUiEvent(event: MarketingVideoOverlayUiEvent) {
        viewModelScope.launch {
            _marketingVideoOverlayUiEvent.emit(event)
        }
    }
}
