/*
 * Keeps the sticker folders shown on the main sticker screen, each with its download state, plus
 * the user's display order of those folders. Folders live in a concurrent map keyed by folder id,
 * and a separate list of folder ids holds the order. Each republish after the initial load
 * rebuilds the visible list by looking those ids up in the map, so a folder missing from the order
 * is not shown. Downloads and deletions work on IO and republish on the main thread. Reordering is
 * only allowed in edit mode: it swaps ids in the order list until save persists it, and leaving
 * edit mode with the change flag set reloads the stored order.
 */
package com.privovio.chat.stickers.view.main

import android.graphics.Bitmap
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.chat.stickers.model.StickerModel
import com.privovio.chat.stickers.view.main.StickerMain.DownloadState
import com.privovio.integration.model.IntegrationEnvironment
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

internal class StickerMainViewModel(
    private val stickerModel: StickerModel
) : ViewModel() {

    companion object {
        private const val TAG = "StickerMain"
    }

    /**
     * Display order as folder ids. It is always replaced with a new list rather than changed in
     * place, and it is read from IO coroutines, hence the volatile.
     */
    @Volatile
    private var stickerFolderShowRankings: List<Int> = emptyList()

    /**
     * Current state of every folder from the config, keyed by folder id. Entries are replaced with
     * copies; loading only adds or overwrites entries and never removes them.
     */
    private val stickersMap: ConcurrentHashMap<Int, StickerMain> by lazy {
        ConcurrentHashMap<Int, StickerMain>()
    }

    private val _stickers: MutableLiveData<List<StickerMain>> by lazy {
        // Stays null until the first successful config load, so observers can tell "not loaded"
        // from an empty list.
        MutableLiveData(null)
    }

    val stickers: LiveData<List<StickerMain>>
        get() = _stickers


    /**
     * Serialises per-sticker deletions and the add-to-show-list calls across concurrent download
     * and delete coroutines.
     */
    private val mutex = Mutex()

    private val _editMode: MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply {
        value = false
    }

    private val isEditMode: LiveData<Boolean> = _editMode

    /**
     * Set by reordering, completed downloads and refreshes, and cleared only by save;
     * toggleEditMode reads it to decide whether to reload the order.
     */
    @Volatile
    private var _hasChanged: MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply {
        value = false
    }
    private val hasChanged: LiveData<Boolean> = _hasChanged

    init {
        loadSorting()
    }

    /**
     * 取得folder icon
     *
     * @param folderId folder唯一id
     * @param isColor 是否為彩色
     * @return Bitmap
     */
    suspend fun getFolderIcon(folderId: Int, isColor: Boolean): Bitmap? =
        stickerModel.getFolderIcon(folderId, isColor).getOrNull()

    /**
     * 是否為編輯模式
     *
     * @return LiveData<Boolean>
     */
    fun isEditMode() = isEditMode

    /**
     * 是否排序有異動
     *
     * @return LiveData<Boolean>
     */
    fun getHasChanged() = hasChanged

    /**
     * 下載所有貼圖
     *
     * @param folderId 貼圖包唯一id
     * @param stickerIds 實際貼圖id
     */
    fun downloadStickers(
        folderId: Int,
        stickerIds: List<Int>
    ) {
        // Marked in progress at once, so a second start (row or download-all) is refused.
        stickersMap[folderId]?.let { main ->
            if (main.downloadState is DownloadState.Progress) return
            // An empty id list leaves the state untouched, and the launched loop below then has
            // nothing to report, so no update is published.
            if (stickerIds.isNotEmpty()) {
                stickersMap[folderId] =
                    main.copy(downloadState = DownloadState.Progress(stickerIds.size, 0, 0))
            }
        }
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val successCount = AtomicInteger(0)
                val failCount = AtomicInteger(0)
                // All fetches start at once, but results are awaited in list order, so progress is
                // reported in list order rather than in completion order.
                stickerIds.map { stickerId ->
                    stickerId to async {
                        stickerModel.getSticker(
                            folderId = folderId,
                            stickerId = stickerId
                        )
                    }
                }.forEach { pair ->
                    val isSuccess = pair.second.await().isSuccess
                    // Example with three ids where the second fails: the pairs are (1,0), (1,1),
                    // (2,1), and the last reaches the total with one failure, giving Fail.
                    val (success, fail) = if (isSuccess) {
                        successCount.incrementAndGet() to failCount.get()
                    } else {
                        successCount.get() to failCount.incrementAndGet()
                    }
                    downloadProgressing(
                        folderId = folderId,
                        total = stickerIds.size,
                        successCount = success,
                        failCount = fail
                    ).onSuccess { download ->
                        if (download is Download.Complete) {
                            // Complete is only returned when every sticker succeeded, so partial
                            // batches are never added to the show list.
                            stickersMap[folderId]?.let { stickerMain ->
                                mutex.withLock {
                                    // postValue because this runs on an IO thread.
                                    _hasChanged.postValue(true)
                                    stickerModel.addToShowList(stickerFolder = stickerMain)
                                }
                            }
                        }
                        // setValue must run on the main thread; the list is rebuilt on every step
                        // so the view sees each progress change.
                        withContext(Dispatchers.Main) {
                            _stickers.value = stickerFolderShowRankings.mapNotNull { id ->
                                stickersMap[id]
                            }
                        }
                    }
                }
            }
        }
    }

    // 刪除多個貼圖
    /**
     * 刪除多個貼圖
     *
     * @param folderId 貼圖包唯一id
     * @param stickerIds 實際貼圖id
     */
    fun deleteStickers(
        folderId: Int,
        stickerIds: List<Int>
    ) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                stickerIds.forEach { stickerId ->
                    mutex.withLock {
                        // Each deletion and its state reset happen under the lock, one sticker at
                        // a time.
                        stickerModel.deleteSticker(
                            folderId = folderId,
                            stickerId = stickerId
                        )
                        stickersMap[folderId]?.let { oldValue ->
                            if (oldValue.folderId == folderId) {
                                val newValue = oldValue.copy(
                                    downloadState = StickerMain.DownloadState.None
                                )
                                // The folder returns to None after the first deletion and is
                                // rewritten with None for every further id.
                                stickersMap[folderId] = newValue
                            }
                        }
                    }
                }
                // The order list is unchanged here, so a folder whose stickers were deleted keeps
                // its place in the list.
                withContext(Dispatchers.Main) {
                    _stickers.value = stickerFolderShowRankings.mapNotNull { id ->
                        stickersMap[id]
                    }
                }
            }
        }
    }

    private fun downloadProgressing(
        folderId: Int,
        total: Int,
        successCount: Int,
        failCount: Int
    ): Result<Download> {
        if (IntegrationEnvironment.isDebug()) {
            Log.d(
                TAG,
                "downloadProgressing: folderId: $folderId, total: $total, successCount: $successCount, failCount: $failCount"
            )
        }
        // A folder not in the map yields a failure, so the caller skips both the show-list step
        // and the republish for that result.
        val oldValue = stickersMap[folderId] ?: return Result.failure(IllegalArgumentException())
        // The batch is finished once every id has produced a result, whether success or failure;
        // one failure makes the whole batch Fail.
        val newDownloadState = if (successCount + failCount == total) {
            if (failCount == 0) {
                DownloadState.Complete(true)
            } else {
                DownloadState.Fail
            }
        } else {
            DownloadState.Progress(
                total = total,
                successCount = successCount,
                failCount = failCount
            )
        }
        // The map entry is overwritten even while in progress, so observers see the running counts
        // on the next republish.
        val newValue = oldValue.copy(downloadState = newDownloadState)
        stickersMap[folderId] = newValue

        val download = when (newDownloadState) {
            is DownloadState.Complete -> {
                Download.Complete
            }
            DownloadState.Fail -> {
                Download.Fail
            }
            DownloadState.None -> {
                Download.Complete
            }
            is DownloadState.Progress -> {
                Download.Progressing
            }
        }
        return Result.success(download)
    }

    /**
     * Tells the download loop whether this result finished the batch and whether the batch fully
     * succeeded.
     */
    sealed class Download {
        object Complete : Download()

        object Progressing : Download()

        object Fail : Download()
    }

    /**
     * 點選下載全部
     *
     */
    fun downloadAll() {
        // Iterates a snapshot, so entries that downloadStickers replaces during the loop do not
        // disturb the iteration.
        stickersMap.values.toList().forEach { oldValue ->
            val oldDownloadState = oldValue.downloadState
            // Folders already downloading are skipped; downloadStickers would also refuse them.
            if (oldDownloadState is DownloadState.Progress) return@forEach
            val sideEffect = if (oldDownloadState !is DownloadState.Complete) {
                {
                    downloadStickers(
                        folderId = oldValue.folderId,
                        stickerIds = oldValue.stickerIds
                    )
                }
            } else {
                // A completed folder is fetched again only if it has not yet been added to the
                // show list.
                if (!oldDownloadState.hasAddToShowList) {
                    {
                        downloadStickers(
                            folderId = oldValue.folderId,
                            stickerIds = oldValue.stickerIds
                        )
                    }
                } else {
                    {
                        // Do nothing
                    }
                }
            }
            sideEffect()
        }
    }

    /**
     * 讀取使用者以排序
     */
    private fun loadSorting() = viewModelScope.launch {
        // On a failed fetch nothing changes: the map, the order and the published list all keep
        // their current values.
        val config = stickerModel.fetchConfig().getOrNull() ?: return@launch
        val stickerFolders = config.stickerFolderCollection.map { stickerFolder ->
            StickerMain.mapFromStickerFolder(stickerFolder)
        }
        stickerFolders.forEach { stickerMain ->
            stickersMap[stickerMain.folderId] = stickerMain
        }
        val sortedStickerFolders = stickerModel.sortWithSetting(
            stickerFolders = stickerFolders
        )
        stickerFolderShowRankings = sortedStickerFolders.map { stickerFolder ->
            stickerFolder.folderId
        }
        // Publishes the sorted folders directly rather than rebuilding from the map; runs on the
        // main thread, since viewModelScope uses the main dispatcher.
        _stickers.value = sortedStickerFolders
    }

    /**
     * 從設定檔中取得貼圖資訊再進行畫面更新
     *
     */
    fun refreshFromCache() {
        viewModelScope.launch {
            mutex.withLock {
                _hasChanged.postValue(true)
            }
            // Entries are overwritten with freshly mapped folders, which replaces any download
            // state held in the map.
            val config = stickerModel.fetchConfig().getOrNull() ?: return@launch
            withContext(Dispatchers.Default) {
                config.stickerFolderCollection.forEach { stickerFolder ->
                    val stickerMain = StickerMain.mapFromStickerFolder(stickerFolder)
                    stickersMap[stickerMain.folderId] = stickerMain
                }
            }
            // The order is not reloaded, so a folder new to the config is stored but not shown
            // until loadSorting runs again.
            _stickers.value = stickerFolderShowRankings.mapNotNull { id ->
                stickersMap[id]
            }
        }
    }

    /**
     * 開啟編輯模式
     *
     */
    private fun enableEditMode() {
        _editMode.value = true
    }

    /**
     * 關閉編輯模式
     *
     */
    private fun disAbleEditMode() {
        _editMode.value = false
    }

    /**
     * 切換編輯模式
     *
     */
    fun toggleEditMode() {
        if (_editMode.value == true) {
            // Leaving edit mode with the flag set reloads the stored order, discarding swaps that
            // were never saved.
            if (_hasChanged.value == true) {
                loadSorting()
            }
            disAbleEditMode()
        } else {
            enableEditMode()
        }
    }

    // 儲存排序
    /**
     * 儲存排序
     *
     */
    fun save() {
        // Saves only inside edit mode; clearing the flag afterwards stops toggleEditMode from
        // reloading the order just saved.
        if (_hasChanged.value == true && _editMode.value == true) {
            stickerModel.saveSortRanking(
                sortedFolderId = stickerFolderShowRankings
            )
            _hasChanged.value = false
        }
    }

    /**
     * 切換位子
     *
     * @param fromIdx 來源
     * @param dstIdx 想更換至位子
     */
    fun preferNewSorting(fromIdx: Int, dstIdx: Int) {
        // 編輯模式才可以進行排序
        val isEditMode = _editMode.value ?: false
        if (!isEditMode) {
            return
        }
        _hasChanged.value = true
        // Swaps two positions rather than moving one item: [7, 3, 9] with fromIdx 0 and dstIdx 2
        // becomes [9, 3, 7]. Out-of-range indices throw IndexOutOfBoundsException.
        val tempRanking = stickerFolderShowRankings.toMutableList()
        val temp = tempRanking[fromIdx]
        tempRanking[fromIdx] = tempRanking[dstIdx]
        tempRanking[dstIdx] = temp
        // Only the order list changes here; stickers is not republished by this method.
        stickerFolderShowRankings = tempRanking
    }
}
