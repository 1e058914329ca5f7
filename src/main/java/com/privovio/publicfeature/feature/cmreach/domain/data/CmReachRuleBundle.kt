package com.privovio.publicfeature.feature.cmreach.domain.data

import com.privovio.publicfeature.datacenter.repository.cmreach.data.RepoCmReachRuleBundle

/**
 * serverTimeMs and channelDailyCap are copied across as nullable values, with no fallback applied
 * during conversion.
 */
data class CmReachRuleBundle(
    val requestId: String,
    val serverTimeMs: Long?,
    val campaigns: List<CmReachCampaign>,
    val channelDailyCap: Int?,
    val channelDailyUsedSnapshot: Int,
    val defaults: Map<CmReachPlacement, CmReachContent>,
) {

    companion object {

        /**
         * Repo model → Domain model
         */
        internal fun RepoCmReachRuleBundle.toDomain(): CmReachRuleBundle = CmReachRuleBundle(
            requestId = requestId,
            serverTimeMs = serverTimeMs,
            campaigns = campaigns.map { with(CmReachCampaign) { it.toDomain() } },
            channelDailyCap = channelDailyCap,
            channelDailyUsedSnapshot = channelDailyUsedSnapshot,
            defaults = defaults.entries.associate { (placementKey, content) ->
                with(CmReachPlacement) { placementKey.toDomain() } to with(CmReachContent) {
                    content.toDomain()
                }
            },
        )
    }
}
