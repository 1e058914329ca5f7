package com.privovio.chat.stickers.view

import android.graphics.Bitmap

/**
 * A sticker folder's icon: the small grey one or the colour one.
 */
internal interface FolderBitmapProvider {
    suspend fun getFolderIcon(folderId: Int, isSmall: Boolean): Bitmap?
}
