package com.privovio.chat.stickers.view

import android.graphics.Bitmap

/**
 * A sticker's picture, downloaded when not on the device yet.
 */
internal interface StickerBitmapProvider {
    suspend fun getSticker(folderId: Int, stickerId: Int): Bitmap?
}
