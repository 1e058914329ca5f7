/*
 * Stores one chat history conversation per member as a JSON file in the app cache directory,
 * converting with the injected converter. Each public method moves to the provider's IO dispatcher
 * and wraps its work in runCatching, so file errors come back as a failed Result instead of being
 * thrown. Reads and writes go through the shared mutex one at a time, and all three methods find
 * the file through getHistoryFile.
 */
package com.privovio.publicfeature.datacenter.repository.inventorystockguru.history

import android.content.Context
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.stockguru.history.RepoStockGuruHistoryConversation
import com.privovio.publicfeature.datacenter.model.stockguru.history.RepoStockGuruHistoryConversationJsonConverter
import com.privovio.publicfeature.datacenter.model.stockguru.message.RepoStockGuruMessage
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.io.File

/**
 * Implementation for [InventoryStockGuruHistoryRepository]
 */
internal class InventoryStockGuruHistoryRepositoryImpl(
    private val context: Context,
    private val conversationJsonConverter: RepoStockGuruHistoryConversationJsonConverter,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : InventoryStockGuruHistoryRepository {

    /**
     * Guards reads and writes of the history file, so a read never sees a half-written file
     */
    private val mutex = Mutex()

    override suspend fun getHistoryConversation(memberId: String): Result<RepoStockGuruHistoryConversation<RepoStockGuruMessage>?> {
        // A missing file and a file the converter cannot parse both give a successful Result
        // holding null; other exceptions become a failed Result.
        return withContext(dispatcherProvider.io()) {
            runCatching {
                mutex.withLock {
                val conversationFile = getHistoryFile(memberId)
                val conversation =
                    if (conversationFile.exists()) {
                        try {
                            conversationJsonConverter.fromJson(conversationFile.readText())
                        } catch (e: Exception) {
                            null
                        }
                    } else {
                        null
                    }
                conversation
                }
            }
        }
    }

    override suspend fun updateHistoryConversation(
        memberId: String,
        conversation: RepoStockGuruHistoryConversation<RepoStockGuruMessage>
    ): Result<Unit> {
        // NonCancellable stops the caller's cancellation from aborting the lock wait or the write
        // once this call has begun.
        return withContext(dispatcherProvider.io() + NonCancellable) {
            runCatching {
                // Writes and reads take the lock; clears do not wait on it.
                mutex.withLock {
                    val file = getHistoryFile(memberId)
                    file.writeText(conversationJsonConverter.toJson(conversation))
                }
            }
        }
    }

    override suspend fun clearHistory(memberId: String): Result<Unit> {
        return withContext(dispatcherProvider.io()) {
            runCatching {
                val file = getHistoryFile(memberId)
                // Deletion is skipped when no file exists, so clearing an already empty history
                // still succeeds.
                if (file.exists()) {
                    file.delete()
                }
            }
        }
    }

    /**
     * Builds cacheDir/inventoryStockGuruFolder_<memberId>/inventory_conversation.json and creates
     * the member's folder if it is missing; for memberId "42" the folder is
     * inventoryStockGuruFolder_42. Because of this, even a read or a clear creates the folder.
     */
    private fun getHistoryFile(memberId: String): File {
        val targetDir = File(context.cacheDir, "${FOLDER_NAME}_$memberId")
        if (!targetDir.exists()) {
            targetDir.mkdirs()
        }
        return File(targetDir, FILE_NAME)
    }

    companion object {
        private const val FOLDER_NAME: String = "inventoryStockGuruFolder"
        private const val FILE_NAME: String = "inventory_conversation.json"
    }
}
