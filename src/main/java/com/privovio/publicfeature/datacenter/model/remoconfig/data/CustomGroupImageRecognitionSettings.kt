/*
 * Maps the remote JSON key enabled to isEnabled, which stays null when the key is absent.
 */
package com.privovio.publicfeature.datacenter.model.remoconfig.data

import com.google.gson.annotations.SerializedName

data class CustomGroupImageRecognitionSettings(
    @SerializedName("enabled")
    val isEnabled: Boolean?
)
