/*
 * Decides whether a marketing video card is shown for the current page and stock, and keeps that
 * decision in step with the user's interactions and with the clear generation. Page enter, page
 * leave and stock changes rewrite one page-context flow, and each new context cancels the previous
 * fetch. A fetch first waits for any queued interaction write, captures the clear generation, then
 * loads the list. Fetch results and clear-generation changes go through one collector, which alone
 * calls the state holder and touches the playback cursors. Watched and closed-today writes run one
 * after another in the scope, and a watched video can hide its bucket's card for the same page.
 */
package com.privovio.publicfeature.feature.marketingvideo.manager

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.usecase.marketingvideo.GetMarketingVideoListUseCase
import com.privovio.publicfeature.domain.usecase.marketingvideo.MarkMarketingVideoUseCase
import com.privovio.publicfeature.domain.usecase.marketingvideo.ObserveMarketingVideoClearGenerationUseCase
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

/**
 * 行銷影音的畫面/資料協調器（manager 層）。
 *
 *  - PageEnter：page_key 解析、清除世代治理、playlist 輪播游標、entry 判定 → 交給 [MarketingVideoStateHolder]
 *  - `closed_today` / watched：以 [MarkMarketingVideoUseCase] 在背景依序送出帶清除世代的互動寫入，
 *    看完 watched 後同頁同 bucket 於本機隱藏 card（不改已載入的 playlist）
 *  - manager 自管 lifecycle：[externalScope] 可由外部注入，預設依 [DispatcherProvider] 建立
 *
 * 純 Kotlin、無 Compose 相依。
 */
