/*
 * Keeps per-scope K-chart indicator settings (MA and EMA count and period lists, cost line names)
 * as comma-joined strings in one string map held by the preferences object, each entry keyed by
 * scope and field. Getters run on the IO dispatcher, look up their field for the scope and, when
 * no entry exists, return a default list from a separate preferences property. Every update goes
 * through write, which swaps in a new map with that single entry replaced while holding a mutex;
 * reads take no lock.
 */
package com.privovio.publicfeature.datacenter.repository.stock.kchartsetting

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.sharedpreferences.insecurity.InsecuritySharedPreferences
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * [StockKChartSettingRepository] 實作。
 *
 * 持久化層是 [InsecuritySharedPreferences] 持有的單一 `Map<String, String>` blob，
 * 所有欄位以「read-modify-write」方式更新——寫入操作會持有 [writeMutex] 串行化，
 * 避免併行寫入時各自讀到舊 map、互相覆寫而遺失更新。
 */
class StockKChartSettingRepositoryImpl(
    private val insecuritySharedPreferences: InsecuritySharedPreferences,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : StockKChartSettingRepository {

    /**
     * Serializes only writes made through this instance; readers see whichever whole map was last
     * assigned.
     */
    private val writeMutex = Mutex()

    override suspend fun getMaCountList(scopeKey: String): List<Int> =
        withContext(dispatcherProvider.io()) {
            // The default applies only when the scope has no entry; a stored empty list comes back
            // empty, not as the default.
            readInts(scopeKey, FIELD_MA_COUNT)
                ?: insecuritySharedPreferences.stockKChartMaCountList
        }

    override suspend fun updateMaCountList(scopeKey: String, maCountList: List<Int>) {
        // Ints are stored as decimal text, so [5, 10, 20] becomes "5,10,20".
        write(scopeKey, FIELD_MA_COUNT, maCountList.map(Int::toString))
    }

    override suspend fun getMaPeriodList(scopeKey: String): List<Int> =
        withContext(dispatcherProvider.io()) {
            // Same fallback rule as the MA count list.
            readInts(scopeKey, FIELD_MA_PERIOD)
                ?: insecuritySharedPreferences.stockKChartMaPeriodList
        }

    override suspend fun updateMaPeriodList(scopeKey: String, maPeriodList: List<Int>) {
        write(scopeKey, FIELD_MA_PERIOD, maPeriodList.map(Int::toString))
    }

    override suspend fun getEmaCountList(scopeKey: String): List<Int> =
        withContext(dispatcherProvider.io()) {
            readInts(scopeKey, FIELD_EMA_COUNT)
                ?: insecuritySharedPreferences.stockKChartEmaCountList
        }

    override suspend fun updateEmaCountList(scopeKey: String, emaCountList: List<Int>) {
        write(scopeKey, FIELD_EMA_COUNT, emaCountList.map(Int::toString))
    }

    override suspend fun getEmaPeriodList(scopeKey: String): List<Int> =
        withContext(dispatcherProvider.io()) {
            readInts(scopeKey, FIELD_EMA_PERIOD)
                ?: insecuritySharedPreferences.stockKChartEmaPeriodList
        }

    override suspend fun updateEmaPeriodList(scopeKey: String, emaPeriodList: List<Int>) {
        write(scopeKey, FIELD_EMA_PERIOD, emaPeriodList.map(Int::toString))
    }

    override suspend fun getCostLineNames(scopeKey: String): List<String> =
        withContext(dispatcherProvider.io()) {
            readStrings(scopeKey, FIELD_COST_LINE)
                ?: insecuritySharedPreferences.stockKChartCostLineNames
        }

    override suspend fun updateCostLineNames(scopeKey: String, costLineNames: List<String>) {
        // Names are joined unchanged, so a name containing a comma reads back as several names,
        // e.g. ["a,b"] returns ["a", "b"].
        write(scopeKey, FIELD_COST_LINE, costLineNames)
    }

    // ── helpers ──────────────────────────────────────────────────────────────

    /**
     * 從 blob map 讀某 [scopeKey] 的某 [field]。
     *  - 沒存過 → `null`
     *  - 存過 → 依 [VALUE_SEPARATOR] 拆回清單
     */
    private fun readStrings(scopeKey: String, field: String): List<String>? {
        // The isEmpty check matters because splitting "" yields [""], which would turn a saved
        // empty list into one blank entry.
        return insecuritySharedPreferences.stockKChartSettingMap[buildKey(scopeKey, field)]
            ?.let { joined ->
                if (joined.isEmpty()) emptyList() else joined.split(VALUE_SEPARATOR)
            }
    }

    /**
     * Pieces that don't parse as ints are dropped, so "5,x,20" reads back as [5, 20].
     */
    private fun readInts(scopeKey: String, field: String): List<Int>? =
        readStrings(scopeKey, field)?.mapNotNull(String::toIntOrNull)

    /**
     * 寫入單一欄位——read-modify-write 整張 map，[writeMutex] 保證併發安全。
     */
    private suspend fun write(
        scopeKey: String,
        field: String,
        values: List<String>
    ) = withContext(dispatcherProvider.io()) {
        writeMutex.withLock {
            // Reading and reassigning inside the lock keeps two concurrent writes from both
            // starting from the same old map and losing one update.
            val current = insecuritySharedPreferences.stockKChartSettingMap
            // Adding a pair builds a new map that replaces only this key and keeps every other
            // scope and field.
            insecuritySharedPreferences.stockKChartSettingMap = current +
                (buildKey(scopeKey, field) to values.joinToString(VALUE_SEPARATOR))
        }
    }

    /**
     * 組出 stored key：`"$scopeKey#$field"`。
     */
    private fun buildKey(scopeKey: String, field: String): String = "$scopeKey#$field"

    /**
     * The field names differ, so each setting of one scope gets its own key, e.g.
     * "abc#ema_period_list".
     */
    private companion object {
        // ── Map keys ─────────────────────────────────────────────────────────
        const val FIELD_MA_COUNT = "ma_count_list"
        const val FIELD_MA_PERIOD = "ma_period_list"
        const val FIELD_EMA_COUNT = "ema_count_list"
        const val FIELD_EMA_PERIOD = "ema_period_list"
        const val FIELD_COST_LINE = "cost_line_names"

        /**
         * blob 內 value 的字串結合分隔符。
         */
        const val VALUE_SEPARATOR = ","
    }
}
