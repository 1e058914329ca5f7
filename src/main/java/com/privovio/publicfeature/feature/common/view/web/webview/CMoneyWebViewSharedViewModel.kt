package com.privovio.publicfeature.feature.common.view.web.webview

import android.util.Log
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.publicfeature.domain.model.data.AppAuthorization
import com.privovio.publicfeature.domain.usecase.appauthorization.GetAppAuthorizationUseCase
import com.privovio.publicfeature.domain.usecase.appauthorization.GetUpdatedAppAuthorizationUseCase
import com.privovio.publicfeature.feature.common.model.manager.PublicFeatureCommonManager
import com.privovio.publicfeature.feature.common.view.purchase.data.PurchaseCtaBottomSheetInfo
import com.privovio.publicfeature.feature.common.view.purchase.data.PurchaseCtaBottomSheetState
import com.privovio.publicfeature.feature.common.view.purchase.data.PurchaseCtaBottomSheetTrackingState
import com.privovio.publicfeature.feature.common.view.purchase.data.resolvePurchaseCtaBottomSheetState
import com.privovio.publicfeature.feature.common.view.web.webview.data.CMoneyWebViewUiRequest
import com.privovio.publicfeature.feature.common.view.web.webview.data.CMoneyWebViewUiState
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.update

/**
 * State authority for one WebView instance: owns all rendering-affecting state
 * ([CMoneyWebViewUiState]) while consumers simply observe and render.
 *
 * Two input entry points:
 * - Page-driven state is reported via typed [CMoneyWebViewUiRequest] events ([setUiRequest]).
 * - External state is resolved/observed directly here (never pushed by consumers):
 *   authorization is read from [GetAppAuthorizationUseCase]/[GetUpdatedAppAuthorizationUseCase]
 *   and merged into the state. Bottom-sheet resolution (incl. dwell) reads the cached
 *   authorization, so it is decoupled from authorization loading.
 */
