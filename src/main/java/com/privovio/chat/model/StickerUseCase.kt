package com.privovio.chat.model

import android.graphics.Bitmap
import com.privovio.chat.view.sticker.ChatStickerTab

/**
 * The chat's sticker tabs and pictures.
 */
interface StickerUseCase {
    /** The tabs by position: history first, the member's folders, the sticker store last. */
    suspend fun fetchConfig(): Result<Map<Int, ChatStickerTab>>

    suspend fun getSticker(folderId: Int, stickerId: Int): Bitmap?

    suspend fun getFolderIcon(folderId: Int, isColor: Boolean): Bitmap?
}
