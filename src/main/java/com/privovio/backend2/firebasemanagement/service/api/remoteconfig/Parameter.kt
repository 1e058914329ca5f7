/*
 * Gson model of one parameter: a default value, values keyed by string for other cases, a type
 * string and a description.
 */
package com.privovio.backend2.firebasemanagement.service.api.remoteconfig

import com.google.gson.annotations.SerializedName

data class Parameter(
    @SerializedName("defaultValue")
    val defaultValue: ValueContainer?,
    @SerializedName("conditionalValues")
    val conditionalValues: Map<String, ValueContainer>?,
    @SerializedName("valueType")
    val valueType: String?,
    @SerializedName("description")
    val description: String?
)
