/*
 * Resets the CM reach system by clearing the frequency counters, the event queue and the rule
 * bundle cache, in that order. Each clear is tried on its own, and invoke returns Unit, so callers
 * cannot tell whether any step failed.
 */
package com.privovio.publicfeature.feature.cmreach.domain.usecase

import com.privovio.publicfeature.datacenter.repository.cmreach.CmReachEventQueueRepository
import com.privovio.publicfeature.datacenter.repository.cmreach.CmReachFrequencyRepository
import com.privovio.publicfeature.datacenter.repository.cmreach.CmReachRuleBundleRepository
import java.util.concurrent.CancellationException

/**
 * 重置 CM 常駐半頁廣告系統。
 *
 * 執行：
 * 1. FrequencyCounter → 清空
 * 2. EventQueue → 清空
 * 3. RuleBundle 快取 → 清空
 */
internal class ResetCmReachUseCase(
    private val frequencyRepository: CmReachFrequencyRepository,
    private val eventQueueRepository: CmReachEventQueueRepository,
    private val ruleBundleRepository: CmReachRuleBundleRepository
) {
    suspend operator fun invoke() {
        // Wrapping each clear as a suspend lambda lets one try/catch guard every step separately.
        for (step in listOf<suspend () -> Unit>(
            { frequencyRepository.clear() },
            { eventQueueRepository.clearQueue() },
            { ruleBundleRepository.clearCache() }
        )) {
            try {
                // Every clear is attempted, even after an earlier one failed.
                step()
            } catch (e: CancellationException) {
                // Rethrowing cancellation stops the remaining clears so the calling coroutine can
                // end promptly.
                throw e
            } catch (_: Throwable) {
                // 取消以外的錯誤一律吞掉，繼續清下一項。
            }
        }
    }
}
