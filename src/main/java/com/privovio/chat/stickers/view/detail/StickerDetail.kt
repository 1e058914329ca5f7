/*
 * Holds a sticker folder's id, sticker ids, name, description and download state as a view-side
 * record, built from a model StickerFolder. mapFromStickerFolder copies each field across and
 * converts the folder's download state through DownloadState.mapFromFolderDownloadSate, so the
 * view works with its own sealed state type instead of the model's. Being a data class, two
 * records with equal fields compare equal.
 */
package com.privovio.chat.stickers.view.detail

import com.privovio.chat.stickers.model.IStickerFolder
import com.privovio.chat.stickers.model.StickerFolder

internal data class StickerDetail(
    val folderId: Int,
    val stickerIds: List<Int>,
    val folderName: String,
    val folderDescription: String,
    val downloadState: DownloadState
) : IStickerFolder {
    override fun getStickerFolderId(): Int = folderId

    companion object {
        @JvmStatic
        fun mapFromStickerFolder(stickerFolder: StickerFolder): StickerDetail {
            return StickerDetail(
                folderId = stickerFolder.folderId,
                stickerIds = stickerFolder.stickerIds,
                folderName = stickerFolder.name,
                folderDescription = stickerFolder.description,
                downloadState = DownloadState.mapFromFolderDownloadSate(
                    state = stickerFolder.downloadState
                )
            )
        }
    }

    /**
     * True only in the Complete state, whatever its hasAddToShowList value; None, Progress and
     * Fail all give false.
     */
    override fun hasDownloaded(): Boolean {
        return downloadState is DownloadState.Complete
    }

    sealed class DownloadState {
        object None : DownloadState()
        data class Progress(val total: Int, val successCount: Int, val failCount: Int) :
            DownloadState()

        data class Complete(val hasAddToShowList: Boolean) : DownloadState()
        object Fail : DownloadState()

        companion object {
            @JvmStatic
            fun mapFromFolderDownloadSate(state: StickerFolder.DownloadState): DownloadState {
                // The when is used as a value with no else branch, so every model state needs a
                // case here for this to compile.
                return when (state) {
                    StickerFolder.DownloadState.None -> None
                    is StickerFolder.DownloadState.Complete -> {
                        Complete(
                            hasAddToShowList = state.hasAddToShowList
                        )
                    }
                    StickerFolder.DownloadState.Fail -> Fail
                }
            }
        }
    }
}
