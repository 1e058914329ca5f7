/*
 * Gson-mapped JSON response to a slot request: a list of per-slot results, each with a placement,
 * an optional ad and an optional error string. Every field is nullable, so callers must handle
 * keys the JSON leaves out, which Gson sets to null.
 */
package com.privovio.backend2.cmad.service.api.getslots

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

data class GetSlotsResponseBody(
    @SerializedName("slots")
    val slots: List<SlotResult>?,
) {
    data class SlotResult(
        @SerializedName("placement")
        val placement: String?,
        @SerializedName("ad")
        val ad: Ad?,
        @SerializedName("error")
        val error: String?,
    ) {
        data class Ad(
            @SerializedName("line_item_id")
            val lineItemId: String?,
            @SerializedName("creative_id")
            val creativeId: String?,
            @SerializedName("format")
            val format: String?,
            @SerializedName("click_url")
            val clickUrl: String?,
            @SerializedName("click_target")
            val clickTarget: String?,
            @SerializedName("imp_token")
            val impToken: String?,
            @SerializedName("content")
            val content: Content?,
            @SerializedName("tracking")
            val tracking: JsonObject?,
        ) {
            /**
             * These sizes come from the returned content and may be missing even where the request
             * gave a width and height.
             */
            data class Content(
                @SerializedName("asset_url")
                val assetUrl: String?,
                @SerializedName("width")
                val width: Int?,
                @SerializedName("height")
                val height: Int?,
                @SerializedName("title")
                val title: String?,
                @SerializedName("description")
                val description: String?,
            )
        }
    }
}
