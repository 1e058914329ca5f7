/*
 * Decides, for one placement request, whether to show a campaign's content, a default content, or
 * nothing, and pairs each such outcome with a decision trace. invoke reads the clock once and runs
 * three short-circuit guards, then hands off to resolve. resolve filters the cached bundle's
 * campaigns, applies a channel-wide daily cap, checks each candidate's active window and trigger,
 * and passes frequency limits to CheckCmReachFrequencyCapUseCase. Rejections are gathered as
 * (campaignId, reason) pairs in candidate order; they feed both the trace's rejected IDs and the
 * final failure reason. Every return path builds its trace through buildTrace, so the trace fields
 * are filled the same way for SKIPPED, FAIL and PASS.
 */
package com.privovio.publicfeature.feature.cmreach.domain.usecase

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.appstate.AppStateRepository
import com.privovio.publicfeature.datacenter.repository.appstate.isUnderReview
import com.privovio.publicfeature.datacenter.repository.cmreach.CmReachFrequencyRepository
import com.privovio.publicfeature.datacenter.repository.cmreach.CmReachRuleBundleRepository
import com.privovio.publicfeature.datacenter.repository.cmreach.clock.CmReachClock
import com.privovio.publicfeature.feature.cmreach.domain.data.CmReachCampaign
import com.privovio.publicfeature.feature.cmreach.domain.data.CmReachDecisionTrace
import com.privovio.publicfeature.feature.cmreach.domain.data.CmReachPlacement
import com.privovio.publicfeature.feature.cmreach.domain.data.CmReachPlacementOutcome
import com.privovio.publicfeature.feature.cmreach.domain.data.CmReachRuleBundle
import com.privovio.publicfeature.feature.cmreach.domain.data.CmReachTrigger
import com.privovio.publicfeature.utils.extension.rethrowIfCancelled
import kotlinx.coroutines.withContext
import java.util.UUID

/**
 * 解析單一 placement 的在地決策。
 *
 * ## 流程
 *
 * 1. 取得快取的 rule bundle，不存在則產生 `SKIPPED` + reason = NoRuleBundle，outcome = Hide
 * 2. 審核狀態檢查，命中 → decisionTrace.result = SKIPPED + reason = AppUnderReview，outcome = Hide
 * 3. PlacementNotRendered 檢查（無 native 元件渲染的 placement 不解析），
 *    命中 → SKIPPED + reason = PlacementNotRendered，outcome = Hide（短路，不算 frequency）
 * 4. 篩出 in_app 且 content.placement 相符的 campaign；channelDailyCap 已達標
 *    → Hide + decisionTrace = FAIL + reason = `ClientChannelDailyCapExceeded`
 * 5. 逐一對每個 campaign 跑：
 *    a. 活動期間檢查（NotActive）
 *    b. Trigger 比對
 *    c. 頻率門檻（透過 CheckCmReachFrequencyCapUseCase）
 * 6. 在通過頻率門檻的 campaign 中挑 priority 最小者 → Show content；trace = PASS
 * 7. 若 0 個通過：
 *    a. defaults[placement] 存在 → Show default + reason = DefaultFallback + result = PASS
 *    b. 都沒 → Hide + decisionTrace = FAIL + 第一個被拒原因（無則 NoEligibleCampaign）
 *
 * ## Cancellation 處理
 *
 * 主體包 `runCatching` + `rethrowIfCancelled()` —— 這樣 cancellation 會被重新拋出讓呼叫端
 * 的 coroutine scope 取消；非 cancellation 例外以失敗的 [Result] 回傳。
 */
