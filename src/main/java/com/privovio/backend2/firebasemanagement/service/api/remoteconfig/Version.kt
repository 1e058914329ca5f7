/*
 * Gson model of version metadata; every field, including versionNumber and updateTime, stays a raw
 * string and is not parsed into a number or a date.
 */
package com.privovio.backend2.firebasemanagement.service.api.remoteconfig

import com.google.gson.annotations.SerializedName

data class Version(
    @SerializedName("versionNumber")
    val versionNumber: String?,
    @SerializedName("updateTime")
    val updateTime: String?,
    @SerializedName("updateUser")
    val updateUser: UpdateUser?,
    @SerializedName("updateOrigin")
    val updateOrigin: String?,
    @SerializedName("updateType")
    val updateType: String?
)
