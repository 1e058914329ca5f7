/*
 * Keeps each member's conversation history as JSON files, one file per conversation, in a folder
 * for that member under the app cache directory. Each public method switches to the IO dispatcher
 * and wraps its work in runCatching, so exceptions come back as a failed Result instead of being
 * thrown. A file is named by its conversation's record time in milliseconds, so writing a
 * conversation with the same time again overwrites the earlier file.
 */
package com.privovio.publicfeature.datacenter.repository.customgroupstockguru.history

import android.content.Context
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.stockguru.history.RepoStockGuruHistoryConversationJsonConverter
import com.privovio.publicfeature.datacenter.repository.customgroupstockguru.history.data.RepoCustomGroupStockGuruHistoryRes
import java.io.File
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * 用本地端來儲存聊天紀錄
 */
class CustomGroupStockGuruHistoryRepositoryImpl(
    private val context: Context,
    private val conversationJsonConverter: RepoStockGuruHistoryConversationJsonConverter,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CustomGroupStockGuruHistoryRepository {

    /**
     * Updates and reads take this lock, so two updates never write at once and a read never sees
     * a half-written file.
     */
    private val mutex = Mutex()

    override suspend fun geHistoryConversationList(memberId: String): Result<RepoCustomGroupStockGuruHistoryRes> {
        return withContext(dispatcherProvider.io()) {
            runCatching {
                mutex.withLock {
                    // listFiles returns null when the path is not a readable directory, which
                    // yields an empty list; file order is whatever the file system gives, not
                    // sorted by record time.
                    getHistoryDir(memberId).listFiles()?.map { file ->
                        // 無法讀取或解析的檔案略過
                        try {
                            conversationJsonConverter.fromJson(file.readText())
                        } catch (e: Exception) {
                            null
                        }
                    }?.mapNotNull { conversation ->
                        conversation
                    }.orEmpty()
                }
            }.map { conversations ->
                RepoCustomGroupStockGuruHistoryRes(historyConversations = conversations)
            }
        }
    }

    override suspend fun updateHistoryConversationList(
        memberId: String,
        historyRes: RepoCustomGroupStockGuruHistoryRes
    ): Result<Unit> {
        // NonCancellable lets the write loop run to the end even if the caller is cancelled
        // partway.
        return withContext(dispatcherProvider.io() + NonCancellable) {
            runCatching {
                mutex.withLock {
                    // An empty list succeeds without touching disk; files for conversations
                    // missing from historyRes are never removed here.
                    if (historyRes.historyConversations.isEmpty()) {
                        return@withLock
                    }

                    val dir = getHistoryDir(memberId)
                    // A recordTime of 1700000000000 ms is written to "1700000000000.json"; two
                    // conversations with the same millisecond keep only the last one.
                    historyRes.historyConversations.forEach { conversation ->
                        File(
                            dir,
                            "${conversation.recordTime.timeInMillis}.json"
                        ).writeText(conversationJsonConverter.toJson(conversation))
                    }
                }
            }
        }
    }

    override suspend fun clearHistory(memberId: String): Result<Unit> {
        return withContext(dispatcherProvider.io()) {
            runCatching {
                getHistoryDir(memberId).apply {
                    // getHistoryDir has just created the folder, so this early return happens only
                    // when mkdirs failed.
                    if (!exists()) {
                        return@runCatching
                    }
                }.listFiles()?.forEach {
                    // The result of delete is ignored and the folder itself stays.
                    it.delete()
                }
            }
        }
    }

    /**
     * For memberId "abc" this is cacheDir/customGroupStockGuruFolder_abc; a failed mkdirs is not
     * reported here.
     */
    private fun getHistoryDir(memberId: String): File {
        return File(
            context.cacheDir,
            "${FOLDER_NAME}_$memberId"
        ).apply {
            if (!exists()) {
                mkdirs()
            }
        }
    }

    companion object {
        /**
         * 歷史紀錄儲存的資料夾名稱
         */
        private const val FOLDER_NAME = "customGroupStockGuruFolder"
    }
}
