/*
 * Keeps, for each member, the IDs of forum news articles they have read, with the time each was
 * marked, in one shared-preferences map keyed by member ID. Both methods switch to the IO
 * dispatcher, hold the same mutex, look up the current member, and return failures as a Result
 * while rethrowing cancellation. Marking copies the stored map, updates and prunes that member's
 * records, then writes the whole map back.
 */
package com.privovio.publicfeature.datacenter.repository.forum.news

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.sharedpreferences.insecurity.InsecuritySharedPreferences
import com.privovio.publicfeature.datacenter.repository.user.UserRepository
import com.privovio.publicfeature.utils.extension.rethrowIfCancelled
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.concurrent.TimeUnit

/**
 * 新聞已讀狀態儲存實作
 *
 * 使用 [InsecuritySharedPreferences.forumNewsReadArticleMap] 儲存已讀 articleId，
 * 以 memberId 區分不同使用者，articleId 為 key、時間戳為 value。
 * 每次寫入後自動清理超過 [EXPIRE_DAYS] 天或超過 [MAX_CAPACITY] 筆的資料。
 * 使用 [Mutex] 保證並行安全。
 *
 * @param insecuritySharedPreferences 用於儲存已讀資料的 SharedPreferences
 * @param userRepository 取得目前登入使用者資訊
 * @param dispatcherProvider 用於協程執行緒切換
 */
internal class ForumNewsReadStatusRepositoryImpl(
    private val insecuritySharedPreferences: InsecuritySharedPreferences,
    private val userRepository: UserRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : ForumNewsReadStatusRepository {

    /**
     * One lock per instance makes each read-modify-write of the preference atomic, so concurrent
     * marks cannot overwrite each other's entries.
     */
    private val mutex = Mutex()

    override suspend fun getReadArticleIds(): Result<Set<Long>> = withContext(dispatcherProvider.io()) {
        runCatching {
            mutex.withLock {
                // A failed user lookup throws here and becomes the returned failure.
                val memberId = userRepository.getUserInformation().getOrThrow().memberId
                // Only keys are returned and timestamps are ignored; a member with no records gets
                // an empty set.
                insecuritySharedPreferences.forumNewsReadArticleMap[memberId]?.keys?.toSet()
                    ?: emptySet()
            }
        }.rethrowIfCancelled()
    }

    override suspend fun markAsRead(articleId: Long): Result<Unit> = withContext(dispatcherProvider.io()) {
        runCatching {
            mutex.withLock {
                val memberId = userRepository.getUserInformation().getOrThrow().memberId
                val currentMap = insecuritySharedPreferences.forumNewsReadArticleMap.toMutableMap()
                val memberRecords = currentMap[memberId]?.toMutableMap() ?: mutableMapOf()
                // Marking an already-read article refreshes its timestamp, making it count as
                // newest.
                memberRecords[articleId] = System.currentTimeMillis()
                // Only this member's records are pruned; other members' entries are written back
                // unchanged.
                currentMap[memberId] = cleanUp(memberRecords)
                insecuritySharedPreferences.forumNewsReadArticleMap = currentMap
            }
        }.rethrowIfCancelled()
    }

    /**
     * 清理資料：先移除過期的，再限制最大筆數
     * 保留最新的資料
     */
    private fun cleanUp(records: Map<Long, Long>): Map<Long, Long> {
        // Entries stamped exactly at the threshold are kept, because the filter uses >=.
        val expireThreshold = System.currentTimeMillis() - EXPIRE_MILLIS

        // 1. 移除過期的
        val cleaned = records.filterValues { it >= expireThreshold }

        // 2. 如果超過上限，保留最新的
        return if (cleaned.size > MAX_CAPACITY) {
            // With 2001 entries after an insert, the single oldest one is dropped.
            cleaned.entries
                .sortedByDescending { it.value }
                .take(MAX_CAPACITY)
                .associate { it.key to it.value }
        } else {
            cleaned
        }
    }

    companion object {
        /** 過期天數：180 天。超過此天數的資料會在 [markAsRead] 時被自動清理 */
        private const val EXPIRE_DAYS = 180L

        /** 過期毫秒數 */
        private val EXPIRE_MILLIS = TimeUnit.DAYS.toMillis(EXPIRE_DAYS)

        /** 每個使用者的最大快取筆數：2000。超出時保留最新的 */
        private const val MAX_CAPACITY = 2000
    }
}
