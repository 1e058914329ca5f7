package com.privovio.publicfeature.feature.cmreach.domain.usecase

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.cmreach.CmReachFrequencyRepository
import com.privovio.publicfeature.datacenter.repository.cmreach.clock.CmReachClock
import com.privovio.publicfeature.feature.cmreach.domain.data.CmReachCampaign
import kotlinx.coroutines.withContext

/**
 * ═══════════════════════════════════════════════════════════
 * CmReach – 頻控檢查 UseCase
 * ───────────────────────────────────────────────────────────
 * 單一活動觀點，判定「現在」這個活動能不能秀。
 *
 * 順序固定：
 *   B. daily cap  — local counter 或 /session daily_used_snapshot 任一 ≥ dailyCap
 *   C. lifetime cap — local counter 或 /session lifetime_used_snapshot 任一 ≥ lifetimeCap
 *   D. interval   — now − max(local lastExposureAtMs, /session last_exposure_at_ms)
 *      < intervalSec → false
 *
 * 伺服器快照保護：
 *   伺服器快照與本地 counter 取較大者當 baseline。
 * ═══════════════════════════════════════════════════════════
 */
internal class CheckCmReachFrequencyCapUseCase(
    private val frequencyRepository: CmReachFrequencyRepository,
    private val clock: CmReachClock,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * @param campaign 當前要判定的活動
     * @param nowMs 現在時間（millis）
     * @param serverTimeMs 伺服器時間（用來判斷快照是否屬於今日台灣日期），null → 視快照為今日
     */
    data class Request(
        val campaign: CmReachCampaign,
        val nowMs: Long,
        val serverTimeMs: Long?
    )

    /**
     * @param passed true → 當前 campaign 可以秀
     * @param reason passed=false 時的原因：
     *  - "ClientDailyCapExceeded"
     *  - "ClientLifetimeCapExceeded"
     *  - "ClientIntervalNotElapsed"
     */
    data class Response(
        val passed: Boolean,
        val reason: String?
    )

    suspend operator fun invoke(request: Request): Result<Response> {
        return withContext(dispatcherProvider.compute()) {
            // Any exception from the repository or the checks becomes a failed Result instead of
            // being thrown to the caller.
            runCatching {
                val campaign = request.campaign
                val nowMs = request.nowMs
                val allCounters = frequencyRepository.getCampaignCounters()
                val localCounter = allCounters[campaign.id]

                // 伺服器快照若不是今日台灣日期，daily used 快照不採用。
                // serverTimeMs 為 null → 視快照為今日
                val todayDate = clock.taiwanDateString(nowMs)
                // A null serverTimeMs counts the daily snapshot as today's. Otherwise the snapshot
                // is used only if both times fall on the same Taiwan date.
                val isSnapshotToday = request.serverTimeMs
                    ?.let { clock.taiwanDateString(it) == todayDate }
                    ?: true
                val snapshotDailyUsed = if (isSnapshotToday) campaign.dailyUsedSnapshot else 0
                // local counter 只在日期為今日時採用
                val localDailyUsed =
                    localCounter?.takeIf { it.counterDateTw == todayDate }?.dailyUsed ?: 0

                // The larger of the local and server counts is used, so a lagging source cannot
                // allow extra exposures. For example, local 2, snapshot 3 and dailyCap 3 gives
                // blocked.
                val dailyUsed = maxOf(localDailyUsed, snapshotDailyUsed)
                // Lifetime counts do not depend on the date, so no date check applies here.
                val lifetimeUsed = maxOf(localCounter?.lifetimeUsed ?: 0, campaign.lifetimeUsedSnapshot)
                // A value of 0 means neither source has an exposure. It becomes null, so the
                // interval check is skipped.
                val lastExposureAtMs = maxOf(
                    localCounter?.lastExposureAtMs ?: 0L,
                    campaign.lastExposureAtMsSnapshot ?: 0L
                ).takeIf { it > 0 }

                // Only the first matching reason is reported, in the order daily, lifetime,
                // interval. A cap or interval of 0 or less disables that check. For example,
                // intervalSec 60 with 30000 ms elapsed gives blocked.
                val reason = when {
                    // B. daily cap
                    campaign.dailyCap > 0 && dailyUsed >= campaign.dailyCap ->
                        REASON_DAILY_CAP_EXCEEDED

                    // C. lifetime cap
                    (campaign.lifetimeCap ?: 0) > 0 &&
                        lifetimeUsed >= checkNotNull(campaign.lifetimeCap) ->
                        REASON_LIFETIME_CAP_EXCEEDED

                    // D. interval
                    campaign.intervalSec > 0 && lastExposureAtMs != null &&
                        nowMs - lastExposureAtMs < campaign.intervalSec * MILLIS_PER_SECOND ->
                        REASON_INTERVAL_NOT_ELAPSED

                    else -> null
                }
                Response(passed = reason == null, reason = reason)
            }
        }
    }

    companion object {
        private const val MILLIS_PER_SECOND = 1000L

        const val REASON_DAILY_CAP_EXCEEDED = "ClientDailyCapExceeded"
        const val REASON_LIFETIME_CAP_EXCEEDED = "ClientLifetimeCapExceeded"
        const val REASON_INTERVAL_NOT_ELAPSED = "ClientIntervalNotElapsed"
    }
}
