/*
 * Turns a stored rule-bundle campaign into the app's candidate-campaign model, filling defaults
 * for absent fields. The conversion runs through trigger and content converters imported from
 * their own companions. Usage counts and last exposure are copied in as snapshot values alongside
 * the campaign's caps and interval.
 */
package com.privovio.publicfeature.datacenter.repository.cmreach.data

import com.privovio.publicfeature.datacenter.repository.cmreach.data.RepoCmReachContent.Companion.toDomain
import com.privovio.publicfeature.datacenter.repository.cmreach.data.RepoCmReachTrigger.Companion.toDomain

/**
 * 內部領域 model：候選 campaign。
 */
data class RepoCmReachCampaign(
    val id: String,
    val channel: String,                          // channel name
    val activeStartAtMs: Long?,                   // campaign-level active window start
    val activeEndAtMs: Long?,                     // campaign-level active window end
    val trigger: RepoCmReachTrigger,              // campaign-level trigger
    val priority: Int,                            // 未提供時為 Int.MAX_VALUE
    val intervalSec: Long,                        // campaign-level 反覆曝光間隔
    val dailyCap: Int,                            // campaign-level 日上限
    val lifetimeCap: Int?,                        // campaign-level 終身上限（nullable）
    // Snapshot fields，由 CmReachStoredRuleBundle.Campaign 帶入。
    val dailyUsedSnapshot: Int,
    val lifetimeUsedSnapshot: Int,
    val lastExposureAtMsSnapshot: Long?,
    val content: RepoCmReachContent?,             // outcome 內容
) {
    companion object {
        /**
         * CM 端 [CmReachStoredRuleBundle.Campaign] → mobile 內部 model；沒有 id 時回傳 null。
         */
        internal fun CmReachStoredRuleBundle.Campaign.toDomain(): RepoCmReachCampaign? {
            // Without an id no model is built, so callers get null and must skip that campaign.
            val campaignId = id ?: return null
            // A missing priority becomes Int.MAX_VALUE (2147483647). A missing interval, daily cap
            // or used count becomes 0, and a missing channel becomes an empty string. Lifetime cap
            // and last exposure stay null.
            return RepoCmReachCampaign(
                id = campaignId,
                channel = channel.orEmpty(),
                activeStartAtMs = activeStartAtMs,
                activeEndAtMs = activeEndAtMs,
                trigger = trigger.toDomain(),
                priority = priority?.toInt() ?: Int.MAX_VALUE,
                intervalSec = intervalSec?.toLong() ?: 0L,
                dailyCap = dailyCap ?: 0,
                lifetimeCap = lifetimeCap,
                dailyUsedSnapshot = dailyUsed?.toInt() ?: 0,
                lifetimeUsedSnapshot = lifetimeUsed?.toInt() ?: 0,
                lastExposureAtMsSnapshot = lastExposureAtMs,
                content = content?.toDomain(),
            )
        }
    }
}
