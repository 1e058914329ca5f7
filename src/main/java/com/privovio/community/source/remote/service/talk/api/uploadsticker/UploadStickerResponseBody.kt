package com.privovio.community.source.remote.service.talk.api.uploadsticker

import com.privovio.backend2.base.model.response.error.IWithError
import com.google.gson.annotations.SerializedName

/**
 * The answer to sending a sticker to a room.
 */
data class UploadStickerResponseBody(
    @SerializedName("ResponseCode")
    val responseCode: Int?,
    @SerializedName("ResponseMsg")
    val responseMsg: String?
) : IWithError<Unit> {
    override fun toRealResponse(): Unit = Unit
}
