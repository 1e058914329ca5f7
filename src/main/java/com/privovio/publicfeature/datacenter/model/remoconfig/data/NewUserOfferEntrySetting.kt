/*
 * Holds nullable settings read from JSON by Gson: two hour counts plus per-page entries, each with
 * a page name, enable flag and banner URL.
 */
package com.privovio.publicfeature.datacenter.model.remoconfig.data

import com.google.gson.annotations.SerializedName

data class NewUserOfferEntrySetting(
    @SerializedName("trialHours")
    val trialHours: Int?,
    @SerializedName("minHoursSinceFirstLoginToShow")
    val minHoursSinceFirstLoginToShow: Int?,
    @SerializedName("entries")
    val entries: List<Entry>?
) {
    /**
     * Its isEnabled property reads the JSON key enable, not isEnabled.
     */
    data class Entry(
        @SerializedName("pageName")
        val pageName: String?,
        @SerializedName("enable")
        val isEnabled: Boolean?,
        @SerializedName("bannerUrl")
        val bannerUrl: String?
    )
}
