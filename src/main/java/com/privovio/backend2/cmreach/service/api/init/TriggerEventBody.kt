/*
 * Names an event and its free-form parameters, read from JSON by Gson.
 */
package com.privovio.backend2.cmreach.service.api.init

import com.google.gson.annotations.SerializedName

/**
 * Gson fills untyped param values with its default types, so JSON numbers arrive as Double.
 */
data class TriggerEventBody(
    @SerializedName("name")
    val name: String?,
    @SerializedName("params")
    val params: Map<String?, Any?>?
)
