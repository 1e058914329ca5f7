package com.privovio.community.source.remote.service.talk.api.uploadimage

import com.privovio.backend2.base.model.response.error.IWithError
import com.google.gson.annotations.SerializedName

/**
 * The answer to sending an image to a room.
 */
data class UploadImageResponseBody(
    @SerializedName("ResponseCode")
    val responseCode: Int?,
    @SerializedName("ResponseMsg")
    val responseMsg: String?
) : IWithError<Unit> {
    override fun toRealResponse(): Unit = Unit
}
