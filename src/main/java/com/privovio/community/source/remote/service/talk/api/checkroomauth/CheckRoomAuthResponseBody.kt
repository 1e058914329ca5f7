package com.privovio.community.source.remote.service.talk.api.checkroomauth

import com.privovio.backend2.base.model.response.error.IWithError
import com.google.gson.annotations.SerializedName

/**
 * The answer to whether the member may enter a room; the code tells.
 */
data class CheckRoomAuthResponseBody(
    @SerializedName("ResponseCode")
    val responseCode: Int?,
    @SerializedName("ResponseMsg")
    val responseMsg: String?
) : IWithError<CheckRoomAuth> {
    override fun toRealResponse(): CheckRoomAuth = CheckRoomAuth()
}
