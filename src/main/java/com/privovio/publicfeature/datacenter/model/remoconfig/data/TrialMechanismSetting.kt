/*
 * Holds trial mechanism remote config: per-event weights, guest and regular trial keys, the events
 * that show a popup, and the action taken after the popup closes.
 */
package com.privovio.publicfeature.datacenter.model.remoconfig.data

import com.google.gson.annotations.SerializedName

/**
 * Each key is read in camelCase or in its capitalised alternate form; if both appear, Gson keeps
 * the last one it parses.
 */
data class TrialMechanismSetting(
    @SerializedName(value = "appEventListWeights", alternate = ["AppEventListWeights"])
    val appEventListWeights: Map<String, Int>?,
    @SerializedName(value = "guestTrialKey", alternate = ["GuestTrialKey"])
    val guestTrialKey: String?,
    @SerializedName(value = "trialKey", alternate = ["TrialKey"])
    val trialKey: String?,
    @SerializedName(value = "showPopupEventList", alternate = ["ShowPopupEventList"])
    val showPopupEventList: List<String>?,
    @SerializedName(value = "afterPopupCloseAction", alternate = ["AfterPopupCloseAction"])
    val afterPopupCloseAction: String?,
)
