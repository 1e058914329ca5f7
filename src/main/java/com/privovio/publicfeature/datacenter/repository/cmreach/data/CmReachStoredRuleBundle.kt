/*
 * Converts the backend rule-bundle response into a flat model whose JSON keys are fixed for Gson.
 * The internal RuleBundleResponseBody.toRepoModel extension is the entry point: it builds the
 * top-level bundle and hands each campaign, content block, image and marquee to private converters
 * in the same companion. Nested response objects (active window, delivery settings, trigger event)
 * become plain nullable fields. Missing top-level collections become empty, while missing nested
 * objects become null fields.
 */
package com.privovio.publicfeature.datacenter.repository.cmreach.data

import com.privovio.backend2.cmreach.service.api.init.CampaignBody
import com.privovio.backend2.cmreach.service.api.init.CampaignContentBody
import com.privovio.backend2.cmreach.service.api.init.DisplayImageBody
import com.privovio.backend2.cmreach.service.api.init.DisplayMarqueeBody
import com.privovio.backend2.cmreach.service.api.init.RuleBundleResponseBody
import com.google.gson.annotations.SerializedName

data class CmReachStoredRuleBundle(
    @SerializedName("requestId")
    val requestId: String?,
    @SerializedName("serverTimeMs")
    val serverTimeMs: Long?,
    @SerializedName("campaigns")
    val campaigns: List<Campaign>?,
    @SerializedName("channelCaps")
    val channelCaps: Map<String, ChannelCap>?,
    @SerializedName("defaults")
    val defaults: Map<String, Content>?,
) {
    /**
     * activeStartAtMs and activeEndAtMs come from the response's active object, and the seven
     * fields from priority through lastExposureAtMs come from its delivery object.
     */
    data class Campaign(
        @SerializedName("id")
        val id: String?,
        @SerializedName("name")
        val name: String?,
        @SerializedName("channel")
        val channel: String?,
        @SerializedName("activeStartAtMs")
        val activeStartAtMs: Long?,
        @SerializedName("activeEndAtMs")
        val activeEndAtMs: Long?,
        @SerializedName("trigger")
        val trigger: Trigger?,
        @SerializedName("priority")
        val priority: Int?,
        @SerializedName("intervalSec")
        val intervalSec: Long?,
        @SerializedName("dailyCap")
        val dailyCap: Int?,
        @SerializedName("lifetimeCap")
        val lifetimeCap: Int?,
        @SerializedName("dailyUsed")
        val dailyUsed: Int?,
        @SerializedName("lifetimeUsed")
        val lifetimeUsed: Int?,
        @SerializedName("lastExposureAtMs")
        val lastExposureAtMs: Long?,
        @SerializedName("content")
        val content: Content?,
    )

    /**
     * eventName and eventParams both come from the response trigger's event object, so both are
     * null when that object is absent.
     */
    data class Trigger(
        @SerializedName("kind")
        val kind: String?,
        @SerializedName("eventName")
        val eventName: String?,
        @SerializedName("eventParams")
        val eventParams: Map<String, Any>?,
        @SerializedName("delaySec")
        val delaySec: Long?,
        @SerializedName("scheduledAtMs")
        val scheduledAtMs: Long?,
    )

    /**
     * Either display variant may be null; displayMarquee is filled from the response body's
     * marquee field.
     */
    data class Content(
        @SerializedName("id")
        val id: String?,
        @SerializedName("placement")
        val placement: String?,
        @SerializedName("displayImage")
        val displayImage: DisplayImage?,
        @SerializedName("displayMarquee")
        val displayMarquee: DisplayMarquee?,
    ) {
        data class DisplayImage(
            @SerializedName("name")
            val name: String?,
            @SerializedName("imageUrl")
            val imageUrl: String?,
            @SerializedName("clickUrl")
            val clickUrl: String?,
            @SerializedName("text")
            val text: String?,
        )

        data class DisplayMarquee(
            @SerializedName("speed")
            val speed: String?,
            @SerializedName("direction")
            val direction: String?,
            @SerializedName("textColor")
            val textColor: String?,
            @SerializedName("backgroundColor")
            val backgroundColor: String?,
            @SerializedName("iconUrl")
            val iconUrl: String?,
            @SerializedName("clickUrl")
            val clickUrl: String?,
            @SerializedName("text")
            val text: String?,
        )
    }

    /**
     * Keyed in channelCaps by the same strings as the response's caps.channels map.
     */
    data class ChannelCap(
        @SerializedName("dailyCap")
        val dailyCap: Int?,
        @SerializedName("dailyUsed")
        val dailyUsed: Int?,
    )

    companion object {
        /**
         * Declared inside the companion, so callers elsewhere must bring it into scope, for
         * example by importing CmReachStoredRuleBundle.Companion.toRepoModel. A null campaigns,
         * caps, caps.channels or defaults each yields an empty list or map instead of null.
         */
        internal fun RuleBundleResponseBody.toRepoModel(): CmReachStoredRuleBundle {
            return CmReachStoredRuleBundle(
                requestId = requestId,
                serverTimeMs = serverTimeMs,
                campaigns = campaigns.orEmpty().map { it.toRepoModel() },
                channelCaps = caps?.channels.orEmpty().mapValues {
                    // One ChannelCap per entry, copying only the two counters; mapValues keeps the
                    // original keys and their order.
                    ChannelCap(
                        dailyCap = it.value.dailyCap,
                        dailyUsed = it.value.dailyUsed,
                    )
                },
                defaults = defaults.orEmpty().mapValues { it.value.toRepoModel() },
            )
        }

        /**
         * A null delivery leaves all seven delivery-derived fields null together, and a null
         * active leaves both active times null.
         */
        private fun CampaignBody.toRepoModel(): Campaign {
            return Campaign(
                id = id,
                name = name,
                channel = channel,
                activeStartAtMs = active?.startAtMs,
                activeEndAtMs = active?.endAtMs,
                trigger = trigger?.let {
                    // Params drop any entry whose key or value is null, so {a=1, b=null} becomes
                    // {a=1}, and all-null entries give an empty map. An absent event or params map
                    // gives null instead.
                    Trigger(
                        kind = it.kind,
                        eventName = it.event?.name,
                        eventParams = it.event?.params?.entries?.mapNotNull { (key, value) -> if (key != null && value != null) key to value else null }?.toMap(),
                        delaySec = it.delaySec,
                        scheduledAtMs = it.scheduledAtMs,
                    )
                },
                priority = delivery?.priority,
                intervalSec = delivery?.intervalSec,
                dailyCap = delivery?.dailyCap,
                lifetimeCap = delivery?.lifetimeCap,
                dailyUsed = delivery?.dailyUsed,
                lifetimeUsed = delivery?.lifetimeUsed,
                lastExposureAtMs = delivery?.lastExposureAtMs,
                content = content?.toRepoModel(),
            )
        }

        private fun CampaignContentBody.toRepoModel(): Content {
            return Content(
                id = id,
                placement = placement,
                displayImage = displayImage?.toRepoModel(),
                displayMarquee = marquee?.toRepoModel(),
            )
        }

        /**
         * A field-for-field copy; null fields pass through unchanged, as in the marquee converter
         * below.
         */
        private fun DisplayImageBody.toRepoModel(): Content.DisplayImage {
            return Content.DisplayImage(
                name = name,
                imageUrl = imageUrl,
                clickUrl = clickUrl,
                text = text,
            )
        }

        private fun DisplayMarqueeBody.toRepoModel(): Content.DisplayMarquee {
            return Content.DisplayMarquee(
                speed = speed,
                direction = direction,
                textColor = textColor,
                backgroundColor = backgroundColor,
                iconUrl = iconUrl,
                clickUrl = clickUrl,
                text = text,
            )
        }
    }
}
