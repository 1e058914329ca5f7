/*
 * Records one CM reach exposure by raising a daily channel counter and, when a campaign id is
 * given, that campaign's daily and lifetime counters, then marks scheduled campaigns as shown.
 * Daily counts restart whenever the stored Taiwan date differs from today's. All work runs inside
 * runCatching on the compute dispatcher, so exceptions from the clock or repository come back as a
 * failed Result instead of being thrown.
 */
package com.privovio.publicfeature.feature.cmreach.domain.usecase

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.sharedpreferences.cmreach.data.CmReachCampaignFreqCounter
import com.privovio.publicfeature.datacenter.model.sharedpreferences.cmreach.data.CmReachChannelFreqCounter
import com.privovio.publicfeature.datacenter.repository.cmreach.CmReachFrequencyRepository
import com.privovio.publicfeature.datacenter.repository.cmreach.clock.CmReachClock
import kotlinx.coroutines.withContext

/**
 * 記錄 CM 常駐版面曝光 UseCase。
 *
 * 追蹤：
 * - 頻率上限用的 channel/campaign counters
 * - 排程常駐版面的 idempotency（记录哪些排程常駐版面已曝光）
 *
 * 本 UseCase 只記錄內部計數。
 */
internal class RecordCmReachExposureUseCase(
    private val frequencyRepository: CmReachFrequencyRepository,
    private val clock: CmReachClock,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    data class Request(
        /** 寫入 campaign counter；null 表只寫 channel counter，也不記錄排程 id。 */
        val campaignId: String?,
        /** true 表此常駐版面來自排程；成功後須記錄 idempotency id。 */
        val isScheduledCampaign: Boolean
    )

    /**
     * 此 UseCase 不回傳業務資料，由 Result 表示成功/失敗語意。
     * error 內含底層例外。
     */
    data object Response

    /**
     * The switch to the provider's compute context wraps the whole body, so callers on any
     * dispatcher may invoke this.
     */
    suspend operator fun invoke(request: Request): Result<Response> = withContext(dispatcherProvider.compute()) {
        runCatching {
            // Read the time once so the Taiwan date and lastExposureAtMs come from the same instant.
            val now = clock.nowMs()
            val todayTw = clock.taiwanDateString(now)

            // Example: stored {dailyUsed=3, counterDateTw=yesterday} becomes 1, stored {3, today}
            // becomes 4, and no stored counter becomes 1.
            frequencyRepository.updateChannelCounter { current ->
                CmReachChannelFreqCounter(
                    dailyUsed = (current?.takeIf { it.counterDateTw == todayTw }?.dailyUsed ?: 0) + 1,
                    counterDateTw = todayTw
                )
            }

            // Without a campaign id the use case succeeds right after the channel counter is
            // written.
            val campaignId = request.campaignId ?: return@runCatching Response
            frequencyRepository.updateCampaignCounter(campaignId) { current ->
                val sameDay = current?.takeIf { it.counterDateTw == todayTw }
                // Example: stored {daily=2, lifetime=10, yesterday} becomes {daily=1, lifetime=11,
                // today}; lifetimeUsed never restarts by date.
                CmReachCampaignFreqCounter(
                    dailyUsed = (sameDay?.dailyUsed ?: 0) + 1,
                    lifetimeUsed = (current?.lifetimeUsed ?: 0) + 1,
                    lastExposureAtMs = now,
                    counterDateTw = todayTw
                )
            }

            // This is reached only after both counter updates returned, so a throwing update
            // leaves the id unrecorded.
            if (request.isScheduledCampaign) {
                frequencyRepository.addShownScheduledCampaignId(campaignId)
            }

            Response
        }
    }
}
