/*
 * Downloads every sticker of a folder in parallel and reports progress back to the view model
 * after each one. All fetches start before any is awaited, and results are awaited in stickerIds
 * order, so counts and LiveData updates follow list order rather than completion order.
 */
package com.privovio.chat.stickers.view.detail

import android.util.Log
import com.privovio.integration.model.IntegrationEnvironment
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

internal suspend fun CoroutineScope.downloadStickersWork(
    targetDetail: StickerDetail,
    model: StickerDetailViewModel
) {
    val success = AtomicInteger(0)
    val fail = AtomicInteger(0)
    targetDetail.stickerIds.map { stickerId ->
        stickerId to async { model.stickerModel.getSticker(model.folderId, stickerId) }
    }.forEach { (stickerId, result) ->
        val isSuccess = result.await().isSuccess
        if (IntegrationEnvironment.isDebug()) {
            Log.d("StickerDetail", "folder: ${model.folderId}, stickerId: $stickerId isSuccess: $isSuccess")
        }
        // The pair holds the counts as of this result, successes first and failures second.
        val countPair = if (isSuccess) {
            success.incrementAndGet() to fail.get()
        }
        else {
            success.get() to fail.incrementAndGet()
        }

        model
            .downloadProgressing(
                folderId = model.folderId,
                total = targetDetail.stickerIds.size,
                successCount = countPair.first,
                failCount = countPair.second
            )
            .onSuccess {
                val downloadState = it
                val detail = model.cacheDetail
                // Only a fully successful download marks the view model changed and adds the
                // folder to the show list.
                if (downloadState is StickerDetailViewModel.Download.Complete && detail != null) {
                    model.mutex.withLock {
                        model.hasChanged = true
                        model.stickerModel.addToShowList(detail)
                    }
                }
                // A LiveData value can only be set on the main thread.
                withContext(Dispatchers.Main) {
                    model._stickerDetail.value = model.cacheDetail
                }
            }
    }
    // Runs even when stickerIds is empty, in which case no progress is reported and cacheDetail
    // keeps its state.
    model._loading.postValue(false)
}
