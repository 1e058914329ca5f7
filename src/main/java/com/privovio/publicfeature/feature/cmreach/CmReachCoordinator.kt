/*
 * Coordinates the CmReach rule-bundle sync and the bubble, full-screen and marquee displays.
 * Public entry points only queue requests on an unbounded channel. A single loop started in init
 * handles each request and, while a rule sync runs, also waits for its result, so the session
 * fields are changed only on that loop. After a sync succeeds, placements and the marquee are
 * resolved in coroutines under sessionJob. Each show or trace checks resetEpoch inside resetGate,
 * so work begun before a reset or suppression has no effect after it.
 */
package com.privovio.publicfeature.feature.cmreach

import android.util.Log
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.feature.cmreach.domain.data.CmReachContent
import com.privovio.publicfeature.feature.cmreach.domain.data.CmReachPlacement
import com.privovio.publicfeature.feature.cmreach.domain.data.CmReachPlacementOutcome
import com.privovio.publicfeature.feature.cmreach.domain.data.CmReachTrigger
import com.privovio.publicfeature.feature.cmreach.domain.data.MarqueeDisplay
import com.privovio.publicfeature.feature.cmreach.domain.usecase.ResetCmReachUseCase
import com.privovio.publicfeature.feature.cmreach.domain.usecase.ResolveCmReachPlacementUseCase
import com.privovio.publicfeature.feature.cmreach.domain.usecase.ResolveCmReachPlacementUseCase.TriggerContext
import com.privovio.publicfeature.feature.cmreach.domain.usecase.ResolveMarqueeDisplayUseCase
import com.privovio.publicfeature.feature.cmreach.domain.usecase.SyncCmReachRuleBundleUseCase
import com.privovio.publicfeature.feature.cmreach.model.delivery.CmReachPendingEventRepository
import com.privovio.publicfeature.feature.cmreach.model.delivery.InMemoryCmReachPendingEventRepository
import com.privovio.publicfeature.feature.cmreach.model.tracking.CmReachTracker
import com.privovio.publicfeature.feature.cmreach.model.tracking.CmReachUploadManager
import com.privovio.publicfeature.feature.cmreach.view.bubble.CmReachBubbleStateHolder
import com.privovio.publicfeature.feature.cmreach.view.bubble.data.CmReachBubbleContent
import com.privovio.publicfeature.feature.cmreach.view.data.CmReachFullScreenContent
import com.privovio.publicfeature.feature.cmreach.view.fullscreen.CmReachFullScreenStateHolder
import com.privovio.publicfeature.feature.cmreach.view.marquee.CmReachMarqueeStateHolder
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ClosedReceiveChannelException
import kotlinx.coroutines.selects.select

/**
 * CmReach 對 Coordinator 顯示狀態機。
 */
