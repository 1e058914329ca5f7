/*
 * Deletes each listed sticker from one folder under the view model's mutex and resets that
 * folder's cached entry to DownloadState.None. It then republishes the folders, in
 * stickerFolderShowRankings order, on the main thread.
 */
package com.privovio.chat.stickers.view.main

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

internal class DeleteStickersTask(
    private val stickerIds: List<Int>,
    private val model: StickerMainViewModel,
    private val folderId: Int
) {

    suspend fun execute() {
        stickerIds.forEach { stickerId ->
            model.mutex.withLock {
                model.stickerModel.deleteSticker(folderId, stickerId)
                model.stickersMap[folderId]?.let { main ->
                    if (main.folderId == folderId) {
                        model.stickersMap[folderId] =
                            main.copy(downloadState = StickerMain.DownloadState.None)
                    }
                }
            }
        }
        withContext(Dispatchers.Main) {
            model._stickers.value =
                model.stickerFolderShowRankings.mapNotNull { model.stickersMap[it] }
        }
    }
}
