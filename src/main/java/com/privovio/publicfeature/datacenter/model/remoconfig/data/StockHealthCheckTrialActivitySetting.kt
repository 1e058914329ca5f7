/*
 * Holds the remote setting for a trial activity alert: an on/off flag, a trial ID, the alert texts
 * and image, and a trial count.
 */
package com.privovio.publicfeature.datacenter.model.remoconfig.data

import com.google.gson.annotations.SerializedName

/**
 * All fields are nullable, so any key absent from the JSON leaves its field null.
 */
data class StockHealthCheckTrialActivitySetting(
    @SerializedName("enable")
    val enable: Boolean?,
    @SerializedName("trialID")
    val id: String?,
    @SerializedName("alertTitle")
    val title: String?,
    @SerializedName("alertImage")
    val image: String?,
    @SerializedName("alertContent")
    val content: String?,
    @SerializedName("alertConfirm")
    val confirmButtonText: String?,
    @SerializedName("trialNumbers")
    val trialTimes: Int?
)
