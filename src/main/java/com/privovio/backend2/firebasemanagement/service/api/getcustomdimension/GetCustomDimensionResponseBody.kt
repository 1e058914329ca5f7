/*
 * Gson maps a JSON response body onto this class, and each SerializedName links a Kotlin name to
 * its differing JSON key.
 */
package com.privovio.backend2.firebasemanagement.service.api.getcustomdimension

import com.google.gson.annotations.SerializedName

data class GetCustomDimensionResponseBody(
    @SerializedName("userProperties")
    val userPropertyList: List<UserProperty>?
) {
    data class UserProperty(
        @SerializedName("userPropertyName")
        val name: String?,
        @SerializedName("userPropertyValue")
        val value: String?
    )
}
