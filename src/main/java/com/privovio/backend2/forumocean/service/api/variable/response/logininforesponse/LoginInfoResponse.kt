/*
 * Holds one nullable lastLoginTime value, which Gson reads from either "lastLoginTime" or
 * "LastLoginTime".
 */
package com.privovio.backend2.forumocean.service.api.variable.response.logininforesponse

import com.google.gson.annotations.SerializedName

data class LoginInfoResponse(
    @SerializedName(value = "lastLoginTime", alternate = ["LastLoginTime"])
    val lastLoginTime: Long?
)
