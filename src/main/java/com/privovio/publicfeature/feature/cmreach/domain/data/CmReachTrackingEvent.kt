/*
 * Describes one tracking event for a reach campaign shown at a placement, with optional attribute
 * maps split by value type. toRepoModel converts it to the repository model, writing the category
 * as its raw string. It also attaches a member id that the caller supplies, because the event
 * itself carries none.
 */
package com.privovio.publicfeature.feature.cmreach.domain.data

import com.privovio.publicfeature.datacenter.repository.cmreach.data.RepoCmReachTrackingEvent

/**
 * category defaults to Engagement and every attribute map defaults to null, so callers set only
 * what applies to the event.
 */
data class CmReachTrackingEvent(
    val eventId: String,
    val eventName: String,
    val occurredAtMs: Long,
    val campaignId: String,
    val contentId: String,
    val placement: String,
    val requestId: String?,
    val category: Category = Category.Engagement,
    val attrsStr: Map<String, String>? = null,
    val attrsNum: Map<String, Double>? = null,
    val attrsBool: Map<String, Boolean>? = null,
    val attrsArr: Map<String, List<String>>? = null,
) {
    /**
     * These are the standard event names, but eventName is a plain String, so values outside these
     * constants are also accepted.
     */
    companion object {
        const val EVENT_NAME_EXPOSURE = "exposure"
        const val EVENT_NAME_VIEW = "view"
        const val EVENT_NAME_CLICK = "click"
        const val EVENT_NAME_EXPAND = "expand"
        const val EVENT_NAME_COLLAPSE = "collapse"
        const val EVENT_NAME_CLOSE = "close"

        /**
         * Domain model → Repo model.
         */
        internal fun CmReachTrackingEvent.toRepoModel(memberId: Long?): RepoCmReachTrackingEvent =
            RepoCmReachTrackingEvent(
                eventId = eventId,
                eventCategory = category.rawValue,
                eventName = eventName,
                occurredAtMs = occurredAtMs,
                campaignId = campaignId,
                contentId = contentId,
                placement = placement,
                requestId = requestId,
                attrsStr = attrsStr,
                attrsNum = attrsNum,
                attrsBool = attrsBool,
                attrsArr = attrsArr,
                memberId = memberId,
            )
    }

    /**
     * Each object fixes the rawValue that toRepoModel writes into eventCategory, for example
     * Delivery becomes "delivery".
     */
    sealed class Category(val rawValue: String) {
        object Lifecycle : Category("lifecycle")
        object Delivery : Category("delivery")
        object Engagement : Category("engagement")
        object Custom : Category("custom")
    }
}
