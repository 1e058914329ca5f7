/*
 * Decides when to fetch a fresh App Set ID and runs the fetch round. invoke returns the saved id
 * unchanged when one exists and was verified less than the revalidation interval ago. Otherwise
 * runRound retries fetchAppSetId up to ten times, saves each new non-blank id with nowProvider's
 * time, and stops at the first developer-scoped id.
 */
package com.privovio.domain_user_behavior.usecase.appsetid

import com.privovio.domain_user_behavior.data.appsetid.AppSetId
import com.privovio.domain_user_behavior.data.appsetid.AppSetIdScope
import com.privovio.domain_user_behavior.extension.rethrowIfCancelled
import com.privovio.domain_user_behavior.repository.AppSetIdRepository
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * 決定「何時取新的 App Set ID」並負責執行取號手續。
 *
 * ### 三種行為
 * - **沒有 id**：立刻執行取號手續。
 * - **有 id 且距上次確認未滿 [revalidationIntervalMillis]**：什麼都不做，直接回傳目前的 id。
 * - **有 id 且距上次確認已滿 [revalidationIntervalMillis]（或確認時間晚於現在）**：執行取號手續。
 *
 * 取號手續最多嘗試 [MAX_ATTEMPT_COUNT] 次，每次間隔 [RETRY_INTERVAL_MILLIS]：
 * 取號失敗或取得空白 id 時重試；取得有效 id 時，本輪第一次取得或與上次不同才寫入
 * （同時更新確認時間）；取得開發者號即結束，否則繼續重試。
 *
 * 時間由 [nowProvider] 注入。
 */
class RefreshAppSetIdUseCase(
    private val appSetIdRepository: AppSetIdRepository,
    private val revalidationIntervalMillis: Long = REVALIDATION_INTERVAL_MILLIS,
    private val nowProvider: () -> Long = { System.currentTimeMillis() },
    /**
     * 取號手續內含長時間的 `delay`，不應佔用呼叫端的執行緒。
     */
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default
) {
    /**
     * @return 執行完取號手續後目前的 App Set ID（可能為 null）
     */
    suspend operator fun invoke(): AppSetId? {
        return withContext(dispatcher) {
            val current = appSetIdRepository.savedAppSetId.value
            // With no saved id a round always runs, and isRevalidationDue is consulted only when
            // an id exists.
            if (current != null && !isRevalidationDue()) return@withContext current
            runRound(savedAppSetId = current)
        }
    }

    private suspend fun isRevalidationDue(): Boolean {
        val now = nowProvider()
        val lastVerified = appSetIdRepository.getLastVerifiedTime()
        val elapsed = now - lastVerified
        // Due when elapsed falls outside [0, interval): with 90 days, 91 days elapsed is due and
        // 10 is not. A negative value, where last-verified is after now, is also due.
        return elapsed !in 0 until revalidationIntervalMillis
    }

    /**
     * 執行取號手續。
     *
     * - 取號失敗或取得空白 id → 等待 [RETRY_INTERVAL_MILLIS] 後再試。
     * - 取得有效 id → 本輪第一次取得、或與上次取得的不同時寫入 db；
     *   為開發者號則立即回傳，否則等待後再試。
     *
     * 達到 [MAX_ATTEMPT_COUNT] 次仍未取得開發者號時，回傳最後一次寫入的 id；
     * 本輪從未寫入時回傳 [savedAppSetId]。
     */
    private suspend fun runRound(savedAppSetId: AppSetId?): AppSetId? {
        // Seeded with the saved id, so a round that never gets a usable id returns the previous
        // value rather than null.
        var lastFetched: AppSetId? = savedAppSetId
        // 本輪是否已寫入過
        var isSavedInRound = false
        // Attempt 1 runs at once, and attempts 2 to 10 each wait first, so a full round spends
        // nine retry intervals waiting.
        for (attempt in FIRST_ATTEMPT..MAX_ATTEMPT_COUNT) {
            if (attempt > FIRST_ATTEMPT) {
                // 不是首次嘗試才需要等待
                delay(RETRY_INTERVAL_MILLIS)
            }
            // A failed fetch becomes null here, so the loop simply moves on to the next attempt.
            val fetched = runCatching {
                appSetIdRepository.fetchAppSetId().getOrThrow()
            }.rethrowIfCancelled().getOrNull()
            if (fetched == null || fetched.id.isBlank()) {
                continue
            }
            // The first valid id of a round is always saved, which also refreshes the verified
            // time; after that only changes are saved, so fetching A, A, B saves A and then B.
            if (!isSavedInRound || fetched != lastFetched) {
                appSetIdRepository.saveAppSetId(fetched, nowProvider())
                lastFetched = fetched
                isSavedInRound = true
            }
            if (fetched.scope == AppSetIdScope.DEVELOPER) {
                // 取到開發者號則不需重試
                return fetched
            }
        }
        // Reached after every attempt runs without a developer id, giving the last id saved this
        // round or the value from before the round.
        return lastFetched
    }

    companion object {

        /**
         * 90 天重新驗證 app set id 的時間間隔
         */
        val REVALIDATION_INTERVAL_MILLIS: Long = TimeUnit.DAYS.toMillis(90)

        /**
         * 第一次嘗試取號
         */
        private const val FIRST_ATTEMPT = 1

        /**
         * 取號最大的嘗試次數，初次取號也算第一次
         */
        const val MAX_ATTEMPT_COUNT = 10

        /**
         * 兩次嘗試取號的間隔
         */
        val RETRY_INTERVAL_MILLIS: Long = TimeUnit.MINUTES.toMillis(1)
    }
}
