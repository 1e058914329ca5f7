/*
 * Gson wrapper around one string value, which is null when the key is missing.
 */
package com.privovio.backend2.firebasemanagement.service.api.remoteconfig

import com.google.gson.annotations.SerializedName

data class ValueContainer(
    @SerializedName("value")
    val value: String?
)
