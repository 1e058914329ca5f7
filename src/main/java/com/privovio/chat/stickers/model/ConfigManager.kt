/*
 * Loads the sticker configuration from a remote JSON file or a local cache and turns it into a
 * StickerConfig whose folders carry their download state. fetch picks the source: with force it
 * downloads. Otherwise getCache returns the in-memory or on-disk copy, unless a new calendar day
 * has begun since the last download, in which case the download runs. A download records today's
 * midnight as the fetch time, writes the raw JSON to the cache file only if it is newer, parses it
 * and stores the result in the stickerConfig field. The iOS-style placeholders in the path formats
 * are rewritten into String.format specifiers, which the path helpers at the end fill in.
 */
package com.privovio.chat.stickers.model

import android.content.Context
import android.util.Log
import com.privovio.chat.stickers.extension.getDocumentFilesFile
import com.privovio.chat.stickers.extension.getPictureFilesDir
import com.privovio.chat.stickers.util.getUnixTime
import com.privovio.integration.model.IntegrationEnvironment
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.google.gson.Gson
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * gson parses both the downloaded and the cached JSON; the preferences wrapper supplies the config
 * URL, the last fetch time and the folder set used for download state.
 */
class ConfigManager(
    private val gson: Gson,
    private val stickerSharedPreferencesWrapper: StickerSharedPreferencesWrapper,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    companion object {
        private const val TAG = "ConfigManager"

        /**
         * Used only when the preferences wrapper has no configUrl.
         */
        private const val STICKER_CONFIG_REMOTE_PATH =
            "https://storage.googleapis.com/YOUR_BUCKET_NAME/Stickers/StickerConfig.json"

        /* Cache Config 檔名*/
        private const val CONFIG_FILE_PATH = "chat_sticker_config_temp.json"
    }

    /**
     * Used only for debug logging in createConfigFetchTime; it formats in GMT+0, so the logged
     * time can differ from the Calendar's own zone.
     */
    private val timeFormat by lazy {
        SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.TAIWAN).apply {
            timeZone = TimeZone.getTimeZone("GMT+0")
        }
    }

    /**
     * Last parsed config, written by fetchFromRemote and getCache; it is null until one of them
     * succeeds, and volatile so a value set on one IO thread is seen on others.
     */
    @Volatile
    private var stickerConfig: StickerConfig? = null
    /**
     * Held by getCache while it rebuilds or loads the cached config.
     */
    private val mutex = Mutex()

    suspend fun fetch(
        context: Context,
        force: Boolean = false
    ) = withContext(ioDispatcher) {
        // Returns a Result: any exception from the network, file access, JSON parsing or a
        // requireNotNull check becomes a failure instead of propagating.
        kotlin.runCatching {
            if (force) {
                fetchFromRemote(context)
            } else {
                // A null cache means either a new day has begun since the last download or no
                // config exists in memory or on disk; both lead to a download.
                getCache(
                    context = context
                ) ?: fetchFromRemote(context)
            }
        }
    }

    /**
     * Blocking network and file work; callers reach it through fetch, which runs it on the IO
     * dispatcher.
     */
    private fun fetchFromRemote(
        context: Context
    ): StickerConfig {
        // This local shadows the in-memory field, which is set from the parsed result below.
        val stickerConfig = fetchConfig()

        /* 儲存資料 */
        stickerSharedPreferencesWrapper.fetchTime = createConfigFetchTime(getUnixTime())

        // The raw string is saved, not the parsed config, so getCacheConfigFromFile can parse the
        // file again later.
        saveConfig(context, stickerConfig)

        // Download state is computed from the files on disk during parsing, so the returned config
        // reflects what is downloaded right now.
        return parseRawDataToConfig(
            parseStringToStickerConfigRawData(stickerConfig),
            context
        ).also { this.stickerConfig = it }
    }

    /**
     * Reads the whole response into one string; use closes the reader, and the stream under it,
     * even if reading throws.
     */
    private fun fetchConfig(): String {
        return FirebasePerfUrlConnection
            .openStream(URL(stickerSharedPreferencesWrapper.configUrl ?: STICKER_CONFIG_REMOTE_PATH))
            .bufferedReader()
            .use {
                it.readText()
            }
    }

    /**
     * Gson returns null for empty input, and parseRawDataToConfig then fails on requireNotNull.
     */
    private fun parseStringToStickerConfigRawData(config: String): StickerConfigRawData? {
        return gson.fromJson(
            config,
            StickerConfigRawData::class.java
        )
    }

    /**
     * The force parameter lets a caller bypass the daily check; fetch calls it without force, so
     * there the check alone decides.
     */
    private suspend fun getCache(
        context: Context,
        force: Boolean = false
    ): StickerConfig? {
        return withContext(ioDispatcher) {
            // Example: after a download earlier today, the stored fetch time equals today's
            // midnight and canFetchRemote is false, so the cache is used. From the next midnight
            // on it is true, and null is returned so that fetch downloads again.
            if (!canFetchRemote(getUnixTime()) || force) {
                mutex.withLock {
                    // An in-memory config is reused, but each folder's download state is
                    // recomputed, because sticker files may have been added or removed since it
                    // was built.
                    stickerConfig?.let { config ->
                        // StickerFolder 狀態
                        val checkedStickerCollection = config.stickerFolderCollection.map {
                            checkStickerFolderState(
                                it,
                                context,
                                config.stickerPathFormat,
                                it.folderId,
                                it.stickerIds
                            )
                        }
                        config.copy(
                            stickerFolderCollection = checkedStickerCollection
                        ).apply { stickerConfig = this }
                    } ?: run {// not in memory -> load from file
                        // Only reached when nothing is in memory; it returns null when the cache
                        // file does not exist.
                        getCacheConfigFromFile(context)
                    }.also {
                        stickerConfig = it
                    }
                }
            } else {
                null
            }
        }
    }

    /**
     * cache Config
     * 存在於手機本機的Json
     * @param context context
     * @return StickerConfig
     */
    private fun getCacheConfigFromFile(
        context: Context,
    ): StickerConfig? {
        val configFile = File(context.getDocumentFilesFile(), CONFIG_FILE_PATH)
        // A missing file yields null, while a file with unparsable or incomplete JSON throws.
        return if (configFile.exists()) {
            parseRawDataToConfig(
                gson.fromJson(
                    configFile.readText(),
                    StickerConfigRawData::class.java
                ),
                context
            )
        } else null
    }

    /**
     * Keeps every field of the folder and replaces only downloadState.
     */
    private fun checkStickerFolderState(
        it: StickerFolder,
        context: Context,
        stickerPathFormat: String,
        folderId: Int,
        stickerIds: List<Int>
    ): StickerFolder {
        return it.copy(
            downloadState = getFolderDownloadState(
                context,
                stickerPathFormat,
                folderId,
                stickerIds
            )
        )
    }

    /**
     *  取得時間
     *  [Calendar] = 當前日期為該天的零時零分零秒
     */
    fun createConfigFetchTime(
        nowTime: Calendar
    ): Long {
        // Logs only when IntegrationEnvironment.isDebug() is true.
        if (IntegrationEnvironment.isDebug()) {
            Log.d(TAG, "nowTime ${timeFormat.format(nowTime.time)}")
        }
        // Truncates the passed Calendar in place to midnight of its own day and time zone, so
        // 15:42:10.500 becomes 00:00:00.000 of the same day; the caller's Calendar is changed.
        nowTime.set(Calendar.HOUR_OF_DAY, 0)
        nowTime.set(Calendar.MINUTE, 0)
        nowTime.set(Calendar.SECOND, 0)
        nowTime.set(Calendar.MILLISECOND, 0)

        if (IntegrationEnvironment.isDebug()) {
            Log.d(TAG, "nowTimeZero ${timeFormat.format(nowTime.time)}")
        }
        return nowTime.timeInMillis
    }

    /**
     * 是否可以取得 Remote Config
     */
    fun canFetchRemote(
        nowTime: Calendar
    ): Boolean {
        // True only when today's midnight is later than the stored fetch time, that is, when no
        // download has been recorded yet today; because the comparison is strict, a later call on
        // the same day returns false.
        return createConfigFetchTime(nowTime) > stickerSharedPreferencesWrapper.fetchTime
    }

    /**
     * 儲存資料
     */
    private fun saveConfig(context: Context, config: String) {
        // Same path that getCacheConfigFromFile reads.
        val stickerConfig = context.getDocumentFilesFile().run {
            File(this, CONFIG_FILE_PATH)
        }
        // When a cache file exists, it is replaced only under the createTime rules below.
        if (stickerConfig.exists()) {
            val orgStickerConfig = stickerConfig.readText()
            val newStickerConfig = gson.fromJson(
                config,
                StickerConfigRawData::class.java
            )
            val oldStickerConfigData = gson.fromJson(
                orgStickerConfig,
                StickerConfigRawData::class.java
            )
            if (newStickerConfig?.createTime != null && oldStickerConfigData?.createTime != null) {
                // Strictly greater: an equal or older createTime keeps the existing file.
                if (newStickerConfig.createTime!! > oldStickerConfigData.createTime!!) {
                    saveStringToFile(stickerConfig, config)
                }
            } else if (newStickerConfig != null) {
                // If either createTime is missing, any parsable new JSON overwrites the file.
                saveStringToFile(stickerConfig, config)
            }
        } else {
            // With no cache file yet, the downloaded JSON is always written.
            saveStringToFile(stickerConfig, config)
        }
    }

    /**
     * 儲存 String 文字檔
     */
    private fun saveStringToFile(file: File, inputString: String) {
        // FileOutputStream truncates the file before writing; use closes it after the buffered
        // writer is flushed.
        FileOutputStream(file).use {
            OutputStreamWriter(it, Charsets.UTF_8).buffered().run {
                write(inputString)
                flush()
            }
        }
    }

    /**
     * parse raw data to config
     */
    private fun parseRawDataToConfig(
        rawData: StickerConfigRawData?,
        context: Context
    ): StickerConfig {
        // Every required field goes through requireNotNull, which throws IllegalArgumentException
        // when the field is missing; fetch turns that into a failed Result.
        val rawData = requireNotNull(rawData)
        // Converted once and shared by each folder's download check and by the returned config.
        val stickerPathFormat = getAndroidStickerFormat(rawData)
        return StickerConfig(
            createTime = requireNotNull(rawData.createTime),
            folderColorIconFormat = getAndroidStickerFolderColorIconFormat(rawData),
            folderColorIconSuffix = requireNotNull(rawData.folderColorIconSuffix),
            folderIconFormat = getAndroidStickerFolderIconFormat(rawData),
            stickerFolderCollection = requireNotNull(rawData.stickerFolderCollection).map { rawFolder ->
                val folderId = requireNotNull(rawFolder.folderId)
                val stickerIds = requireNotNull(rawFolder.stickerIds)
                val description = requireNotNull(rawFolder.description)
                val name = requireNotNull(rawFolder.name)

                // Each folder starts with its state taken from the local files.
                val downloadState = getFolderDownloadState(
                    context,
                    stickerPathFormat,
                    folderId,
                    stickerIds
                )
                StickerFolder(
                    description = description,
                    folderId = folderId,
                    name = name,
                    stickerIds = stickerIds,
                    downloadState = downloadState
                )
            },
            stickerHostScheme = requireNotNull(rawData.stickerHostScheme),
            stickerPathFormat = stickerPathFormat
        )
    }

    /**
     * 取得本地端資料
     */
    private fun getFolderDownloadState(
        context: Context,
        stickerPathFormat: String,
        folderId: Int,
        stickerIds: List<Int>
    ): StickerFolder.DownloadState {
        // A null set in the settings is treated as empty.
        val hiddenFolders = stickerSharedPreferencesWrapper.getStickerSetting().showFolderSet ?: setOf()

        // Each sticker id maps to whether its file exists under the picture files dir, at the path
        // built from the converted format.
        val stickerState = stickerIds.map { stickerId ->
            val stickFile = context.getPictureFilesDir().run {
                File(this, getStickerPath(stickerPathFormat, folderId, stickerId))
            }
            stickFile.exists()
        }
        // If any sticker file is missing, the download state is None.
        val isNoDownload = stickerState.any { !it }
        // One missing file gives None; a folder with an empty sticker list has nothing missing and
        // counts as Complete.
        return if (isNoDownload) {
            StickerFolder.DownloadState.None
        } else {
            // The Complete flag is whether this folder id is in the settings' showFolderSet.
            StickerFolder.DownloadState.Complete(hiddenFolders.contains(folderId))
        }
    }

    /**
     * 將跟隨 iOS 的改為 Android 的格式化字串
     * iOS 的 "{folderId}"  將改為 "%1$d"
     */
    fun getAndroidStickerFolderIconFormat(rawData: StickerConfigRawData): String {
        // Example: "icons/{folderId}.png" becomes "icons/%1$d.png", so
        // getStickerFolderIconPath(format, 4) gives "icons/4.png".
        return rawData.folderIconFormat.run {
            requireNotNull(this).replace("{folderId}", "%1\$d")
        }
    }

    /**
     * 將跟隨 iOS 的改為 Android 的格式化字串
     */
    fun getAndroidStickerFolderColorIconFormat(rawData: StickerConfigRawData): String {
        // The folder id becomes the first argument and the suffix the second, matching the
        // argument order of getStickerFolderColorIconPath.
        return rawData.folderColorIconFormat.run {
            requireNotNull(this).replace("{folderId}", "%1\$d")
                .replace("{folderColorIconSuffix}", "%2\$s")
        }

    }

    /**
     * 將跟隨 iOS 的改為 Android 的格式化字串
     */
    fun getAndroidStickerFormat(rawData: StickerConfigRawData): String {
        // Example: "{folderId}/{stickerId}.png" becomes "%1$d/%2$d.png", and getStickerPath with
        // folder 3 and sticker 12 gives "3/12.png".
        return rawData.stickerPathFormat.run {
            requireNotNull(this).replace("{folderId}", "%1\$d")
                .replace("{stickerId}", "%2\$d")
        }
    }

    /**
     * 取得 Sticker Folder Icon Path
     */
    fun getStickerFolderIconPath(
        format: String,
        folderId: Int,
    ): String {
        // Expects a format converted by getAndroidStickerFolderIconFormat; a format with no
        // specifier is returned unchanged, since String.format ignores extra arguments.
        return String.format(format, folderId)
    }

    /**
     * 取得 Sticker Folder Color Icon Path
     */
    fun getStickerFolderColorIconPath(
        format: String,
        folderId: Int,
        colorSuffix: String
    ): String {
        // Expects a format from getAndroidStickerFolderColorIconFormat: folderId fills %1$d and
        // colorSuffix fills %2$s.
        return String.format(format, folderId, colorSuffix)
    }

    /**
     * 取得 Sticker Path
     */
    fun getStickerPath(format: String, folderId: Int, stickerId: Int): String {
        // String.format uses the default locale when it formats the %d arguments.
        return String.format(format, folderId, stickerId)
    }

}
