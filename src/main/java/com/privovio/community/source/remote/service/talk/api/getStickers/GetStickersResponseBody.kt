/*
 * Reads the sticker list from the Stickers field along with the response code and message.
 * toRealResponse passes the list on as it is, null included.
 */
package com.privovio.community.source.remote.service.talk.api.getStickers

import com.privovio.backend2.base.model.response.error.IWithError
import com.google.gson.annotations.SerializedName

/**
 * The sticker folders of the talk service.
 */
data class GetStickersResponseBody(
    @SerializedName("Stickers")
    val stickerList: List<GetStickers.Sticker>?,
    @SerializedName("ResponseCode")
    val responseCode: Int?,
    @SerializedName("ResponseMsg")
    val responseMsg: String?
) : IWithError<GetStickers> {
    override fun toRealResponse(): GetStickers = GetStickers(stickerList = stickerList)
}