internal class CmReachCoordinator(
    private val syncRuleBundleUseCase: SyncCmReachRuleBundleUseCase,
    private val resolvePlacementUseCase: ResolveCmReachPlacementUseCase,
    private val resolveMarqueeDisplayUseCase: ResolveMarqueeDisplayUseCase,
    private val tracker: CmReachTracker,
    private val uploadManager: CmReachUploadManager,
    private val bubbleStateHolder: CmReachBubbleStateHolder,
    private val fullScreenStateHolder: CmReachFullScreenStateHolder,
    private val marqueeStateHolder: CmReachMarqueeStateHolder,
    private val resetCmReachUseCase: ResetCmReachUseCase,
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
    private val externalScope: CoroutineScope = CoroutineScope(
        SupervisorJob() + dispatcherProvider.compute() + CoroutineName(COROUTINE_NAME)
    ),
) {

    companion object {
        private const val COROUTINE_NAME = "CmReachCoordinator"
        /**
         * The placements resolvePlacements resolves one by one for every trigger; the marquee is
         * resolved separately through resolveMarquee.
         */
        internal val RENDERED_PLACEMENTS: List<CmReachPlacement> = listOf(CmReachPlacement.FloatingText, CmReachPlacement.FullScreen)
    }

    /**
     * @param trigger 觸發這次 sync 的 AppOpen 情境
     * @param epoch  發出請求時的 [resetEpoch]
     */
    private class InFlightSync(
        val trigger: ResolveCmReachPlacementUseCase.TriggerContext.AppOpen,
        val epoch: Int,
        val deferred: Deferred<Result<SyncCmReachRuleBundleUseCase.Response>>,
    )

    /**
     * The epoch at which the last Synced result was accepted; event-triggered resolutions carry
     * it, so any later epoch bump voids them.
     */
    private var startedEpoch: Int = 0
    /**
     * Null before the first Start and after a reset; handleEvent and doForeground ignore requests
     * while it is null, and a change of value in doStart forces a full reset.
     */
    private var appVersion: String? = null
    /**
     * The OnEvent triggers of the last synced bundle; handleEvent matches incoming events against
     * this list.
     */
    private var onEventTriggers: List<CmReachTrigger.OnEvent> = emptyList()

    /**
     * 每次重置 / 全部關閉時遞增；epoch 不符的結果會被丟棄
     */
    internal val resetEpoch = AtomicInteger(0)

    /**
     * 讓 epoch 檢查與 show / dismiss 成為同一段不可分割的操作，
     * 避免重置與顯示交錯。
     * 只保護短暫、不會 suspend 的區段。
     */
    private val resetGate = Any()

    /**
     * Unlimited capacity means trySend never fails on a full buffer and never suspends the caller;
     * requests are dispatched in the order they were sent.
     */
    private val requests = Channel<CmReachTriggerRequest>(Channel.UNLIMITED)

    /**
     * This variable is only read/written inside dispatch() (Coordinator's serial loop)
     */
    private val pendingEvents: CmReachPendingEventRepository = InMemoryCmReachPendingEventRepository()

    /**
     * Each event is stored with the current wall-clock time, and drain is given the clock at
     * replay time.
     */
    private fun bufferPendingEvent(eventName: String, params: Map<String, String>) {
        pendingEvents.offer(eventName, params, System.currentTimeMillis())
    }

    /**
     * Reduces drained entries to name and params pairs so they can be replayed through
     * handleEvent.
     */
    private fun drainPendingEvents(): List<Pair<String, Map<String, String>>> =
        pendingEvents.drain(System.currentTimeMillis()).map { it.eventName to it.params }

    private fun clearPendingEvents() = pendingEvents.clear()

    /**
     * 把啟動請求排進 dispatcher loop.
     */
    fun start(appVersion: String, forceRefresh: Boolean = false) {
        // Only queues the request; doStart runs later on the dispatcher loop, so calls from any
        // thread are serialized.
        requests.trySend(CmReachTriggerRequest.Start(appVersion, forceRefresh))
    }

    /**
     * App 回前景觸發 唯一入口.
     */
    fun onForeground() {
        // Queued like start; doForeground does nothing until a Start has set appVersion.
        requests.trySend(CmReachTriggerRequest.Foreground)
    }

    /**
     * 重置入口.
     */
    fun reset() {
        // Dismiss overlays and bump the epoch right away; the rest of the reset runs on the dispatcher loop.
        bumpEpochAndDismissAll()
        // Requests queued before this one are still dispatched first, so an earlier Start is
        // handled and then cleared by doReset.
        requests.trySend(CmReachTriggerRequest.Reset)
    }

    /**
     * 在 [resetGate] 內遞增 epoch 並關閉所有顯示.
     */
    private fun bumpEpochAndDismissAll() {
        // While this lock is held, a resolver inside its gated block either finishes its show
        // first and is dismissed here, or sees the new epoch and returns, so no overlay appears
        // after the bump.
        synchronized(resetGate) {
            this@CmReachCoordinator.resetEpoch.incrementAndGet()
            bubbleStateHolder.dismiss()
            fullScreenStateHolder.dismiss()
            marqueeStateHolder.dismiss()
        }
    }

    /**
     * 0. appVersion 變更時先重置
     * 1. Upload manager 掃一下
     * 2. requestSync(...)
     */
    private fun doStart(appVersion: String, forceRefresh: Boolean) {
        // The first start (previous null) skips the reset; for example "1.0" then "1.1" bumps the
        // epoch, clears the session, and then syncs as ColdStart under "1.1".
        val previousVersion = this.appVersion
        if (previousVersion != null && previousVersion != appVersion) {
            // doReset does not bump the epoch itself, so this bump is what voids an in-flight sync
            // or placement from the old version.
            bumpEpochAndDismissAll()
            doReset()
        }
        this.appVersion = appVersion
        uploadManager.trigger()
        requestSync(TriggerContext.AppOpen.ColdStart, forceRefresh)
    }

    /**
     * 1. 未啟動即忽略
     * 2. Upload manager 掃一下，再 requestSync(...)
     */
    private fun doForeground() {
        // Before any Start, or after a reset, a foreground request is ignored.
        if (appVersion == null) {
            return
        }
        uploadManager.trigger()
        // forceRefresh is false, so a foreground request that arrives during a sync is simply
        // dropped instead of being queued as a follow-up.
        requestSync(TriggerContext.AppOpen.Foreground, forceRefresh = false)
    }

    /**
     * 把事件排進 dispatcher loop；比對 OnEvent trigger 在 [handleEvent] 進行.
     */
    fun onEvent(eventName: String, params: Map<String, String> = emptyMap()) {
        requests.trySend(CmReachTriggerRequest.Event(eventName, params))
    }

    /**
     * Runs only on the dispatcher loop. A trigger matches when the names are equal and every
     * trigger param equals the event's value; extra event params are ignored. For example, trigger
     * {screen=home} matches {screen=home, tab=1} but not {screen=shop}, and a trigger with no
     * params matches any event of that name.
     */
    private fun handleEvent(eventName: String, params: Map<String, String>) {
        // 只在 dispatcher loop 內執行；規則尚未就緒時先暫存事件
        if (appVersion == null) {
            // Events that arrive before any Start are dropped, not buffered.
            return
        }
        if (!started) {
            // Held until the next Synced result drains and replays them.
            bufferPendingEvent(eventName, params)
            return
        }
        val matches = onEventTriggers.any { trigger ->
            trigger.eventName == eventName && trigger.params.all { (key, value) -> params[key] == value }
        }
        if (!matches) {
            return
        }
        // Uses the epoch of the accepted sync, so a reset or suppression after it makes this
        // resolution a no-op.
        val listenerEpoch = startedEpoch
        val eventTrigger = TriggerContext.Event(eventName, params)
        // Runs off the loop under sessionJob, so a reset or suppression cancels it.
        externalScope.launch(sessionJob) {
            resolvePlacements(eventTrigger, listenerEpoch)
        }
    }

    /**
     * Does not bump the epoch; both callers bump it first through bumpEpochAndDismissAll.
     */
    private fun doReset() {
        started = false
        appVersion = null
        onEventTriggers = emptyList()
        pendingForceRefresh = false
        // Dropping the reference stops the loop from selecting on this deferred; the sync itself
        // is cancelled with sessionJob below.
        inFlightSync = null
        clearPendingEvents()
        sessionJob.cancel()
        // The replacement is again a child of externalScope's job, so later session coroutines can
        // still be launched and are cancelled along with the scope.
        sessionJob = SupervisorJob(externalScope.coroutineContext[Job])
        bubbleStateHolder.dismiss()
        fullScreenStateHolder.dismiss()
        marqueeStateHolder.dismiss()
        // NonCancellable takes the place of the scope's Job, so this cleanup is not a child of it
        // and is not cancelled with the scope.
        externalScope.launch(NonCancellable) {
            tracker.clear()
            resetCmReachUseCase()
        }
    }

    fun onBackground() {
        // Launched on externalScope rather than sessionJob, so a reset does not cancel persisting.
        externalScope.launch { tracker.persistPending() }
    }

    /**
     * 先寫出 tracker 暫存的事件，再立即上傳.
     */
    suspend fun flushPendingBeforeLogout() {
        // Flushed first so the immediate upload includes the events the tracker was still holding.
        tracker.flushPending()
        uploadManager.flushNow()
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Single dispatcher loop
    // ─────────────────────────────────────────────────────────────────────────

    /**
     * 單一 coordinator dispatcher: [externalScope] 一開始 launch 並 suspend receive 持續執行
     * select 等 (request 到 or 正在跑的 sync 有結果)
     * Requests 與 sync 完成在同一個 loop 排程 不會有忽略/競態
     */
    init {
        // Handles one request or one sync result per pass, then reads inFlightSync again, so a
        // sync started during dispatch is awaited on the next pass.
        externalScope.launch {
            while (isActive) {
                try {
                    val sync = inFlightSync
                    if (sync == null) {
                        // 沒有進行中的 sync: 只 poll requests.
                        dispatch(requests.receive())
                    } else {
                        // 有進行中的 sync: 同時 wait
                        select {
                            requests.onReceive { dispatch(it) }
                            // Whichever is ready first wins; the other stays pending for a later
                            // pass.
                            sync.deferred.onAwait { result ->
                                inFlightSync = null
                                onSyncFinished(sync, result)
                            }
                        }
                    }
                } catch (c: CancellationException) {
                    // Rethrown so that cancelling externalScope ends the loop.
                    throw c
                } catch (t: ClosedReceiveChannelException) {
                    // A closed request channel ends the loop.
                    break
                } catch (t: Throwable) {
                    // Any other failure is logged and the loop carries on, so one bad request does
                    // not stop dispatching.
                    Log.w("CmReachCoordinator", "CmReach trigger dispatch failed", t)
                }
            }
        }
    }

    /**
     * Called only from the loop, which is why the session fields are used without locks.
     */
    private fun dispatch(request: CmReachTriggerRequest) {
        when (request) {
            is CmReachTriggerRequest.Start -> doStart(request.appVersion, request.forceRefresh)
            CmReachTriggerRequest.Foreground -> doForeground()
            is CmReachTriggerRequest.Event -> handleEvent(request.eventName, request.params)
            CmReachTriggerRequest.Reset -> doReset()
        }
    }

    // ─────────────────────────────────────────────────────────────────────────
    // State
    // ─────────────────────────────────────────────────────────────────────────

    /** 本次 session 已成功同步 [SyncCmReachRuleBundleUseCase] 規則. */
    private var started = false

    /**
     * Non-null while a sync runs; the loop selects on its deferred only then.
     */
    private var inFlightSync: InFlightSync? = null

    /** Set when a force-refresh request arrives while a sync is in-flight. */
    private var pendingForceRefresh = false

    /** Parent job of the current session's coroutines; cancelled and replaced on reset. */
    private var sessionJob: CompletableJob = SupervisorJob(externalScope.coroutineContext[Job])

    /**
     * 開始一次 sync；已有 sync 進行中時只記下 force refresh，等它結束後再補做.
     */
    private fun requestSync(
        trigger: TriggerContext.AppOpen,
        forceRefresh: Boolean,
    ) {
        // Only one sync runs at a time. Requests without force are dropped, and any number of
        // force requests collapse into one follow-up; for example, two forced starts during a sync
        // lead to a single extra sync.
        if (inFlightSync != null) {
            if (forceRefresh) {
                pendingForceRefresh = true
            }
            return
        }
        // No version means no session yet, so nothing is synced.
        val currentAppVersion = appVersion ?: return
        val request = SyncCmReachRuleBundleUseCase.Request(currentAppVersion, forceRefresh)
        inFlightSync = InFlightSync(
            trigger = trigger,
            epoch = resetEpoch.get(),
            deferred = externalScope.async(sessionJob) {
                // `deferred` 帶的是 Result 而非本身失敗, 以便 select 仍可 branch
                try {
                    // Errors come back as Result.failure, so onAwait delivers a value instead of
                    // throwing inside select.
                    syncRuleBundleUseCase(request)
                } catch (ce: CancellationException) {
                    throw ce
                } catch (t: Throwable) {
                    Result.failure(t)
                }
            },
        )
    }

    private fun onSyncFinished(
        sync: InFlightSync,
        result: Result<SyncCmReachRuleBundleUseCase.Response>,
    ) {
        // sync 期間發生過重置，結果作廢
        if (sync.epoch != resetEpoch.get()) return
        // A failed sync changes no session state; only the pending force refresh below still runs.
        result.onSuccess { response ->
            when (response) {
                is SyncCmReachRuleBundleUseCase.Response.Synced -> {
                    started = true
                    // Equal to the current resetEpoch, because the check above passed.
                    startedEpoch = sync.epoch
                    // Only campaigns with an OnEvent trigger take part in event matching.
                    onEventTriggers = response.ruleBundle.campaigns
                        .mapNotNull { it.trigger as? CmReachTrigger.OnEvent }
                    // Must come after started and onEventTriggers are set, so the replayed events
                    // are matched instead of being buffered again.
                    drainPendingEvents().forEach { (name, params) -> handleEvent(name, params) }
                    // Resolves the placements for the AppOpen trigger that started this sync,
                    // under the session job.
                    externalScope.launch(sessionJob) { resolvePlacements(sync.trigger, sync.epoch) }
                }
                is SyncCmReachRuleBundleUseCase.Response.SuppressedUnderReview -> suppressForUnderReview()
            }
        }
        // Checked after success or failure alike; the follow-up is always a forced ColdStart,
        // whatever trigger asked for it.
        if (pendingForceRefresh) {
            pendingForceRefresh = false
            requestSync(TriggerContext.AppOpen.ColdStart, forceRefresh = true)
        }
    }

    /**
     * 停用本次 session：清掉規則與暫存事件、關閉所有顯示並取消 session 內的工作.
     */
    private fun suppressForUnderReview() {
        // appVersion is kept, so a later foreground or forced start syncs again.
        started = false
        onEventTriggers = emptyList()
        clearPendingEvents()
        // The bump voids every resolver still running; cancelling sessionJob then stops them and
        // the in-flight sync.
        bumpEpochAndDismissAll()
        sessionJob.cancel()
        sessionJob = SupervisorJob(externalScope.coroutineContext[Job])
    }

    private suspend fun resolvePlacements(
        triggerContext: ResolveCmReachPlacementUseCase.TriggerContext,
        epoch: Int,
    ) {
        // Returns only after every placement and the marquee coroutine has finished; they run at
        // the same time.
        coroutineScope {
            // Checked before launching, so a reset that happened before this coroutine ran
            // launches nothing.
            if (epoch != resetEpoch.get()) return@coroutineScope
            RENDERED_PLACEMENTS.forEach { placement ->
                launch { resolvePlacement(placement, triggerContext, epoch) }
            }
            launch { resolveMarquee(triggerContext, epoch) }
        }
    }

    /**
     * 依據 campaign 決策顯示，必要時先 delay.
     * delay 不在 coordinator dispatcher loop 內進行，不會擋住其他請求.
     */
    internal suspend fun resolvePlacement(
        placement: CmReachPlacement,
        triggerContext: ResolveCmReachPlacementUseCase.TriggerContext,
        epoch: Int,
    ) {
        val req = ResolveCmReachPlacementUseCase.Request(placement, triggerContext)
        // A failed or empty resolution is neither traced nor shown.
        val result = resolvePlacementUseCase(req).getOrNull() ?: return

        // 1. epoch 仍有效時記錄 decisionTrace
        synchronized(resetGate) {
            // The trace is recorded only if no reset or suppression has happened since the
            // trigger.
            if (epoch != resetEpoch.get()) return
            tracker.trace(result.decisionTrace)
        }

        // 2. 等 rule 選的 delayMs delay
        val outcome = result.outcome
        // Outcomes other than Show are traced but never displayed.
        if (outcome !is CmReachPlacementOutcome.Show) return
        // A zero or negative delay shows at once; delay can be cancelled, so cancelling sessionJob
        // ends the wait.
        if (outcome.delayMs > 0) {
            delay(outcome.delayMs)
        }

        // 3. delay 期間可能已重置；顯示前再檢查一次 epoch
        synchronized(resetGate) {
            // A reset during the delay bumped the epoch, so the show is skipped.
            if (epoch != resetEpoch.get()) return
            when (placement) {
                CmReachPlacement.FloatingText -> {
                    // A Show whose content does not fit this placement displays nothing.
                    val content = outcome.content as? CmReachContent.FloatingText ?: return
                    bubbleStateHolder.show(
                        CmReachBubbleContent(
                            campaignId = outcome.campaignId,
                            contentId = content.id,
                            name = content.name,
                            imageUrl = content.imageUrl,
                            clickUrl = content.clickUrl,
                            text = content.text,
                            requestId = result.decisionTrace.requestId,
                            isScheduledCampaign = outcome.isScheduledCampaign,
                        )
                    )
                }
                CmReachPlacement.FullScreen -> {
                    // Same type guard as for the bubble, for full-screen content.
                    val content = outcome.content as? CmReachContent.FullScreen ?: return
                    fullScreenStateHolder.show(
                        CmReachFullScreenContent(
                            campaignId = outcome.campaignId,
                            contentId = content.id,
                            imageUrl = content.imageUrl,
                            clickUrl = content.clickUrl,
                            text = content.text,
                            requestId = result.decisionTrace.requestId,
                            isScheduledCampaign = outcome.isScheduledCampaign,
                        )
                    )
                }
                else -> {}
            }
        }
    }

    /**
     * 跑馬燈走獨立的 [ResolveMarqueeDisplayUseCase].
     * RemoteConfig 內容不會蓋掉 CmReach 內容，也不會重新顯示使用者關閉過的內容.
     */
    internal suspend fun resolveMarquee(
        triggerContext: ResolveCmReachPlacementUseCase.TriggerContext,
        epoch: Int,
    ) {
        // A failed or empty marquee resolution leaves the current marquee as it is.
        val result = resolveMarqueeDisplayUseCase(triggerContext).getOrNull() ?: return
        synchronized(resetGate) {
            if (epoch != resetEpoch.get()) return
            // The trace is optional; RemoteConfig results may come without one.
            result.cmReachDecisionTrace?.let { tracker.trace(it) }
            when (val display = result.display) {
                is MarqueeDisplay.CmReach -> marqueeStateHolder.show(display)

                is MarqueeDisplay.RemoteConfig -> {
                    // A RemoteConfig marquee never replaces a CmReach marquee that is showing.
                    if (marqueeStateHolder.state.value.display is MarqueeDisplay.CmReach) return
                    // Content the user already dismissed is not shown again.
                    if (marqueeStateHolder.wasDismissedByUser(display.content)) return
                    marqueeStateHolder.show(display)
                }

                MarqueeDisplay.None -> {
                    // Having no content clears a RemoteConfig marquee only on AppOpen triggers;
                    // event triggers and CmReach marquees are left as they are.
                    if (triggerContext is TriggerContext.AppOpen &&
                        marqueeStateHolder.state.value.display is MarqueeDisplay.RemoteConfig
                    ) {
                        marqueeStateHolder.dismiss()
                    }
                }
            }
        }
    }
}
