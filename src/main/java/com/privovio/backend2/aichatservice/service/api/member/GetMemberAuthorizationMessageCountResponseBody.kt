/*
 * Gson reads this JSON response body, which holds a supervisor name, a count and a permission
 * type.
 */
package com.privovio.backend2.aichatservice.service.api.member

import com.google.gson.annotations.SerializedName

data class GetMemberAuthorizationMessageCountResponseBody(
    @SerializedName("supervisorName")
    val supervisorName: String?,
    @SerializedName("count")
    val count: Int?,
    @SerializedName("permissionType")
    val permissionType: String?
)