class CMoneyWebViewSharedViewModel(
    val manager: PublicFeatureCommonManager,
    private val getUpdatedAppAuthorizationUseCase: GetUpdatedAppAuthorizationUseCase,
    private val getAppAuthorizationUseCase: GetAppAuthorizationUseCase,
    private val savedStateHandle: SavedStateHandle,
) : ViewModel() {

    private val _uiState = MutableStateFlow(CMoneyWebViewUiState())
    val uiState: StateFlow<CMoneyWebViewUiState> = _uiState.asStateFlow()

    private var authorization: AppAuthorization? = null
    /**
     * hasDismissed has no backing field, so reading it here only needs savedStateHandle, which the
     * constructor has already set; a dismissal saved before process death is restored into the
     * tracking state.
     */
    private var bottomSheetTracking = PurchaseCtaBottomSheetTrackingState(
        hasDismissed = hasDismissed
    )
    private var dwellJob: Job? = null

    /**
     * App-level bottom-sheet dismissal, persisted in the SavedState registry so it
     * survives configuration change and process death alike.
     *
     * Writing `true` into a [SavedStateHandle] key assumes the value is Bundle-friendly
     * (Boolean works); a non-supported type would throw at put-time.
     */
    private var hasDismissed: Boolean
        get() = savedStateHandle.get<Boolean>(KEY_HAS_DISMISSED) ?: false
        set(value) {
            savedStateHandle[KEY_HAS_DISMISSED] = value
        }

    init {
        observeAuthorization()
        resolveAuthorization()
    }

    /**
     * Single entry point for page-driven UI requests.
     */
    fun setUiRequest(request: CMoneyWebViewUiRequest) {
        when (request) {
            is CMoneyWebViewUiRequest.UpdateTitle -> _uiState.update { it.copy(title = request.title) }
            is CMoneyWebViewUiRequest.StartPurchaseCtaTracking -> updateTracking { it.copy(info = request.info) }
            is CMoneyWebViewUiRequest.ScrollDepthChanged -> updateScrollDepth(request.ratio)
            is CMoneyWebViewUiRequest.ForegroundResumed -> startDwellTracking()
            is CMoneyWebViewUiRequest.ForegroundPaused -> stopDwellTracking()
            is CMoneyWebViewUiRequest.BottomSheetClosed -> {
                // Both writes are needed because bottomSheetTracking copied the saved flag only
                // once at construction.
                hasDismissed = true
                updateTracking { it.copy(hasDismissed = true) }
            }
            is CMoneyWebViewUiRequest.BottomSheetImageLoadFailed ->
                updateTracking { it.copy(hasImageLoadFailed = true) }
        }
    }

    private fun updateScrollDepth(ratio: Float) {
        // Only a valid ratio deeper than the recorded maximum is kept. For example, with 0.4
        // recorded, 0.3 and NaN are ignored and 0.6 replaces it, so tracking always holds the
        // deepest scroll reached.
        val isNoChanged = ratio.isNaN() || ratio < 0f || ratio > 1f || ratio <= bottomSheetTracking.maxScrollDepthRatio
        if (!isNoChanged) {
            updateTracking { it.copy(maxScrollDepthRatio = ratio) }
        }
    }

    /**
     * Starts ticking [PurchaseCtaBottomSheetTrackingState.dwellSeconds] while an active
     * article-trigger sheet needs it; does nothing when no trackable trigger is active
     * or when it already reached `dwellSeconds`.
     */
    private fun startDwellTracking() {
        // Repeated resume events must not start a second ticking loop.
        if (dwellJob?.isActive == true) return
        if (!isDwellTrackingNeeded()) return
        dwellJob = viewModelScope.launch {
            // The condition is rechecked each tick, so the loop ends once dwellSeconds reaches the
            // trigger or the trigger is no longer an article.
            while (isActive && isDwellTrackingNeeded()) {
                delay(DWELL_TICK_MILLIS)
                // A tick cancelled by a pause is dropped, so only whole foreground seconds are
                // counted.
                updateTracking { it.copy(dwellSeconds = it.dwellSeconds + 1) }
            }
        }
    }

    /**
     * Whether dwell ticking should be active: the current [PurchaseCtaBottomSheetInfo] is
     * an article-trigger sheet whose `dwellSeconds` has not been met yet (`scrollDepth`
     * is tick-independent, so it need not gate ticking).
     */
    private fun isDwellTrackingNeeded(): Boolean {
        val trigger = bottomSheetTracking.info?.trigger as? PurchaseCtaBottomSheetInfo.Trigger.Article
            ?: return false
        return bottomSheetTracking.dwellSeconds < trigger.dwellSeconds
    }

    private fun stopDwellTracking() {
        // Clearing the reference lets the next resume start a fresh job.
        dwellJob?.cancel()
        dwellJob = null
    }

    /**
     * Observes authorization changes and derives
     * [CMoneyWebViewUiState.isCtaBarVisible] + the purchase-CTA bottom sheet.
     */
    private fun observeAuthorization() {
        viewModelScope.launch {
            // After an upstream error, catch completes the flow, so no later authorization changes
            // are collected.
            getUpdatedAppAuthorizationUseCase().catch {
                Log.w(TAG, "observe authorization failed", it)
            }.collect { updateAuthorization(it) }
        }
    }

    /**
     * One-shot authorization fetch; failures are only logged.
     */
    private fun resolveAuthorization() {
        viewModelScope.launch {
            // The fetched value is not applied here; state only changes through
            // updateAuthorization from the observed flow.
            getAppAuthorizationUseCase().onFailure { Log.w(TAG, "resolve authorization failed", it) }
        }
    }

    private fun updateAuthorization(authorization: AppAuthorization) {
        this.authorization = authorization
        refreshPurchaseCtaState()
    }

    private fun updateTracking(transform: (PurchaseCtaBottomSheetTrackingState) -> PurchaseCtaBottomSheetTrackingState) {
        bottomSheetTracking = transform(bottomSheetTracking)
        refreshPurchaseCtaState()
    }

    /**
     * Resolves the purchase-CTA bottom sheet from the cached authorization and tracking
     * state, and publishes `isCtaBarVisible`/`canLogCtaBarExposure`/`bottomSheetState` into [uiState].
     *
     * - `canLogCtaBarExposure`: `true` only for [AppAuthorization.Civilian]; any other or
     *   unresolved ([authorization] null) authorization yields `false`.
     */
    private fun refreshPurchaseCtaState() {
        val currentAuthorization = authorization
        // The snapshot lets the threshold lambda see the same tracking values that were used for
        // info and hasDismissed.
        val trackingSnapshot = bottomSheetTracking
        // Image-load failure suppresses the sheet without changing the tracking info itself.
        val resolvedInfo = trackingSnapshot.info?.takeUnless { trackingSnapshot.hasImageLoadFailed }
        val purchaseCtaState = resolvePurchaseCtaBottomSheetState(
            info = resolvedInfo,
            authorization = currentAuthorization,
            hasDismissed = trackingSnapshot.hasDismissed,
            isThresholdReached = { isThresholdReached(trackingSnapshot, it) }
        )
        // This can run from inside the dwell loop's own update; the cancellation then takes effect
        // at its next delay.
        if (purchaseCtaState != PurchaseCtaBottomSheetState.NotTriggered) {
            // 已顯示／鎖定後不再累積停留時間。
            stopDwellTracking()
        }
        // While authorization is still null, isCtaBarVisible is true and canLogCtaBarExposure is false.
        _uiState.update {
            it.copy(
                isCtaBarVisible = currentAuthorization !is AppAuthorization.Vip1,
                canLogCtaBarExposure = currentAuthorization is AppAuthorization.Civilian,
                bottomSheetState = purchaseCtaState
            )
        }
    }

    private fun isThresholdReached(
        tracking: PurchaseCtaBottomSheetTrackingState,
        trigger: PurchaseCtaBottomSheetInfo.Trigger
    ) = when (trigger) {
        is PurchaseCtaBottomSheetInfo.Trigger.Article -> {
            // Both thresholds must be met. For example, with a 0.5 depth and 30 s trigger, a depth
            // of 0.6 after 20 s is not yet reached.
            tracking.maxScrollDepthRatio >= trigger.scrollDepthRatio &&
                tracking.dwellSeconds >= trigger.dwellSeconds
        }
        is PurchaseCtaBottomSheetInfo.Trigger.Video -> false
    }

    private companion object {
        private const val TAG = "CMoneyWebView"
        private const val KEY_HAS_DISMISSED = "keyHasDismissed"

        /**
         * 浮動訂閱 CTA 底部 Sheet 的停留時長計時間隔（毫秒）。
         */
        const val DWELL_TICK_MILLIS: Long = 1000L
    }
}
