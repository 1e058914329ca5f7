/*
 * Joins the bubble and full-screen state holders into one overlay UI state and turns each UI
 * request from the view into state-holder updates, tracking events and exposure records.
 * Full-screen content reaches only the instance whose random claim token the full-screen holder
 * has stored. Exposure and expand events fire once per bubble because the holder keeps flags that
 * are checked and then set before sending. Exposure recording runs in the overlay coroutine scope,
 * and tracking calls run on the calling thread.
 */
package com.privovio.publicfeature.feature.cmreach.view

import com.privovio.publicfeature.datacenter.repository.cmreach.clock.CmReachClock
import com.privovio.publicfeature.feature.cmreach.domain.data.CmReachPlacement
import com.privovio.publicfeature.feature.cmreach.domain.data.CmReachTrackingEvent
import com.privovio.publicfeature.feature.cmreach.domain.usecase.RecordCmReachExposureUseCase
import com.privovio.publicfeature.feature.cmreach.model.tracking.CmReachTracker
import com.privovio.publicfeature.feature.cmreach.view.bubble.CmReachBubbleStateHolder
import com.privovio.publicfeature.feature.cmreach.view.bubble.data.CmReachBubbleContent
import com.privovio.publicfeature.feature.cmreach.view.data.CmReachOverlayUiRequest
import com.privovio.publicfeature.feature.cmreach.view.data.CmReachOverlayUiState
import com.privovio.publicfeature.feature.cmreach.view.fullscreen.CmReachFullScreenStateHolder
import com.privovio.publicfeature.feature.common.model.manager.PublicFeatureCommonManager
import com.privovio.publicfeature.feature.common.model.manager.deeplink.DeepLinkContract
import com.privovio.publicfeature.feature.common.view.common.CloseableCoroutineScope

import java.util.UUID

import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

