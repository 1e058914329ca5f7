/*
 * Result for one placement: either show a content after a delay in milliseconds, or hide it.
 */
package com.privovio.publicfeature.feature.cmreach.domain.data

sealed class CmReachPlacementOutcome {

    data class Show(
        val campaignId: String?,
        val content: CmReachContent,
        val delayMs: Long,
        val isScheduledCampaign: Boolean,
    ) : CmReachPlacementOutcome()

    data object Hide : CmReachPlacementOutcome()
}
