package com.privovio.publicfeature.datacenter.model.lrucache

import java.lang.reflect.Type
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 解析後物件的記憶體快取，但此快取與底層 [CacheSource] 仍以時間過期為主，僅額外保留一段閒置時間。
 *
 * [getExpirableWrapper] 每次讀取都會經過 `fromJson` 解碼。[ExpirableParsedCache] 在 [CacheSource] 之上維持一層已解析過的 Wrapper，
 * 因此在 idle retention window 內對同一個 key 的重複 [read] 可以從記憶體返回，
 * 而不再重新訪問 Gson。
 *
 * 過期語義
 * 每個已快取的 Wrapper 都帶有由生產者標記的過期時間。
 * 此類別`不`單方面延長資料壽命。閒置驅逐任務只是本類別的記憶體限制條件。
 * 當 Wrapper 在記憶體中過期時，又或是這個 key 的快取已超出閒置保留限制時，重複讀取就會被迫繞回 [cacheSource] 的過期檢查。
 *
 * 執行緒安全性
 * 所有對記憶體映像的訪問都在鎖內依次進行；`fromJson` 在鎖外部呼叫，因此另一個併發讀取器可能為相同的 key 完成自己的解碼，
 * 寫回記憶體時若已有未過期的條目，則沿用既有條目。
 *
 * @param T 序列化後實例的真實型別
 * @property cacheSource 磁碟持久化層。
 * @property type 用於從 [cacheSource] 解碼每個 [T] 的 [Type]
 * @property externalScope 放置 idle-eviction 任務的 scope。應該是生命週期比快取更長的 scope（例如 `viewModelScope` 或 application scope）
 * @property idleTimeoutMillis 快取條目在最後一次存取後保留記憶體中的時間
 * @property currentTimeMillis 取得目前時間的函式，預設為 [System.currentTimeMillis]，可於測試中替換。
 */
class ExpirableParsedCache<T : Any>(
    private val cacheSource: CacheSource,
    private val type: Type,
    private val externalScope: CoroutineScope,
    private val idleTimeoutMillis: Long = DEFAULT_IDLE_TIMEOUT_MILLIS,
    private val currentTimeMillis: () -> Long = System::currentTimeMillis
) {

    /**
     * Every change to memo happens under lock. size() reads it without the lock, so its count can
     * be momentarily stale.
     */
    private val memo: ConcurrentHashMap<String, Entry<T>> = ConcurrentHashMap()
    private val lock = Any()
    /**
     * Holds at most one pending eviction timer. Each access replaces it.
     */
    private var evictionJob: Job? = null

    /**
     * Reads [key] if a non-expired cached value exists.
     *
     * Memory path: a parsed [Entry] survived the idle eviction and its inner wrapper has not expired
     * -> return the stored object directly, touching the access timestamp.
     * If the in-memory wrapper has expired -> drop it and fall through to the disk read.
     * Disk path: read the wrapper, parse it once, keep it in memory for later reads, return.
     *
     * @param key The cache key to read.
     * @return A non-expired value of [T] or null.
     */
    fun read(key: String): T? {
        synchronized(lock) {
            // Evicts first, so an entry idle past the timeout is not served even if the timer has
            // not fired yet.
            evictIdle()
            val entry = memo[key]
            if (entry != null) {
                val fresh = entry.wrapper.getDataIfNotExpire()
                if (fresh != null) {
                    entry.lastAccessMillis = currentTimeMillis()
                    scheduleEviction()
                    return fresh
                }
                // The two-argument remove only drops the entry if it is still the one just
                // checked.
                memo.remove(key, entry)
            }
        }

        // 在鎖外進行磁碟存取和解碼；並發讀取器可能會重疊相同的工作，這是可以接受的（它們產生等效的條目）。
        val wrapper = cacheSource.getExpirableWrapper<T>(key, type) ?: return null
        // Expired disk wrappers are never placed in memory.
        val data = wrapper.getDataIfNotExpire() ?: return null

        synchronized(lock) {
            // While the lock was released, another read or write may have stored a live entry.
            // Returning that entry lets all callers share one instance.
            val existing = memo[key]?.takeIf { it.wrapper.getDataIfNotExpire() != null }
            if (existing != null) {
                existing.lastAccessMillis = currentTimeMillis()
                scheduleEviction()
                return existing.wrapper.data
            } else {
                memo[key] = Entry(wrapper, currentTimeMillis())
                scheduleEviction()
                return data
            }
        }
    }

    /**
     * 將 [data] 與過期時間同時寫入磁碟與記憶體映像，在下一次呼叫 [write]（或外部 [invalidate]）之前，
     * 未過期且未被閒置驅逐時的每個 [read] 都會返回輸入的實例，也不會對序列化進行`來回`解碼。
     *
     * @param key The cache key.
     * @param data A non-null producer-authoritative parsed value. 調用者必須確保該值代表與快取條目相同的資料集（因此快取命中不會與實際網路回應不一致）。
     * @param lastPeriod How long to keep [data] in [cacheSource] and in memory.
     * @param timeUnit Time unit applied to [lastPeriod].
     */
    fun write(
        key: String,
        data: T,
        lastPeriod: Long,
        timeUnit: TimeUnit
    ) {
        // The disk entry is written before the memory entry. Each computes its own expireTime, so
        // the two may differ by a few milliseconds.
        cacheSource.putExpirable(key, data, type, lastPeriod, timeUnit)

        synchronized(lock) {
            evictIdle()
            val now = currentTimeMillis()
            memo[key] = Entry(
                wrapper = ExpirableCacheWrapper(_data = data, expireTime = now + timeUnit.toMillis(lastPeriod)),
                lastAccessMillis = now
            )
            scheduleEviction()
        }
    }

    /**
     * 從記憶體中驅逐 [key] 的條目。這是 [cacheSource] 內容以外的記憶體僅操作。
     *
     * @param key The cache key.
     */
    fun invalidate(key: String) {
        synchronized(lock) {
            // Only the memory entry is removed. The next read parses the disk copy again.
            memo.remove(key)
        }
    }

    /**
     * 目前映像快取的大小，除錯用。
     *
     * @return 目前存在`記憶體`中的 key 數量。
     */
    fun size(): Int = memo.size

    private fun scheduleEviction() {
        synchronized(lock) {
            // The timer restarts on every access, so it fires idleTimeoutMillis after the last
            // access. Callers already hold lock, and synchronized is reentrant.
            evictionJob?.cancel()
            evictionJob = externalScope.launch {
                delay(idleTimeoutMillis)
                // If externalScope is cancelled, timed eviction stops. Reads and writes still call
                // evictIdle.
                synchronized(lock) { evictIdle() }
            }
        }
    }

    private fun evictIdle() {
        if (memo.isEmpty()) return
        // With a timeout of 300,000 ms and now = 1,000,000, cutoff is 700,000. Entries last
        // touched at or before 700,000 are evicted.
        val cutoff = currentTimeMillis() - idleTimeoutMillis
        // filter copies the matches into a list, so removing entries does not disturb the
        // iteration.
        memo.entries
            .filter { it.value.lastAccessMillis <= cutoff }
            .forEach { memo.remove(it.key, it.value) }
    }

    private data class Entry<T : Any>(
        val wrapper: ExpirableCacheWrapper<T>,
        var lastAccessMillis: Long
    )

    companion object {
        /**
         * Default retention: five minutes of idle time.
         */
        const val DEFAULT_IDLE_TIMEOUT_MILLIS: Long = 5L * 60L * 1_000L
    }
}
