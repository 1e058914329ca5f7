/*
 * Holds the title, body text and two button labels of a trial dialog, which Gson reads from
 * capitalised JSON keys.
 */
package com.privovio.publicfeature.datacenter.model.remoconfig.data

import com.google.gson.annotations.SerializedName

data class TrialMechanismDialog(
    @SerializedName("Title")
    val title: String,
    @SerializedName("Content")
    val content: String,
    @SerializedName("NegativeButton")
    val negativeButton: String,
    @SerializedName("PositiveButton")
    val positiveButton: String
)
