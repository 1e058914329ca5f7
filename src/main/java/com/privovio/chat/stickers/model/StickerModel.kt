/*
 * Loads a sticker config and turns folder icons and stickers into bitmaps, looking first in an
 * in-memory LRU cache, then in a file under the picture files directory, then downloading from the
 * network. The config is cached in stickerConfig once a fetch succeeds, and that fetch also seeds
 * folder ranks in the stored sticker setting. Folder order and the set of shown folders live in
 * that setting through the preferences wrapper. sortWithSetting reads the ranks that initRanking,
 * saveSortRanking and resetShowList write.
 */
package com.privovio.chat.stickers.model

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.DisplayMetrics
import android.util.LruCache
import com.privovio.chat.stickers.extension.getPictureFilesDir
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.net.URL
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class StickerModel(private val context: Context,
                   private val stickerSharedPreferencesWrapper: StickerSharedPreferencesWrapper,
                   private val configManager: ConfigManager,
                   private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    companion object {
        /**
         * Seeds the rank of each folder not yet in the ranking map. Under the descending sort in
         * sortWithSetting, these folders come after every folder given a real rank, and ties among
         * them fall back to ascending folder id.
         */
        private const val NON_DOWNLOAD_RANKING_DEFAULT = Long.MIN_VALUE

    }

    /**
     * Volatile so a config assigned on an IO thread is seen by other threads; only a successful
     * fetchConfig assigns it.
     */
    @Volatile
    var stickerConfig: StickerConfig? = null
        get() = field
        private set(value) {
            field = value
        }


    private val stickerMemoryCache: LruCache<String, Bitmap> by lazy {
        initCache()
    }

    private fun initCache(): LruCache<String, Bitmap> {
        // Works in kilobytes on both sides: for a 256 MB heap, 262144 KB / 8 gives a 32768 KB
        // cache, and sizeOf also reports kilobytes, so the units match.
        val maxMemory = (Runtime.getRuntime().maxMemory() / 1024).toInt()
        val cacheSize = maxMemory / 8 //最大快取設定為8分之1
        return object : LruCache<String, Bitmap>(cacheSize) {
            override fun sizeOf(key: String, bitmap: Bitmap): Int {
                return bitmap.byteCount / 1024
            }
        }
    }

    suspend fun fetchConfig(force: Boolean = false): Result<StickerConfig> = withContext(ioDispatcher) {
        val configResult = configManager.fetch(context, force)
        if(configResult.isSuccess) {
            // mapCatching turns an exception from initRanking into a failed Result, and then
            // stickerConfig is not assigned. Ranks are seeded before the config is published.
            return@withContext configResult.mapCatching {
                initRanking(it.stickerFolderCollection)
                stickerConfig = it
                it
            }
        }
        // On failure the Result is passed back unchanged, and any config cached earlier stays in
        // place.
        return@withContext configResult
    }

    suspend fun getFolderIcon(
        folderId: Int,
        isColor: Boolean
    ): Result<Bitmap?> = withContext(ioDispatcher) {
        kotlin.runCatching {
            // Falls back to a fetch when no config is cached; getOrThrow inside runCatching turns
            // a failed fetch into a failed Result.
            val config = stickerConfig ?: fetchConfig().getOrThrow()
            val filePath = getFolderIconFilePath(config, folderId, isColor)
            val fullPath = getFullPath(config.stickerHostScheme, filePath)
            // The memory cache is keyed by the full remote URL, while the disk copy uses only the
            // relative path.
            var bitmap: Bitmap? = stickerMemoryCache[fullPath]
            if(bitmap == null) {
                val localFile = File(context.getPictureFilesDir(), filePath)
                // If the local file exists but fails to decode, the bitmap is downloaded again,
                // which overwrites that file.
                bitmap = if (localFile.exists()) {
                    getBitmap(inputStream = localFile.inputStream())?.apply {
                        stickerMemoryCache.put(fullPath, this)
                    } ?: getRemotePicture(fullPath, filePath)
                } else {
                    getRemotePicture(fullPath, filePath)
                }
            }
            return@runCatching bitmap
        }
    }

    private fun getFolderIconFilePath(
        config: StickerConfig,
        folderId: Int,
        isColor: Boolean
    ): String {
        return if (isColor) {
            configManager.getStickerFolderColorIconPath(
                format = config.folderColorIconFormat,
                folderId = folderId,
                colorSuffix = config.folderColorIconSuffix
            )
        } else {
            configManager.getStickerFolderIconPath(
                format = config.folderIconFormat,
                folderId = folderId
            )
        }
    }

    /**
     * 刪除貼圖
     */
    suspend fun deleteSticker(folderId: Int, stickerId: Int) {
        val fileRoot = context.getPictureFilesDir()
        // File work here runs on the caller's dispatcher, and a failed config fetch throws instead
        // of returning a failed Result.
        val config = stickerConfig ?: fetchConfig().getOrThrow()
        val fileRelativePath =
            configManager.getStickerPath(config.stickerPathFormat, folderId, stickerId)
        val file = File(fileRoot, fileRelativePath)
        if (file.exists()) {
            file.delete()
            stickerConfig?.let {
                stickerMemoryCache.remove(
                    getFullPath(
                        it.stickerHostScheme, configManager.getStickerPath(
                            it.stickerPathFormat, folderId, stickerId
                        )
                    )
                )
            }
        }
        // Runs whether or not the file existed, and removes the whole folder id from the show set.
        removeFromShowList(folderId)
    }

    suspend fun getSticker(folderId: Int, stickerId: Int): Result<Bitmap?> = withContext(ioDispatcher) {
        kotlin.runCatching {
            val config = stickerConfig ?: fetchConfig().getOrThrow()
            val filePath =
                configManager.getStickerPath(config.stickerPathFormat, folderId, stickerId)
            val fullPath = getFullPath(config.stickerHostScheme, filePath)
            var bitmap: Bitmap? = stickerMemoryCache[fullPath]
            if(bitmap == null) {
                val localFile = File(context.getPictureFilesDir(), filePath)
                bitmap = if (localFile.exists()) {
                    getBitmap(inputStream = localFile.inputStream())?.apply {
                        stickerMemoryCache.put(fullPath, this)
                    } ?: getRemotePicture(fullPath, filePath)
                } else {
                    getRemotePicture(fullPath, filePath)
                }
            }
            return@runCatching bitmap
        }
    }

    private fun getRemotePicture(
        fullPath: String,
        filePath: String
    ): Bitmap? {
        // Network or URL errors are thrown from here and end up in the callers' runCatching.
        val inputStream = FirebasePerfUrlConnection.openStream(URL(fullPath))
        // The download is written to disk before it is decoded, so the next cache miss can read
        // the local copy.
        val file = inputStream?.let { saveToLocal(it, filePath) }
        return file?.let { getBitmap(it.inputStream())?.apply { stickerMemoryCache.put(fullPath, this) } }
    }

    private fun saveToLocal(inputStream: InputStream, filePath: String): File? {
        return inputStream.use {
            File(context.getPictureFilesDir(), filePath).run {

                // mkdirs returns a Boolean, so the early null return happens only when the path
                // has no parent.
                parentFile?.mkdirs() ?: return null

                val localFile = File(context.getPictureFilesDir(), filePath)
                FileOutputStream(localFile).use { fileOutputStream ->
                    it.copyTo(fileOutputStream)
                    fileOutputStream.flush()
                }

                return localFile
            }
        }
    }

    private fun getBitmap(inputStream: InputStream): Bitmap? {
        return inputStream.use {
            // Declares the source as high density when the stream is decoded; a stream that cannot
            // be decoded yields null.
            val options = BitmapFactory.Options().apply { inDensity = DisplayMetrics.DENSITY_HIGH }
            BitmapFactory.decodeStream(it, null, options)
        }
    }

    /**
     * Plain concatenation, so the scheme must carry its own separator: "x/" + "a.png" gives
     * "x/a.png".
     */
    private fun getFullPath(schema: String, path: String) = schema + path

    fun <T : IStickerFolder> sortWithSetting(stickerFolders: List<T>): List<T> {
        val config = stickerSharedPreferencesWrapper.getStickerSetting()
        if (config.folderSortRankingMap == null) {
            // With no ranking map the input order is kept (a stable sort on the original index),
            // and the result is a new list.
            return stickerFolders.sortedBy { stickerFolders.indexOf(it) }
        }

        // Higher rank comes first. A folder missing from the map has a null key, and the
        // descending compare puts it last. For example, ranks {3:1, 5:0, 7:Long.MIN_VALUE} sort as
        // 3, 5, 7.
        val order = compareByDescending<T> { config.folderSortRankingMap?.get(it.stickerFolderId) }
        return stickerFolders.sortedWith(order.thenBy { it.stickerFolderId })
    }

    private fun initRanking(stickerFolders: List<StickerFolder>) {
        var update = false
        val config = stickerSharedPreferencesWrapper.getStickerSetting()
        // Existing ranks are never overwritten; the setting is written back only if at least one
        // folder was missing.
        val map: MutableMap<Int, Long> = config.folderSortRankingMap?.toMutableMap() ?: mutableMapOf()
        stickerFolders.forEach { stickerFolder ->
            if (!map.containsKey(stickerFolder.folderId)) {
                map[stickerFolder.folderId] = NON_DOWNLOAD_RANKING_DEFAULT
                update = true
            }

        }
        if (!update) return

        val newStickerConfig = config.copy(folderSortRankingMap = map)
        stickerSharedPreferencesWrapper.setStickerSetting(newStickerConfig)
    }

    fun saveSortRanking(sortedFolderId: List<Int>) {
        val sticker = stickerSharedPreferencesWrapper.getStickerSetting()
        // The list is reversed so the first id gets the highest rank: [9,4,6] becomes 6→0, 4→1,
        // 9→2, which sorts back to 9, 4, 6. This replaces the whole map, so folders left out lose
        // their rank.
        val sortedStickerMap = sortedFolderId.reversed().mapIndexed { index, id ->
            id to index.toLong()
        }.toMap()
        stickerSharedPreferencesWrapper.setStickerSetting(sticker.copy(folderSortRankingMap = sortedStickerMap))
    }

    fun addToShowList(stickerFolder: IStickerFolder) {
        val sticker = stickerSharedPreferencesWrapper.getStickerSetting()
        // Works on a copy of the stored set; adding an id that is already there changes nothing.
        val newList: MutableSet<Int> = sticker.showFolderSet?.toMutableSet() ?: mutableSetOf()

        newList.add(stickerFolder.stickerFolderId)
        stickerSharedPreferencesWrapper.setStickerSetting(sticker.copy(showFolderSet = newList))
    }

    private fun removeFromShowList(folderId: Int) {
        val sticker = stickerSharedPreferencesWrapper.getStickerSetting()
        val newList: MutableSet<Int> = sticker.showFolderSet?.toMutableSet() ?: mutableSetOf()
        newList.remove(folderId)
        stickerSharedPreferencesWrapper.setStickerSetting(sticker.copy(showFolderSet = newList))
    }

    fun resetShowList() {
        val sticker = stickerSharedPreferencesWrapper.getStickerSetting()
        // A null map makes sortWithSetting keep the input order until the next fetchConfig seeds
        // every folder at Long.MIN_VALUE again.
        stickerSharedPreferencesWrapper.setStickerSetting(sticker.copy(folderSortRankingMap = null,
            showFolderSet = emptySet()))
    }

    fun releaseCache() {
        // Also builds the lazy cache if it was never used.
        stickerMemoryCache.evictAll()
    }

}