class MarketingVideoController(
    private val getMarketingVideoListUseCase: GetMarketingVideoListUseCase,
    private val observeMarketingVideoClearGenerationUseCase: ObserveMarketingVideoClearGenerationUseCase,
    private val markMarketingVideoUseCase: MarkMarketingVideoUseCase,
    private val stateHolder: MarketingVideoStateHolder,
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
    private val externalScope: CoroutineScope =
        CoroutineScope(SupervisorJob() + dispatcherProvider.compute() + CoroutineName(COROUTINE_NAME)),
) {

    companion object {
        private const val COROUTINE_NAME = "MarketingVideoController"
    }

    /**
     * 目前的頁面脈絡：頁面進出 + 換股。
     *
     * - [PageContext.entrySeq]：離開後再次進入時遞增，使即使 pageKey 不變也會重新拉取；離開時保留計數。
     */
    private val pageContext = MutableStateFlow(PageContext())

    /** playlist 輪播游標。 */
    private val playbackCursors = MarketingVideoPlaybackCursors()

    /** 是否處於離開後、尚未再次進入的狀態；進入後清為 false。 */
    private var isAwaitingEntry = true

    /** 下一次解析游標是否為真實進入（由 [onPageEnter] 設定，解析時消耗）。 */
    private val isPendingNewEntry = AtomicBoolean(false)

    /** 最近一次互動寫入（watched / closed_today）；後續寫入與頁面拉取都會先等它完成。 */
    @Volatile
    private var pendingInteractionWrite: Job? = null

    /** 使用者於同一 page + clearGeneration 看完的 bucket；同頁期間不再顯示該 bucket 的 card。 */
    @Volatile
    private var watchSuppressed: WatchSuppression? = null

    /** 清除世代；變更時清空輪播游標並隱藏 card。 */
    private val clearGeneration: StateFlow<Long> = observeMarketingVideoClearGenerationUseCase()

    /** 已套用（已清空游標）的清除世代。 */
    private var appliedClearGeneration: Long = clearGeneration.value

    /**
     * 合併後端拉取結果（[PageOutcome]）與 [clearGeneration] 變動，單一循環序列化更新 [stateHolder]：
     *  - page/stock 變更 → flatMapLatest 取消舊拉取；
     *  - [PageOutcome.Resolved] 須仍屬當前清除世代才 `show`，否則隱藏 card；
     *  - [PageOutcome.Failed] / [PageOutcome.NoPage] 隱藏 card；
     *  - [clearGeneration] 變更 → 清空游標並隱藏 card。
     */
    init {
        // MutableStateFlow drops values equal to the current one, so entering the same page again
        // only refetches because entrySeq changes. A null pageKey emits NoPage, which hides the
        // card without fetching.
        val fetchedOutcome = pageContext.flatMapLatest { context ->
            val pageKey = context.pageKey
                ?: return@flatMapLatest flowOf(PageOutcome.NoPage)
            flow {
                // The fetch waits on the newest queued write, so the list reflects a just-sent
                // watched or closed_today mark.
                pendingInteractionWrite?.join()
                // The generation is captured before the request, so a clear that lands mid-fetch
                // is detected when the result is handled.
                val capturedClearGeneration = clearGeneration.value
                val outcome = getMarketingVideoListUseCase(
                    GetMarketingVideoListUseCase.Request(
                        pageKey = pageKey,
                        currentStockId = context.stockId,
                    )
                ).fold(
                    onSuccess = { PageOutcome.Resolved(pageKey, it, capturedClearGeneration) },
                    onFailure = { PageOutcome.Failed(it) },
                )
                emit(outcome)
            }.catch { emit(PageOutcome.Failed(it)) }
        }

        // drop(1) skips the value the StateFlow replays on collection, because
        // appliedClearGeneration already starts at that value.
        merge(
            fetchedOutcome,
            clearGeneration.drop(1).map { PageOutcome.Cleared },
        )
            .onEach { outcome ->
                when (outcome) {
                    PageOutcome.NoPage -> stateHolder.hideCard()
                    is PageOutcome.Failed -> stateHolder.hideCard()
                    PageOutcome.Cleared -> {
                        // Clears the cursors now instead of waiting for a later Resolved to notice
                        // the new generation.
                        applyPendingClear()
                        stateHolder.hideCard()
                    }
                    is PageOutcome.Resolved -> {
                        // This catches a clear that arrived before its Cleared event was handled.
                        // Example: the fetch captured 3, a clear raised the generation to 4, and
                        // applyPendingClear returns 4, which is not 3, so the card is hidden.
                        val generation = applyPendingClear()
                        if (generation != outcome.clearGeneration) {
                            stateHolder.hideCard()
                        } else when (val response = outcome.response) {
                            is GetMarketingVideoListUseCase.Response.Show -> {
                                // An empty playlist still records the bucket as entered, so the
                                // entry is not left pending for a later fetch.
                                if (response.playlist.isEmpty()) {
                                    recordEntryAndHideCard(response)
                                } else {
                                    // A suppression recorded under an older clear generation is
                                    // ignored.
                                    val suppression = activeWatchSuppression(outcome.clearGeneration)
                                    if (suppression != null && suppression.suppresses(response.bucketKey)) {
                                        recordEntryAndHideCard(response)
                                    } else {
                                        // getAndSet consumes the flag, so only the first resolve
                                        // after a genuine entry counts as an entry. Refetches
                                        // caused by stock changes do not.
                                        val resolution = playbackCursors.resolve(
                                            bucketKey = response.bucketKey,
                                            contentVersion = response.contentVersion,
                                            isNewEntry = isPendingNewEntry.getAndSet(false),
                                            positions = response.playlist.map { it.position },
                                        )
                                        // This checks the generation again after resolve, in case
                                        // a clear landed since the check above. In that case the
                                        // cursors are cleared and nothing is shown.
                                        if (clearGeneration.value != outcome.clearGeneration) {
                                            applyPendingClear()
                                            stateHolder.hideCard()
                                        } else {
                                            stateHolder.show(
                                                playlist = response.playlist.map { it.item },
                                                bucketKey = response.bucketKey,
                                                pageKey = outcome.pageKey,
                                                stockIdForTracking = response.stockIdForTracking,
                                                currentIndex = resolution.index,
                                                resetExposure = resolution.isEntry,
                                                suppressOnInteract = response.suppressOnInteract,
                                            )
                                        }
                                    }
                                }
                            }
                            else -> recordEntryAndHideCard(response)
                        }
                    }
                }
            }
            .launchIn(externalScope)
    }

    /**
     * Returns the watch suppression only while its clear generation matches, so any clear cancels
     * it.
     */
    private fun activeWatchSuppression(clearGeneration: Long): WatchSuppression? {
        val suppression = watchSuppressed ?: return null
        return suppression.takeIf { it.clearGeneration == clearGeneration }
    }

    /** [clearGeneration] 變更時清空輪播游標，回傳當前世代。 */
    private fun applyPendingClear(): Long {
        // Example: applied is 2 and current is 3, so applied becomes 3, the cursors are cleared,
        // and 3 is returned. A second call with no new clear changes nothing.
        val generation = clearGeneration.value
        if (generation != appliedClearGeneration) {
            appliedClearGeneration = generation
            playbackCursors.clear()
        }
        return generation
    }

    /** 標記該 bucket 已進入並隱藏 card。 */
    private fun recordEntryAndHideCard(response: GetMarketingVideoListUseCase.Response) {
        // The cursor records the entry even though nothing is shown.
        playbackCursors.markEntered(response.bucketKey)
        stateHolder.hideCard()
    }

    /**
     * 註記某頁已進入 → 更新 [pageContext] 觸發重新拉取。
     *
     * @param pageKey 頁面識別
     */
    fun onPageEnter(pageKey: String) {
        // isAwaitingEntry starts true, so the first enter after construction counts as coming back
        // from a leave.
        val wasLeave = isAwaitingEntry
        isAwaitingEntry = false
        val activeSuppression = activeWatchSuppression(clearGeneration.value)
        // Trace: a video is watched on page A, giving suppression (A, pending true). After a
        // leave, entering A is a return skip, not a genuine entry, so the suppression stays and
        // pending becomes false. After another leave, entering A is genuine and drops the
        // suppression. Entering page B after watching on A is genuine at once.
        val isReturnSkip = wasLeave && activeSuppression?.isReturnPending == true &&
            activeSuppression.pageKey == pageKey
        val isGenuineEntry = wasLeave && !isReturnSkip
        if (isGenuineEntry) {
            isPendingNewEntry.set(true)
        }
        // 僅在同頁且非真實進入時保留看完記憶；離開後回流則清除 isReturnPending。
        watchSuppressed = activeSuppression
            ?.takeIf { !isGenuineEntry && it.pageKey == pageKey }
            ?.let { if (wasLeave) it.copy(isReturnPending = false) else it }
        // Only an enter that follows a leave raises entrySeq. A repeated enter without a leave
        // refetches only if the pageKey differs.
        pageContext.update { current ->
            current.copy(
                pageKey = pageKey,
                entrySeq = if (wasLeave) current.entrySeq + 1 else current.entrySeq,
            )
        }
    }

    /** 註記離開頁面 → [pageContext] 的 [PageContext.pageKey] 成為 null。 */
    fun onPageLeave() {
        // The next onPageEnter will see wasLeave and may count as a genuine entry.
        isAwaitingEntry = true
        // entrySeq 保留，離開不遞增；pageKey / stockId 清成 null → 隱藏 card。
        pageContext.update { current -> PageContext(entrySeq = current.entrySeq) }
    }

    /**
     * 回報某支影片已看完。
     *
     * - videoId 非空白時送 [MarkMarketingVideoUseCase.Request.Watched]，帶當下的 [clearGeneration]。
     * - pageKey 非空白時記住該 page / bucket，同頁回流時不再顯示該 bucket 的 card。
     */
    fun onVideoWatched(videoId: String, bucketKey: String, pageKey: String) {
        // The write and the suppression are captured under the same generation, so a later clear
        // cancels both.
        val capturedClearGeneration = clearGeneration.value
        if (videoId.isNotBlank()) {
            markInteraction(
                MarkMarketingVideoUseCase.Request.Watched(videoId = videoId),
                capturedClearGeneration,
            )
        }
        // The watched write is still sent when pageKey is blank. Only the local hiding is skipped.
        if (pageKey.isBlank()) return
        watchSuppressed = WatchSuppression(
            pageKey = pageKey,
            bucketKey = bucketKey,
            isReturnPending = true,
            clearGeneration = capturedClearGeneration,
        )
    }

    /** 回報該 bucket 今日已關閉。 */
    fun onBucketClosedToday(bucketKey: String) {
        markInteraction(
            MarkMarketingVideoUseCase.Request.ClosedToday(bucketKey = bucketKey),
            clearGeneration.value,
        )
    }

    /** 依序送出互動寫入：先等前一次寫入完成（見 [pendingInteractionWrite]）。 */
    private fun markInteraction(
        request: MarkMarketingVideoUseCase.Request,
        startedClearGeneration: Long,
    ) {
        // Each write joins the one queued before it, so the writes reach the use case in call
        // order. The field always holds the newest job, so a fetch that joins it waits for the
        // whole chain.
        val previous = pendingInteractionWrite
        pendingInteractionWrite = externalScope.launch {
            previous?.join()
            markMarketingVideoUseCase(request, startedClearGeneration)
        }
    }

    /** 同步目前的股票代號。 */
    fun onStockChanged(stockId: String?) {
        // pageKey and entrySeq are kept. A different stockId triggers a refetch, or NoPage when no
        // page is entered.
        pageContext.update { current -> current.copy(stockId = stockId) }
    }

    /** 後端拉取結果與清除世代變動，單一循環內轉成 [stateHolder] 呼叫。 */
    private sealed interface PageOutcome {
        data object NoPage : PageOutcome
        data object Cleared : PageOutcome
        data class Failed(val cause: Throwable) : PageOutcome
        /**
         * Only Resolved carries data that must be checked against the current generation before
         * showing.
         */
        data class Resolved(
            val pageKey: String,
            val response: GetMarketingVideoListUseCase.Response,
            /** 拉取開始時捕獲的 [clearGeneration]；顯示前須仍等於當前值。 */
            val clearGeneration: Long,
        ) : PageOutcome
    }

    /**
     * Equality of all three fields decides whether a context update starts a new fetch.
     */
    private data class PageContext(
        val pageKey: String? = null,
        val stockId: String? = null,
        val entrySeq: Long = 0,
    )

    /** 看完後同頁同 bucket 不再顯示 card；不改已載入列表。 */
    private data class WatchSuppression(
        val pageKey: String,
        val bucketKey: String,
        val isReturnPending: Boolean,
        val clearGeneration: Long,
    ) {
        /**
         * A blank bucketKey never suppresses anything, even when the incoming key is also blank.
         */
        fun suppresses(bucketKey: String): Boolean =
            this.bucketKey.isNotBlank() && this.bucketKey == bucketKey
    }
}
