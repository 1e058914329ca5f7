/*
 * Gson model of a full remote config response that combines Condition, Parameter, ParameterGroup
 * and Version; any section missing from the JSON reads as null.
 */
package com.privovio.backend2.firebasemanagement.service.api.remoteconfig

import com.google.gson.annotations.SerializedName

data class GetRemoteConfigResponseBody(
    @SerializedName("conditions")
    val conditions: List<Condition>?,
    @SerializedName("parameters")
    val parameters: Map<String, Parameter>?,
    @SerializedName("parameterGroups")
    val parameterGroups: Map<String, ParameterGroup>?,
    @SerializedName("version")
    val version: Version?
)
