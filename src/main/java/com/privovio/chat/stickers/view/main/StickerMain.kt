/*
 * Holds one sticker folder for the personal page, built from the model StickerFolder by copying
 * its id, name and sticker ids and converting its download state. The adapter compares these
 * values with data-class equality, so every field decides whether a row is redrawn.
 */
package com.privovio.chat.stickers.view.main

import com.privovio.chat.stickers.model.IStickerFolder
import com.privovio.chat.stickers.model.StickerFolder

/**
 * 個人頁 - 貼圖資料
 */
internal data class StickerMain(
    val folderId: Int,
    val folderName: String,
    val stickerIds: List<Int>,
    val downloadState: DownloadState = DownloadState.None
) : IStickerFolder {

    companion object {
        @JvmStatic
        fun mapFromStickerFolder(stickerFolder: StickerFolder): StickerMain {
            return StickerMain(
                folderId = stickerFolder.folderId,
                folderName = stickerFolder.name,
                stickerIds = stickerFolder.stickerIds,
                downloadState = DownloadState.mapFromFolderDownloadSate(stickerFolder.downloadState)
            )
        }
    }

    override fun getStickerFolderId(): Int = folderId

    /**
     * Only Complete counts as downloaded, whether or not hasAddToShowList is set. Progress, None
     * and Fail all return false.
     */
    override fun hasDownloaded(): Boolean = downloadState is DownloadState.Complete

    sealed class DownloadState {
        object None : DownloadState()
        data class Progress(val total: Int, val successCount: Int, val failCount: Int) :
            DownloadState()

        data class Complete(val hasAddToShowList: Boolean) : DownloadState()
        object Fail : DownloadState()

        companion object {
            @JvmStatic
            fun mapFromFolderDownloadSate(state: StickerFolder.DownloadState): DownloadState {
                // Progress has no model counterpart here, so this mapping never produces it.
                // Complete keeps its hasAddToShowList flag.
                return when (state) {
                    is StickerFolder.DownloadState.Complete -> {
                        Complete(state.hasAddToShowList)
                    }

                    StickerFolder.DownloadState.None -> {
                        None
                    }

                    StickerFolder.DownloadState.Fail -> {
                        Fail
                    }
                }
            }
        }
    }
}
