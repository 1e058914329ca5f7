package com.privovio.chat.stickers.model

import com.google.gson.annotations.SerializedName

/**
 * The sticker config file as served: paths are templates with "{folderId}", "{stickerId}" and
 * "{folderColorIconSuffix}" placeholders relative to [stickerHostScheme]. Every field is null when
 * the file leaves it out.
 */
data class StickerConfigRawData(
    @SerializedName("createTime")
    val createTime: Long?,
    @SerializedName("folderColorIconFormat")
    val folderColorIconFormat: String?,
    @SerializedName("folderColorIconSuffix")
    val folderColorIconSuffix: String?,
    @SerializedName("folderIconFormat")
    val folderIconFormat: String?,
    @SerializedName("stickerFolderCollection")
    val stickerFolderCollection: List<Folder>?,
    @SerializedName("stickerHostScheme")
    val stickerHostScheme: String?,
    @SerializedName("stickerPathFormat")
    val stickerPathFormat: String?
) {
    data class Folder(
        @SerializedName("description")
        val description: String?,
        @SerializedName("folderId")
        val folderId: Int?,
        @SerializedName("name")
        val name: String?,
        @SerializedName("stickerIds")
        val stickerIds: List<Int>?
    )
}
