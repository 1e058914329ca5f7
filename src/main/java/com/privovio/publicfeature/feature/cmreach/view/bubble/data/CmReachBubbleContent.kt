/*
 * Immutable bubble content record; contentId is the only required text field, and every other
 * string may be null.
 */
package com.privovio.publicfeature.feature.cmreach.view.bubble.data

data class CmReachBubbleContent(
    val campaignId: String?,
    val contentId: String,
    val name: String?,
    val imageUrl: String?,
    val clickUrl: String?,
    val text: String?,
    val requestId: String?,
    val isScheduledCampaign: Boolean
)
