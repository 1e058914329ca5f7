/*
 * Keeps the latest successful holdings-suggestions message as one JSON file per member under the
 * app cache directory, so it can be read, overwritten or deleted. Each operation switches to the
 * IO dispatcher, takes the shared mutex, resolves the member id and then touches that member's
 * file. Every failure, including a failed user lookup, is returned as a failed Result instead of
 * being thrown.
 */
package com.privovio.publicfeature.datacenter.repository.inventorystockguru.local

import android.content.Context
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.stockguru.message.RepoStockGuruMessage
import com.privovio.publicfeature.datacenter.repository.user.UserRepository
import com.google.gson.Gson
import java.io.File
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

internal class InventoryStockGuruLocalHoldingsSuggestionsRepositoryImpl(
    private val context: Context,
    private val gson: Gson,
    private val userRepository: UserRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : InventoryStockGuruLocalHoldingsSuggestionsRepository {

    /**
     * Serializes reading, writing and deleting of the message file.
     */
    private val mutex = Mutex()

    override suspend fun getLatestHoldingsSuggestionsMessage(): Result<RepoStockGuruMessage.InventoryHoldsSuggestionsMessage.Success?> {
        return withContext(dispatcherProvider.io()) {
            runCatching {
                mutex.withLock {
                    val memberId = getMemberId()
                    val file = getMessageFile(memberId)
                    // A missing file is a successful null result, meaning nothing is stored yet;
                    // returning from runCatching still releases the lock, because withLock is
                    // inline.
                    if (!file.exists()) return@runCatching null
                    // Unreadable or malformed JSON throws here and becomes a failed Result.
                    gson.fromJson(file.readText(), RepoStockGuruMessage.InventoryHoldsSuggestionsMessage.Success::class.java)
                }
            }
        }
    }

    override suspend fun updateHoldingsSuggestionsMessage(message: RepoStockGuruMessage.InventoryHoldsSuggestionsMessage.Success): Result<Unit> {
        // NonCancellable lets a write that has started finish even if the caller is cancelled, so
        // the file is not left half-written.
        return withContext(dispatcherProvider.io() + NonCancellable) {
            runCatching {
                mutex.withLock {
                    val memberId = getMemberId()
                    getMessageFile(memberId).writeText(gson.toJson(message))
                }
            }
        }
    }

    override suspend fun refresh(): Result<Unit> {
        return withContext(dispatcherProvider.io() + NonCancellable) {
            runCatching {
                mutex.withLock {
                    val memberId = getMemberId()
                    val file = getMessageFile(memberId)
                    // After deletion, the next read returns null until a new message is written.
                    if (file.exists()) file.delete()
                }
            }
        }
    }

    /**
     * 取得會員的訊息檔案，資料夾不存在時會先建立
     */
    private fun getMessageFile(memberId: String): File {
        val folder = File(context.cacheDir, FOLDER_NAME)
        if (folder.exists().not()) {
            folder.mkdirs()
        }
        // For example, member id "abc" maps to inventoryHoldingsSuggestions/abc_suggestions.json
        // inside cacheDir.
        return File(folder, "$memberId$FILE_SUFFIX")
    }

    private suspend fun getMemberId(): String {
        // getOrThrow turns a failed user lookup into an exception, which the caller's runCatching
        // turns into a failed Result.
        return userRepository.getUserInformation().getOrThrow().memberId
    }

    companion object {
        /**
         * 用來存放訊息資料的資料夾
         */
        private const val FOLDER_NAME = "inventoryHoldingsSuggestions"

        /**
         * 檔名後綴
         */
        private const val FILE_SUFFIX = "_suggestions.json"
    }
}
