package com.privovio.chat.stickers.model

/**
 * The sticker config in the form the app uses: its formats already turned into Android format
 * strings (see [ConfigManager]) and each folder with its download state on this device.
 */
data class StickerConfig(
    val createTime: Long,
    val folderColorIconFormat: String,
    val folderColorIconSuffix: String,
    val folderIconFormat: String,
    val stickerFolderCollection: List<StickerFolder>,
    val stickerHostScheme: String,
    val stickerPathFormat: String
)
