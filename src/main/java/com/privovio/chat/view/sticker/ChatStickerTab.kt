/*
 * Implements the sticker folder interface by returning the folder id and download flag it was
 * built with.
 */
package com.privovio.chat.view.sticker

import com.privovio.chat.stickers.model.IStickerFolder

data class ChatStickerTab(
    val folderId: Int,
    val stickerIds: List<Int>,
    private val _hasDownload: Boolean
) : IStickerFolder {
    override fun getStickerFolderId(): Int = folderId

    override fun hasDownloaded(): Boolean = _hasDownload
}
