/*
 * Gson model that groups parameters in a string-keyed map of the same Parameter type.
 */
package com.privovio.backend2.firebasemanagement.service.api.remoteconfig

import com.google.gson.annotations.SerializedName

data class ParameterGroup(
    @SerializedName("parameters")
    val parameters: Map<String, Parameter>?
)
