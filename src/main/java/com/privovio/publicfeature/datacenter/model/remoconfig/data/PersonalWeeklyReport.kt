/*
 * Gson model pairing a More-page visibility flag with a weekly report URL.
 */
package com.privovio.publicfeature.datacenter.model.remoconfig.data

import com.google.gson.annotations.SerializedName

data class PersonalWeeklyReport(
    @SerializedName("showOnMorePage")
    val showOnMorePage: Boolean,
    @SerializedName("url")
    val url: String,
)
