/*
 * Gson model of one named condition with its expression and tag color; each field may be null.
 */
package com.privovio.backend2.firebasemanagement.service.api.remoteconfig

import com.google.gson.annotations.SerializedName

data class Condition(
    @SerializedName("name")
    val name: String?,
    @SerializedName("expression")
    val expression: String?,
    @SerializedName("tagColor")
    val tagColor: String?
)
