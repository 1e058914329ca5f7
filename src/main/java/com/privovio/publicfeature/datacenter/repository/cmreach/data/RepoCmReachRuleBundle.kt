/*
 * Converts a stored rule bundle into the domain bundle. Campaigns whose conversion returns null
 * are dropped, and only the in-app channel's cap and usage are kept. A missing request id becomes
 * an empty string, while the server time is passed through unchanged.
 */
package com.privovio.publicfeature.datacenter.repository.cmreach.data

import com.privovio.publicfeature.datacenter.repository.cmreach.data.RepoCmReachCampaign.Companion.toDomain
import com.privovio.publicfeature.datacenter.repository.cmreach.data.RepoCmReachContent.Companion.toDomain

/**
 * 規則束。
 */
data class RepoCmReachRuleBundle(
    val requestId: String,
    val serverTimeMs: Long?,
    val campaigns: List<RepoCmReachCampaign>,
    val channelDailyCap: Int?,
    val channelDailyUsedSnapshot: Int,
    val defaults: Map<RepoCmReachPlacement, RepoCmReachContent>,
) {
    companion object {
        private const val CHANNEL_IN_APP = "in_app"

        /**
         * Declared inside the companion, so other files call it through a companion import, as
         * this file does for campaigns and content.
         */
        internal fun CmReachStoredRuleBundle.toDomain(): RepoCmReachRuleBundle {
            // With no caps map or no in_app entry, the cap stays null and the used snapshot falls
            // back to 0.
            val inAppCap = channelCaps?.get(CHANNEL_IN_APP)
            return RepoCmReachRuleBundle(
                requestId = requestId.orEmpty(),
                serverTimeMs = serverTimeMs,
                campaigns = campaigns.orEmpty().mapNotNull { it.toDomain() },
                channelDailyCap = inAppCap?.dailyCap,
                channelDailyUsedSnapshot = inAppCap?.dailyUsed ?: 0,
                // 無法辨識的位置或內容會被略過
                defaults = defaults.orEmpty().mapNotNull { (key, value) ->
                    val placement = RepoCmReachPlacement.fromRawValue(key) ?: return@mapNotNull null
                    val content = value.toDomain() ?: return@mapNotNull null
                    placement to content
                }.toMap(),
            )
        }
    }
}
