package com.privovio.publicfeature.feature.cmreach.domain.data

import com.privovio.publicfeature.datacenter.repository.cmreach.data.RepoCmReachCampaign
import com.privovio.publicfeature.feature.cmreach.domain.data.CmReachContent.Companion.toDomain
import com.privovio.publicfeature.feature.cmreach.domain.data.CmReachTrigger.Companion.toDomain

/**
 * The Snapshot fields are immutable copies of the record's values, so they do not change when
 * usage is later recorded elsewhere.
 */
data class CmReachCampaign(
    val id: String,
    val channel: String,
    val activeStartAtMs: Long?,
    val activeEndAtMs: Long?,
    val trigger: CmReachTrigger,
    val priority: Int,
    val intervalSec: Long,
    val dailyCap: Int,
    val lifetimeCap: Int?,
    val dailyUsedSnapshot: Int,
    val lifetimeUsedSnapshot: Int,
    val lastExposureAtMsSnapshot: Long?,
    val content: CmReachContent?
) {
    companion object {
        internal fun RepoCmReachCampaign.toDomain(): CmReachCampaign {
            // A null content stays null through the safe call, while trigger is mapped with no
            // null check.
            return CmReachCampaign(
                id = this.id,
                channel = this.channel,
                activeStartAtMs = this.activeStartAtMs,
                activeEndAtMs = this.activeEndAtMs,
                trigger = trigger.toDomain(),
                priority = this.priority,
                intervalSec = this.intervalSec,
                dailyCap = this.dailyCap,
                lifetimeCap = this.lifetimeCap,
                dailyUsedSnapshot = this.dailyUsedSnapshot,
                lifetimeUsedSnapshot = this.lifetimeUsedSnapshot,
                lastExposureAtMsSnapshot = this.lastExposureAtMsSnapshot,
                content = this.content?.toDomain()
            )
        }
    }
}
