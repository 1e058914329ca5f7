/*
 * Downloads every given sticker of one folder concurrently, then awaits the results in stickerIds
 * order while counting successes and failures. Each running tally goes to
 * model.downloadProgressing. When that reports Complete, the folder's cached entry is added to the
 * show list under the mutex and a change flag is posted. After each successful progress call, the
 * ordered folder list is republished on the main thread.
 */
package com.privovio.chat.stickers.view.main

import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

internal class DownloadStickersTask(
    private val stickerIds: List<Int>,
    private val model: StickerMainViewModel,
    private val folderId: Int
) {
    suspend fun execute() {
        coroutineScope {
            val successCount = AtomicInteger(0)
            val failCount = AtomicInteger(0)
            // Every download is started before the first await, so a slow sticker delays only
            // progress reporting, not the other downloads.
            stickerIds.map { stickerId ->
                stickerId to async {
                    model.stickerModel.downloadSticker(folderId, stickerId)
                }
            }.forEach { (_, deferred) ->
                val result = deferred.await()
                // For example, with three ids, a first success and a second failure report (3, 1,
                // 1) on the second step.
                val (success, fail) = if (result.isSuccess) {
                    val newSuccess = successCount.incrementAndGet()
                    val currentFail = failCount.get()
                    newSuccess to currentFail
                } else {
                    val currentSuccess = successCount.get()
                    val newFail = failCount.incrementAndGet()
                    currentSuccess to newFail
                }
                model.downloadProgressing(folderId, stickerIds.size, success, fail)
                    .onSuccess {
                        when (it) {
                            is StickerMainViewModel.Download.Complete -> {
                                model.stickersMap[folderId]?.let { downloadedFolder ->
                                    model.mutex.withLock {
                                        model._hasChanged.postValue(true)
                                        model.stickerModel.addToShowList(downloadedFolder)
                                    }
                                }
                            }
                            else -> {

                            }
                        }
                        withContext(Dispatchers.Main) {
                            model._stickers.value =
                                model.stickerFolderShowRankings.mapNotNull { model.stickersMap[it] }
                        }
                    }
            }
        }
    }
}
