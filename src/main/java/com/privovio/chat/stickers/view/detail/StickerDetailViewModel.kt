/*
 * Holds the sticker detail screen state for one folder. On creation it fetches the sticker config,
 * finds the folder whose id matches, maps it to a StickerDetail, and publishes it both as a cached
 * value and as LiveData. downloadStickers starts a fetch for every sticker at once, then waits for
 * each in order, counting successes and failures. After each result, downloadProgressing stores a
 * new copy of the cached detail holding the derived download state under the mutex, and the
 * LiveData is refreshed on the main thread. Downloading does nothing until the config fetch has
 * filled the cache.
 */
package com.privovio.chat.stickers.view.detail

import android.graphics.Bitmap
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.chat.stickers.model.StickerModel
import com.privovio.chat.stickers.view.detail.StickerDetail.DownloadState.Complete
import com.privovio.chat.stickers.view.detail.StickerDetail.DownloadState.Fail
import com.privovio.chat.stickers.view.detail.StickerDetail.DownloadState.Progress
import com.privovio.integration.model.IntegrationEnvironment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import java.util.concurrent.atomic.AtomicInteger

internal class StickerDetailViewModel(
    private val folderId: Int,
    private val stickerModel: StickerModel
) : ViewModel() {

    /**
     * The coarse outcome of one progress step, derived from the detail's download state, which
     * tells the loop whether the whole folder has finished.
     */
    sealed class Download {
        object Complete : Download()
        object Progressing : Download()
        object Fail : Download()
    }

    private val _loading = MutableLiveData<Boolean>().apply { value = false }
    val loading: LiveData<Boolean> = _loading

    private val mutex = Mutex()

    /**
     * Stays null until the config fetch finds the folder, and stays null if the folder is absent.
     */
    private val _stickerDetail by lazy {
        MutableLiveData<StickerDetail?>(null)
    }

    val stickerDetail: LiveData<StickerDetail?> get() = _stickerDetail

    /**
     * Replaced with a copy rather than changed in place, and read from both IO and main threads,
     * hence volatile.
     */
    @Volatile
    private var cacheDetail: StickerDetail? = null

    /**
     * Becomes true only after every sticker of a folder downloaded without failure and the folder
     * was added to the show list.
     */
    @Volatile
    var hasChanged: Boolean = false
        private set

    suspend fun getFolderIcon(
        folderId: Int,
        isColor: Boolean
    ): Bitmap? {
        return stickerModel.getFolderIcon(folderId, isColor).getOrNull()
    }

    init {
        viewModelScope.launch {
            stickerModel
                .fetchConfig()
                .onSuccess {
                    // viewModelScope runs on the main dispatcher, so assigning value directly is
                    // allowed here; a missing folder stores null in both places.
                    it.stickerFolderCollection
                        .firstOrNull { folder -> folder.folderId == folderId }
                        ?.let { folder -> StickerDetail.mapFromStickerFolder(folder) }
                        .also { folder -> cacheDetail = folder }
                        .let { folder -> _stickerDetail.value = folder }
                }
        }
    }

    /**
     * Downloads every sticker of the cached folder concurrently and reports the progress after each one.
     */
    fun downloadStickers() {
        // Returns early when the config is not loaded yet or the folder was not found, and loading
        // is then left false.
        val targetDetail = cacheDetail ?: return
        _loading.value = true
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val successCount = AtomicInteger(0)
                val failCount = AtomicInteger(0)
                // Every async task is started inside map before any await, so the downloads run
                // concurrently while their results are handled in id order.
                targetDetail.stickerIds
                    .map { stickerId ->
                        stickerId to async {
                            stickerModel.getSticker(
                                folderId = folderId,
                                stickerId = stickerId
                            )
                        }
                    }
                    .forEach { (stickerId, task) ->
                        val result = task.await()
                        val isSuccess = result.isSuccess
                        if (IntegrationEnvironment.isDebug()) {
                            Log.d(TAG, "folder: $folderId, stickerId: $stickerId isSuccess: $isSuccess")
                        }
                        // Example with three ids: success gives (1, 0), failure gives (1, 1), and
                        // a final success gives (2, 1), which ends as Fail.
                        when (isSuccess) {
                            true -> successCount.incrementAndGet() to failCount.get()
                            false -> successCount.get() to failCount.incrementAndGet()
                        }
                            .let {
                                downloadProgressing(
                                    folderId = folderId,
                                    total = targetDetail.stickerIds.size,
                                    successCount = it.first,
                                    failCount = it.second,
                                )
                            }
                            .onSuccess { download ->
                                if (download is Download.Complete) {
                                    // Reads the copy that downloadProgressing just wrote, so the
                                    // show list receives the detail with its Complete state.
                                    cacheDetail?.let {
                                        mutex.withLock {
                                            hasChanged = true
                                            stickerModel.addToShowList(it)
                                        }
                                    }
                                }
                                // LiveData value may only be set on the main thread, while this
                                // loop runs on IO.
                                withContext(Dispatchers.Main) {
                                    _stickerDetail.value = cacheDetail
                                }
                            }
                    }
                // postValue is used because this still runs on the IO dispatcher.
                _loading.postValue(false)
            }
        }
    }

    companion object {
        private const val TAG = "StickerDetail"
    }

    private suspend fun downloadProgressing(
        folderId: Int,
        total: Int,
        successCount: Int,
        failCount: Int
    ): Result<Download> {
        if (IntegrationEnvironment.isDebug()) {
            Log.d(TAG, "downloadProgressing: folderId: $folderId, total: $total, successCount: $successCount, failCount: $failCount")
        }
        // A failure result skips the caller's onSuccess block, so no UI update follows.
        val cacheDetail = cacheDetail ?: return Result.failure(IllegalArgumentException())
        val downloadState = when {
            // Example with a total of 2: (1, 0) gives Progress(2, 1, 0), and (2, 0) gives
            // Complete(true); any failure left at the end gives Fail.
            successCount + failCount == total -> if (failCount != 0) Fail else Complete(true)
            else -> Progress(total, successCount, failCount)
        }
        mutex.withLock {
            this.cacheDetail = cacheDetail.copy(downloadState = downloadState)
        }

        val downloadResult = when (downloadState) {
            is Progress -> Download.Progressing
            is Fail -> Download.Fail
            is Complete -> Download.Complete
            StickerDetail.DownloadState.None -> Download.Complete
        }
        return Result.success(downloadResult)
    }

    suspend fun getStickerBitmap(
        folderId: Int,
        stickerId: Int,
    ): Bitmap? {
        // Makes the same model call used for downloading and returns null when it fails.
        return stickerModel.getSticker(
            folderId = folderId,
            stickerId = stickerId
        ).getOrNull()
    }
}