internal class CmReachOverlayModel(
    private val bubbleStateHolder: CmReachBubbleStateHolder,
    private val fullScreenStateHolder: CmReachFullScreenStateHolder,
    private val tracker: CmReachTracker,
    private val recordExposureUseCase: RecordCmReachExposureUseCase,
    private val clock: CmReachClock,
    publicFeatureCommonManager: PublicFeatureCommonManager,
    override val cmReachOverlayCoroutineScope: CloseableCoroutineScope = CloseableCoroutineScope()
) : CmReachOverlayModelDelegate {

    /**
     * 全版頁只顯示給「这个 module view 实例 ViewModel 拥有者」app 使用。
     */
    private val claimToken: String = UUID.randomUUID().toString()

    /**
     * Collection starts eagerly in the overlay scope when the model is built, so the state is live
     * before any view collects. Until the first combine runs, only the bubble part is filled and
     * the other fields keep their defaults.
     */
    override val cmReachOverlayUiState: StateFlow<CmReachOverlayUiState> =
        combine(
            bubbleStateHolder.uiState,
            fullScreenStateHolder.uiState
        ) { bubbleUiState, fullScreenState ->
            val visibleFullScreenContent = fullScreenState.content.takeIf { fullScreenState.claimedBy == claimToken }
            CmReachOverlayUiState(
                bubble = bubbleUiState,
                fullScreenContent = visibleFullScreenContent,
                isFullScreenPendingClaim = fullScreenState.content != null && fullScreenState.claimedBy == null,
            )
        }.stateIn(
            scope = cmReachOverlayCoroutineScope,
            started = SharingStarted.Eagerly,
            initialValue = CmReachOverlayUiState(bubble = bubbleStateHolder.uiState.value)
        )

    /**
     * This is read once at construction, so later changes on the manager are not seen here.
     */
    override val cmReachOverlayDeepLinkContract: DeepLinkContract? =
        publicFeatureCommonManager.deepLinkContract

    override fun setCmReachOverlayUiRequest(request: CmReachOverlayUiRequest) {
        when (request) {
            CmReachOverlayUiRequest.BubbleShown -> onBubbleShown()
            CmReachOverlayUiRequest.BubbleClicked -> onBubbleClicked()
            CmReachOverlayUiRequest.BubbleClosed -> onBubbleClosed()
            CmReachOverlayUiRequest.BubbleLabelShown -> onBubbleLabelShown()
            CmReachOverlayUiRequest.BubbleLabelDismissed -> onBubbleLabelDismissed()
            is CmReachOverlayUiRequest.BubblePositionChanged -> {
                bubbleStateHolder.updatePosition(
                    xRatio = request.xRatio,
                    yRatio = request.yRatio
                )
            }
            CmReachOverlayUiRequest.BubbleImageFailed -> onBubbleImageFailed()
            CmReachOverlayUiRequest.FullScreenDismissed -> fullScreenStateHolder.dismiss()
            // The holder stores this token as its claim, and the combine above then shows the
            // full-screen content to this instance.
            CmReachOverlayUiRequest.FullScreenClaimRequested -> fullScreenStateHolder.claim(claimToken)
        }
    }

    /**
     * Nothing happens when there is no bubble content or exposure was already sent. The model
     * records exposure asynchronously, then sends "exposure" and "view" right away.
     */
    private fun onBubbleShown() {
        val bubbleUiState = bubbleStateHolder.uiState.value
        val bubbleContent = bubbleUiState.content ?: return
        if (bubbleUiState.isExposureSent) return
        // The flag is set before the launch, so a second BubbleShown that arrives while the use
        // case is still running returns early and does not record twice.
        bubbleStateHolder.markExposureSent()
        cmReachOverlayCoroutineScope.launch {
            recordExposureUseCase(
                RecordCmReachExposureUseCase.Request(
                    campaignId = bubbleContent.campaignId,
                    isScheduledCampaign = bubbleContent.isScheduledCampaign
                )
            )
        }
        trackBubbleEvent("exposure", bubbleContent)
        trackBubbleEvent("view", bubbleContent)
    }

    private fun onBubbleClicked() {
        val bubbleContent = bubbleStateHolder.uiState.value.content ?: return
        trackBubbleEvent("click", bubbleContent)
    }

    /**
     * "close" is tracked only when content exists, but the bubble is dismissed either way.
     */
    private fun onBubbleClosed() {
        bubbleStateHolder.uiState.value.content?.let { bubbleContent ->
            trackBubbleEvent("close", bubbleContent)
        }
        bubbleStateHolder.dismiss()
    }

    /**
     * "expand" is sent at most once, guarded by the expand flag in the holder. "collapse" below
     * has no such flag and fires on every dismissal.
     */
    private fun onBubbleLabelShown() {
        val bubbleUiState = bubbleStateHolder.uiState.value
        val bubbleContent = bubbleUiState.content ?: return
        if (bubbleUiState.isExpandSent) return
        bubbleStateHolder.markExpandSent()
        trackBubbleEvent("expand", bubbleContent)
    }

    private fun onBubbleLabelDismissed() {
        bubbleStateHolder.uiState.value.content?.let { bubbleContent ->
            trackBubbleEvent("collapse", bubbleContent)
        }
        bubbleStateHolder.dismissLabel()
    }

    /**
     * Without an image, the bubble falls back to its text. If the content is null or its text is
     * blank, for example "", nothing is left to show, so the bubble is dismissed. Otherwise only
     * the image is marked failed.
     */
    private fun onBubbleImageFailed() {
        val bubbleContent = bubbleStateHolder.uiState.value.content
        if (bubbleContent?.text.isNullOrBlank()) {
            bubbleStateHolder.dismiss()
        } else {
            bubbleStateHolder.markImageFailed()
        }
    }

    /**
     * Each event is stamped with clock.nowMs() when it is sent, and its placement is always the
     * FloatingText value.
     */
    private fun trackBubbleEvent(
        event: String,
        bubbleContent: CmReachBubbleContent
    ) {
        // Each event gets a fresh eventId, and a null campaignId becomes an empty campaignId.
        tracker.track(
            CmReachTrackingEvent(
                eventId = UUID.randomUUID().toString(),
                eventName = event,
                occurredAtMs = clock.nowMs(),
                campaignId = bubbleContent.campaignId.orEmpty(),
                contentId = bubbleContent.contentId,
                placement = CmReachPlacement.FloatingText.rawValue,
                requestId = bubbleContent.requestId
            )
        )
    }
}
