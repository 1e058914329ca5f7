/*
 * Keeps a per-member count of today's trial-limit hits in shared preferences, as a map from member
 * id to a count and the time it was written. Reads and updates run on the IO dispatcher, wrap
 * failures in Result and let cancellation propagate. A count written on a different Taiwan-time
 * day reads as 0, so counts reset daily without cleanup.
 */
package com.privovio.publicfeature.datacenter.repository.trialdailyrecord

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.sharedpreferences.insecurity.InsecuritySharedPreferences
import com.privovio.publicfeature.datacenter.model.sharedpreferences.insecurity.data.TrialLimitHitCounter
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import com.privovio.publicfeature.utils.android.extension.isSameDay
import com.privovio.publicfeature.utils.extension.rethrowIfCancelled
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * [TrialDailyRecordRepository] 實作，使用 [insecuritySharedPreferences] 做 per-member 暫存。
 */
class TrialDailyRecordRepositoryImpl(
    private val insecuritySharedPreferences: InsecuritySharedPreferences,
    private val globalBackend2Manager: GlobalBackend2Manager,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
    private val nowMillis: () -> Long = { System.currentTimeMillis() },
) : TrialDailyRecordRepository {

    /** 序列化 read-modify-write，避免併發呼叫遺失次數增量（lost update）。 */
    private val dailyRecordMutex = Mutex()

    // Returns 0 when the member has no entry or its entry is from an earlier day.
    override suspend fun getTodayLimitHitCount(): Result<Int> = withContext(dispatcherProvider.io()) {
        runCatching {
            todayHitCountOf(
                map = insecuritySharedPreferences.trialLimitHitCounterMap,
                memberId = currentMemberId(),
                nowMillis = nowMillis(),
            )
        }.rethrowIfCancelled()
    }

    override suspend fun updateTodayLimitHitCount(
        transform: (currentCount: Int) -> Int,
    ): Result<Int> = withContext(dispatcherProvider.io()) {
        runCatching {
            dailyRecordMutex.withLock {
                val memberId = currentMemberId()
                // One timestamp serves both the day check and the stored time; e.g. yesterday's
                // count 3 with transform { it + 1 } yields 1, saved with today's time.
                val now = nowMillis()
                val map = insecuritySharedPreferences.trialLimitHitCounterMap
                val currentCount = todayHitCountOf(map, memberId, now)
                val newCount = transform(currentCount)
                // Writes back the whole map with only this member's entry replaced, so other
                // members' counts are kept.
                insecuritySharedPreferences.trialLimitHitCounterMap = map + (
                    memberId to TrialLimitHitCounter(
                        hitCount = newCount,
                        counterTimeMillis = now,
                    )
                    )
                newCount
            }
        }.rethrowIfCancelled()
    }

    /** 取「今天(台灣時區)」的次數；若暫存日期非同一天 → 當成 0。 */
    private fun todayHitCountOf(
        map: Map<String, TrialLimitHitCounter>,
        memberId: String,
        nowMillis: Long,
    ): Int {
        return map[memberId]
            ?.takeIf {
                getTaiwanTime(it.counterTimeMillis).isSameDay(getTaiwanTime(nowMillis))
            }
            ?.hitCount
            ?: 0
    }

    // The member id is read on every call, so each read or update uses whoever is signed in at
    // that moment.
    private fun currentMemberId(): String = globalBackend2Manager.identityToken.memberId
}
