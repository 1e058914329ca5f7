package com.privovio.chat.stickers.view.main

import android.graphics.Bitmap
import android.view.View
import com.privovio.chat.stickers.view.FolderBitmapProvider
import com.privovio.chat.stickers.view.detail.StickerDetailActivity

/**
 * Downloading or deleting a folder's stickers from the sticker store's list.
 */
internal interface IDownloadStickers {
    fun download(folderId: Int, stickerIds: List<Int>)

    fun delete(folderId: Int, stickerIds: List<Int>)
}

/**
 * A tap on a folder of the sticker store's list.
 */
internal interface StickerMainClickListener {
    fun onClick(view: View, data: StickerMain)
}

/**
 * Opens the tapped folder's page; the list reloads when the page reports a change.
 */
internal class StickerMainClickListenerImpl(
    private val fragment: StickerMainFragment
) : StickerMainClickListener {
    override fun onClick(view: View, data: StickerMain) {
        fragment.stickerDetailLauncher.launch(StickerDetailActivity.Contract.ExtraData(data.folderId))
    }
}

/**
 * The folder icons of the sticker store's list (the small icon is the grey one).
 */
internal class StickerFolderBitmapProvider(
    private val fragment: StickerMainFragment
) : FolderBitmapProvider {
    override suspend fun getFolderIcon(folderId: Int, isSmall: Boolean): Bitmap? =
        fragment.stickerMainViewModel.getFolderIcon(folderId, isColor = !isSmall)
}