internal class ResolveCmReachPlacementUseCase(
    private val ruleBundleRepository: CmReachRuleBundleRepository,
    private val frequencyRepository: CmReachFrequencyRepository,
    private val checkFrequencyCapUseCase: CheckCmReachFrequencyCapUseCase,
    private val clock: CmReachClock,
    private val appStateRepository: AppStateRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) {

    /**
     * Input for one resolution. placement selects which campaigns are candidates, and
     * triggerContext decides which trigger types can match.
     */
    data class Request(
        val placement: CmReachPlacement,
        val triggerContext: TriggerContext,
    )

    /**
     * 解析結果：包含 outcome 與 decisionTrace。
     */
    data class Response(
        val outcome: CmReachPlacementOutcome,
        val decisionTrace: CmReachDecisionTrace,
    )

    /**
     * Describes what prompted the resolution. evaluateTrigger treats ColdStart and Foreground
     * alike, and only Event carries a name and params to match.
     */
    sealed class TriggerContext {
        sealed class AppOpen : TriggerContext() {
            data object ColdStart : AppOpen()
            data object Foreground : AppOpen()
        }

        data class Event(
            val eventName: String,
            val params: Map<String, String>,
        ) : TriggerContext()
    }

    /**
     * Runs on the compute dispatcher. nowMs is read once, so every window check, cap check and
     * trace in one call uses the same instant.
     */
    suspend operator fun invoke(request: Request): Result<Response> = withContext(dispatcherProvider.compute()) {
        runCatching {
            val nowMs = clock.nowMs()
            // The bundle is loaded before the review and placement guards so that those two
            // SKIPPED traces can carry its requestId. The NoRuleBundle trace has none, so
            // buildTrace gives it a generated fallback ID.
            val ruleBundle = ruleBundleRepository.getCachedRuleBundle()?.let { with(CmReachRuleBundle) { it.toDomain() } }
            if (ruleBundle == null) {
                return@runCatching skippedResponse(
                    placement = request.placement,
                    nowMs = nowMs,
                    reason = REASON_NO_RULE_BUNDLE,
                )
            }

            // 上架審核狀態：審核期內一律不解析渲染
            if (appStateRepository.isUnderReview()) {
                return@runCatching skippedResponse(
                    placement = request.placement,
                    nowMs = nowMs,
                    reason = REASON_UNDER_REVIEW,
                    requestId = ruleBundle.requestId,
                )
            }

            // placement 無 native 元件渲染 → 短路 SKIPPED+PlacementNotRendered，不解析
            if (request.placement !in RENDERABLE_PLACEMENTS) {
                // This check runs only after a bundle exists and the app is not under review.
                // Because of that ordering, a non-renderable placement can still report
                // NoRuleBundle or AppUnderReview instead.
                return@runCatching skippedResponse(
                    placement = request.placement,
                    nowMs = nowMs,
                    reason = REASON_PLACEMENT_NOT_RENDERED,
                    requestId = ruleBundle.requestId,
                )
            }

            resolve(ruleBundle, request, nowMs)
        }.rethrowIfCancelled()
    }

    /**
     * Picks the winner or the fallback. It assumes invoke has already confirmed that a bundle is
     * present and that the placement is renderable.
     */
    private suspend fun resolve(
        ruleBundle: CmReachRuleBundle,
        request: Request,
        nowMs: Long,
    ): Response {
        val placement = request.placement
        // A campaign with null content can never match, because placement is non-null. This
        // guarantees later that the winner's content exists.
        val candidates = ruleBundle.campaigns.filter {
            it.channel == CHANNEL_IN_APP && it.content?.placement == placement
        }

        // 通道級日 cap 預檢（只擋 in_app channel）
        if (isChannelDailyCapExceeded(ruleBundle, nowMs)) {
            // The cap is checked before any campaign and before defaults, so an exceeded cap hides
            // the placement even when a default exists. It lists every candidate as rejected,
            // although none of them were evaluated.
            return failResponse(
                ruleBundle = ruleBundle,
                placement = placement,
                nowMs = nowMs,
                reason = REASON_CHANNEL_DAILY_CAP_EXCEEDED,
                rejectedCampaignIds = candidates.map { it.id },
            )
        }

        // Fetched once for the whole loop and used only by Scheduled triggers, to skip campaigns
        // already shown.
        val shownScheduledIds = frequencyRepository.getShownScheduledCampaignIds()

        // Order matters: the first entry becomes the FAIL reason, and the list's IDs become
        // rejectedCampaignIds.
        val rejectedReasons = mutableListOf<Pair<String, String>>()
        val eligibleCandidates = mutableListOf<PassingCandidate>()

        for (campaign in candidates) {
            // 活動期間 / Trigger 比對
            val triggerEval = evaluateTrigger(
                campaign = campaign,
                triggerContext = request.triggerContext,
                nowMs = nowMs,
                shownScheduledIds = shownScheduledIds,
            )
            // Rejects on a window or trigger mismatch before the frequency use case runs, so
            // campaigns that fail here never reach the frequency check.
            if (triggerEval.reason != null) {
                rejectedReasons.add(campaign.id to triggerEval.reason)
                continue
            }

            // 頻率門檻
            val freqResult = checkFrequencyCapUseCase(
                CheckCmReachFrequencyCapUseCase.Request(
                    campaign = campaign,
                    nowMs = nowMs,
                    serverTimeMs = ruleBundle.serverTimeMs,
                ),
            ).getOrNull()

            // A failed frequency Result is folded into a rejection instead of aborting the whole
            // resolution.
            if (freqResult == null) {
                rejectedReasons.add(campaign.id to REASON_FREQUENCY_CHECK_FAILED)
                continue
            }
            // A failing check without its own reason falls back to FrequencyCheckFailed, so each
            // rejection still has a non-null reason.
            if (!freqResult.passed) {
                rejectedReasons.add(
                    campaign.id to (freqResult.reason ?: REASON_FREQUENCY_CHECK_FAILED),
                )
                continue
            }

            // The trigger's delay is kept with the campaign so the winner's Show outcome can carry
            // it.
            eligibleCandidates.add(
                PassingCandidate(campaign = campaign, delayMs = triggerEval.delayMs),
            )
        }

        // 挑 priority 最小者
        val winner = eligibleCandidates.minByOrNull { (campaign) -> campaign.priority }
        // minByOrNull returns the first minimum. For priorities [5, 2, 2] the earlier 2 wins, and
        // the other two are appended as LowerPriority after all earlier rejections.
        if (winner != null) {
            // Reference inequality excludes only the winner instance, so an equal-priority twin is
            // still recorded as a loser.
            eligibleCandidates.filter { it !== winner }.forEach { loser ->
                rejectedReasons.add(loser.campaign.id to REASON_LOWER_PRIORITY)
            }

            // Cannot throw here, because the candidate filter already required content whose
            // placement matches.
            val winnerContent = checkNotNull(winner.campaign.content)
            val outcome = CmReachPlacementOutcome.Show(
                campaignId = winner.campaign.id,
                content = winnerContent,
                delayMs = winner.delayMs,
                isScheduledCampaign = winner.campaign.trigger is CmReachTrigger.Scheduled,
            )
            // PASS with a null reason. rejectedCampaignIds includes the trigger and frequency
            // rejections as well as the lower-priority losers.
            val trace = buildTrace(
                requestId = ruleBundle.requestId,
                nowMs = nowMs,
                result = "PASS",
                campaignId = winner.campaign.id,
                outcomeContentId = winnerContent.id,
                reason = null,
                placement = placement,
                rejectedCampaignIds = rejectedReasons.map { it.first },
            )
            return Response(outcome, trace)
        }

        // 0 個通過：default fallback 或 hide
        val defaultContent = ruleBundle.defaults[placement]
        // A default is used only when no campaign survived. campaignId is null and delay is zero,
        // and the trace still lists every rejected campaign.
        if (defaultContent != null) {
            val outcome = CmReachPlacementOutcome.Show(
                campaignId = null,
                content = defaultContent,
                delayMs = 0L,
                isScheduledCampaign = false,
            )
            val trace = buildTrace(
                requestId = ruleBundle.requestId,
                nowMs = nowMs,
                result = "PASS",
                campaignId = null,
                outcomeContentId = defaultContent.id,
                reason = REASON_DEFAULT_FALLBACK,
                placement = placement,
                rejectedCampaignIds = rejectedReasons.map { it.first },
            )
            return Response(outcome, trace)
        }

        // This takes the first rejection in candidate order. If A failed with NotActive and B with
        // ScheduledNotDue, the reason is NotActive; with no candidates at all it is
        // NoEligibleCampaign.
        val finalReason = rejectedReasons.firstOrNull()?.second ?: REASON_NO_ELIGIBLE_CAMPAIGN
        return failResponse(
            ruleBundle = ruleBundle,
            placement = placement,
            nowMs = nowMs,
            reason = finalReason,
            rejectedCampaignIds = rejectedReasons.map { it.first },
        )
    }

    /**
     * Compares the larger of the local and server usage counts against the bundle's cap, counting
     * days by Taiwan date strings.
     */
    private suspend fun isChannelDailyCapExceeded(ruleBundle: CmReachRuleBundle, nowMs: Long): Boolean {
        val cap = ruleBundle.channelDailyCap ?: return false
        // A null cap or a cap of zero or below disables the channel limit entirely.
        if (cap <= 0) return false
        val todayTw = clock.taiwanDateString(nowMs)
        val localCounter = frequencyRepository.getChannelCounter()
        // A local counter stamped with another Taiwan date counts as zero, so the count resets
        // when the day changes.
        val localUsed = localCounter
            ?.takeIf { it.counterDateTw == todayTw }
            ?.dailyUsed
            ?: 0
        // server used 只在 serverTime 缺席或與今日（台灣時間）同日時才採信
        val serverTimeMs = ruleBundle.serverTimeMs
        // Example: cap 3, local 2 today, server snapshot 3. If serverTime falls on the same Taiwan
        // day, max(2,3)=3≥3 and the placement is blocked. If serverTime is from the previous day,
        // serverUsed becomes 0, max is 2, and the placement is allowed.
        val shouldTrustServer = serverTimeMs == null ||
            clock.taiwanDateString(serverTimeMs) == todayTw
        val serverUsed = if (shouldTrustServer) ruleBundle.channelDailyUsedSnapshot else 0
        return maxOf(localUsed, serverUsed) >= cap
    }

    /**
     * A non-null reason means rejected. delayMs is meaningful only for a match.
     */
    private data class TriggerEvaluation(
        val delayMs: Long = 0L,
        val reason: String? = null,
    )

    /**
     * The window bounds are inclusive: nowMs equal to start or end still passes. A missing bound
     * leaves that side open.
     */
    private fun evaluateTrigger(
        campaign: CmReachCampaign,
        triggerContext: TriggerContext,
        nowMs: Long,
        shownScheduledIds: Set<String>,
    ): TriggerEvaluation {
        campaign.activeStartAtMs?.let { start ->
            if (nowMs < start) return TriggerEvaluation(reason = REASON_NOT_ACTIVE)
        }
        campaign.activeEndAtMs?.let { end ->
            if (nowMs > end) return TriggerEvaluation(reason = REASON_NOT_ACTIVE)
        }

        /**
         * The trigger type chooses which context it accepts. A mismatch between the trigger type
         * and the context gives TriggerNotMatched, not an error.
         */
        return when (val trigger = campaign.trigger) {
            is CmReachTrigger.Scheduled -> when (triggerContext) {
                is TriggerContext.AppOpen -> when {
                    // Due once nowMs reaches scheduledAtMs. Scheduled campaigns are then limited
                    // to one showing per ID through shownScheduledIds.
                    trigger.scheduledAtMs > nowMs ->
                        TriggerEvaluation(reason = REASON_SCHEDULED_NOT_DUE)

                    campaign.id in shownScheduledIds ->
                        TriggerEvaluation(reason = REASON_SCHEDULED_ALREADY_SHOWN)

                    else -> TriggerEvaluation()
                }
                else -> TriggerEvaluation(reason = REASON_TRIGGER_NOT_MATCHED)
            }
            is CmReachTrigger.OnEvent -> when (triggerContext) {
                is TriggerContext.Event -> {
                    val eventMatch = triggerContext.eventName == trigger.eventName
                    // Every trigger param must be present with an equal value, while extra context
                    // params are ignored. Empty trigger params always match.
                    val paramsMatch = trigger.params.all { (k, v) -> triggerContext.params[k] == v }
                    if (!eventMatch || !paramsMatch) {
                        TriggerEvaluation(reason = REASON_TRIGGER_NOT_MATCHED)
                    } else {
                        // Converts seconds to milliseconds, so delaySec 5 yields a 5000 ms delay.
                        TriggerEvaluation(delayMs = trigger.delaySec * MILLIS_PER_SECOND)
                    }
                }
                else -> TriggerEvaluation(reason = REASON_TRIGGER_NOT_MATCHED)
            }
            // Unknown triggers are rejected with their own reason, which keeps them apart from
            // ordinary mismatches in the trace.
            CmReachTrigger.Unknown -> TriggerEvaluation(reason = REASON_TRIGGER_UNKNOWN)
        }
    }

    /**
     * Carries the delay from evaluateTrigger to the Show outcome, since the campaign itself holds
     * only the raw delay.
     */
    private data class PassingCandidate(
        val campaign: CmReachCampaign,
        val delayMs: Long,
    )

    /**
     * Used by the guards in invoke. It always hides and records no rejected campaigns, because no
     * campaign was evaluated.
     */
    private fun skippedResponse(
        placement: CmReachPlacement,
        nowMs: Long,
        reason: String,
        requestId: String? = null,
    ): Response {
        return Response(
            outcome = CmReachPlacementOutcome.Hide,
            decisionTrace = buildTrace(
                requestId = requestId,
                nowMs = nowMs,
                result = "SKIPPED",
                campaignId = null,
                outcomeContentId = null,
                reason = reason,
                placement = placement,
                rejectedCampaignIds = emptyList(),
            ),
        )
    }

    /**
     * Hides with a FAIL trace that carries the bundle's requestId and no campaign or content ID.
     */
    private fun failResponse(
        ruleBundle: CmReachRuleBundle,
        placement: CmReachPlacement,
        nowMs: Long,
        reason: String,
        rejectedCampaignIds: List<String>,
    ): Response {
        return Response(
            outcome = CmReachPlacementOutcome.Hide,
            decisionTrace = buildTrace(
                requestId = ruleBundle.requestId,
                nowMs = nowMs,
                result = "FAIL",
                campaignId = null,
                outcomeContentId = null,
                reason = reason,
                placement = placement,
                rejectedCampaignIds = rejectedCampaignIds,
            ),
        )
    }

    /**
     * Creates a new traceId for every decision. A null or empty requestId becomes the fallback
     * prefix plus a random UUID, so the trace is never left without a request ID.
     */
    private fun buildTrace(
        requestId: String?,
        nowMs: Long,
        result: String,
        campaignId: String?,
        outcomeContentId: String?,
        reason: String?,
        placement: CmReachPlacement,
        rejectedCampaignIds: List<String>,
    ): CmReachDecisionTrace {
        return CmReachDecisionTrace(
            traceId = UUID.randomUUID().toString(),
            requestId = requestId.orEmpty().ifEmpty { FALLBACK_REQUEST_ID_PREFIX + UUID.randomUUID() },
            decisionTimeMs = nowMs,
            result = result,
            campaignId = campaignId,
            outcomeContentId = outcomeContentId,
            reason = reason,
            placement = placement.rawValue,
            rejectedCampaignIds = rejectedCampaignIds,
        )
    }

    /**
     * The reason strings are public so callers can match on them. The in_app channel and the
     * renderable set decide which campaigns and placements are considered at all.
     */
    companion object {
        private const val MILLIS_PER_SECOND = 1000L
        private const val CHANNEL_IN_APP = "in_app"

        const val REASON_NO_RULE_BUNDLE = "NoRuleBundle"

        /** 上架審核中：解析時短路。 */
        const val REASON_UNDER_REVIEW = "AppUnderReview"

        /** placement 無 native 元件渲染：短路 SKIPPED，不解析。 */
        const val REASON_PLACEMENT_NOT_RENDERED = "PlacementNotRendered"

        const val REASON_NO_ELIGIBLE_CAMPAIGN = "NoEligibleCampaign"
        const val REASON_NOT_ACTIVE = "NotActive"
        const val REASON_TRIGGER_UNKNOWN = "TriggerUnknown"
        const val REASON_TRIGGER_NOT_MATCHED = "TriggerNotMatched"
        const val REASON_SCHEDULED_NOT_DUE = "ScheduledNotDue"
        const val REASON_SCHEDULED_ALREADY_SHOWN = "ScheduledAlreadyShown"
        const val REASON_LOWER_PRIORITY = "LowerPriority"
        const val REASON_FREQUENCY_CHECK_FAILED = "FrequencyCheckFailed"
        const val REASON_CHANNEL_DAILY_CAP_EXCEEDED = "ClientChannelDailyCapExceeded"
        const val REASON_DEFAULT_FALLBACK = "DefaultFallback"

        private const val FALLBACK_REQUEST_ID_PREFIX = "req-client-"

        /** app 端可渲染的 placement 集合；其餘視為「不渲染」→ SKIPPED+PlacementNotRendered 短路。 */
        private val RENDERABLE_PLACEMENTS = setOf(
            CmReachPlacement.FloatingText,
            CmReachPlacement.FullScreen,
            CmReachPlacement.Marquee,
        )
    }
}
