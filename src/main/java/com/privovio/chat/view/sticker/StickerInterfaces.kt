package com.privovio.chat.view.sticker

import android.graphics.Bitmap

/**
 * A sticker's picture for the chat's sticker pages.
 */
interface ChatStickerProvider {
    suspend fun getSticker(folderId: Int, stickerId: Int): Bitmap?
}

/**
 * Sends the chosen sticker to the chat room.
 */
interface ISendSticker {
    fun sendSticker(packageId: Int, stickerId: Int)
}

/**
 * A sticker page whose chosen sticker can be let go.
 */
interface IStickerList {
    fun neutralizeStickers()
}
