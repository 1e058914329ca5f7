/*
 * Holds the sticker list parsed by Gson, whose annotations map the capitalized JSON keys onto
 * these nullable fields.
 */
package com.privovio.community.source.remote.service.talk.api.getStickers

import com.google.gson.annotations.SerializedName

data class GetStickers(
    @SerializedName("Stickers")
    val stickerList: List<Sticker>?
) {
    data class Sticker(
        @SerializedName("FolderIcon")
        val folderIcon: String?,
        @SerializedName("StickerUrls")
        val contentList: List<String>?
    )
}
