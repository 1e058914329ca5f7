/*
 * Gson-mapped JSON request listing the ad slots to fill; each slot names a placement and format,
 * while width and height may be null.
 */
package com.privovio.backend2.cmad.service.api.getslots

import com.google.gson.annotations.SerializedName

data class GetSlotsRequestBody(
    @SerializedName("slots")
    val slots: List<Slot>,
) {
    data class Slot(
        @SerializedName("placement")
        val placement: String,
        @SerializedName("format")
        val format: String,
        @SerializedName("width")
        val width: Int?,
        @SerializedName("height")
        val height: Int?,
    )
}
