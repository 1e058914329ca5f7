/*
 * Refreshes the CMReach rule bundle, then prunes the frequency counters so they keep only
 * campaigns present in the new bundle. invoke runs on the compute dispatcher. Anything thrown
 * inside comes back as a failed Result passed through rethrowIfCancelled.
 */
package com.privovio.publicfeature.feature.cmreach.domain.usecase

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.appstate.AppStateRepository
import com.privovio.publicfeature.datacenter.repository.appstate.isUnderReview
import com.privovio.publicfeature.datacenter.repository.cmreach.CmReachFrequencyRepository
import com.privovio.publicfeature.datacenter.repository.cmreach.CmReachRuleBundleRepository
import com.privovio.publicfeature.datacenter.repository.cmreach.clock.CmReachClock
import com.privovio.publicfeature.feature.cmreach.domain.data.CmReachRuleBundle
import com.privovio.publicfeature.utils.extension.rethrowIfCancelled
import kotlinx.coroutines.withContext

/**
 * 同步 CmReach rule bundle。
 *
 * 1. 審核中 → [Response.SuppressedUnderReview]，不同步
 * 2. 同步 rule bundle（快取未過期且非 force refresh 時用快取；伺服器時間由 repository 寫進 [CmReachClock]）
 * 3. 清掉已不在 bundle 內的 campaign 頻率計數
 */
internal class SyncCmReachRuleBundleUseCase(
    private val cmReachRuleBundleRepository: CmReachRuleBundleRepository,
    private val cmReachFrequencyRepository: CmReachFrequencyRepository,
    private val cmReachClock: CmReachClock,
    private val appStateRepository: AppStateRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) {

    data class Request(
        val appVersion: String,
        val forceRefresh: Boolean,
    )

    /**
     * SuppressedUnderReview is a successful Result carrying no bundle, distinct from a failed one.
     */
    sealed class Response {
        data class Synced(val ruleBundle: CmReachRuleBundle) : Response()

        data object SuppressedUnderReview : Response()
    }

    suspend operator fun invoke(request: Request): Result<Response> = withContext(dispatcherProvider.compute()) {
        runCatching {
            // Checked before any sync or counter work, so nothing changes under review.
            if (appStateRepository.isUnderReview()) return@runCatching Response.SuppressedUnderReview
            val ruleBundle = with(CmReachRuleBundle) {
                cmReachRuleBundleRepository.syncRuleBundle(request.appVersion, request.forceRefresh).getOrThrow().toDomain()
            }
            val campaignIds = ruleBundle.campaigns.mapTo(HashSet()) { it.id }
            // Keeps only counters whose key is a current campaign id: counters for A, B and C with
            // bundle campaigns A and C keep A and C. An empty bundle clears every counter.
            cmReachFrequencyRepository.updateCampaignCounters { counters -> counters.filterKeys { it in campaignIds } }
            Response.Synced(ruleBundle)
        }.rethrowIfCancelled()
    }
}
