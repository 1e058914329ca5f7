/*
 * Keeps one SQLite database of twelve tables in pairs: each local_ table stores raw rows under the
 * keys of a query, and its expired_ twin stores the same keys with an expiry time. CacheDatabase
 * builds the schema from TABLES and hands out the two DAOs, each created lazily over this helper.
 * CacheTables turns column-value conditions into parameterised SQL and runs every query, delete
 * and insert on the IO dispatcher.
 */
package com.privovio.data_additionalinformation.model.storage.room

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The on-device cache of the additional information: raw rows by the query that fetched them
 * ([localCacheDao]) and when each query's rows expire ([cacheExpiredDao]). List values are stored
 * as the JSON text of [ValueConverter] and [ProcessingStepConverter], and matched as such.
 */
class CacheDatabase private constructor(context: Context, name: String?) :
    SQLiteOpenHelper(context, name, null, VERSION) {

    private val localCacheDao: LocalCacheDao by lazy { SafeQueryListLocalCacheDaoImpl(LocalCacheDaoImpl(this)) }

    private val cacheExpiredDao: CacheExpiredDao by lazy { SafeQueryListCacheExpiredDaoImpl(CacheExpiredDaoImpl(this)) }

    fun localCacheDao(): LocalCacheDao = localCacheDao

    fun cacheExpiredDao(): CacheExpiredDao = cacheExpiredDao

    override fun onCreate(db: SQLiteDatabase) {
        // Each table gets an autoincrement id followed by its listed columns, INTEGER for names in
        // NUMBER_COLUMNS and TEXT otherwise; expired_signal, for example, becomes id, data_version
        // INTEGER, channel TEXT, expired_time INTEGER.
        TABLES.forEach { (table, columns) ->
            db.execSQL("CREATE TABLE `$table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    columns.joinToString(", ") { "`$it` " + if (it in NUMBER_COLUMNS) "INTEGER" else "TEXT" } + ")")
        }
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // Drops every table in TABLES before recreating them, so raising VERSION discards all
        // cached rows and expiry records instead of migrating them.
        TABLES.keys.forEach { db.execSQL("DROP TABLE IF EXISTS `$it`") }
        onCreate(db)
    }

    companion object {
        private const val VERSION = 1
        private const val NAME = "additional_information_cache.db"

        private val QUERY_COLUMNS = listOf("type_name", "data_version", "column_names", "key_name_path", "value", "processing_steps")
        private val OTHER_QUERY_COLUMNS = listOf("data_version", "column_names", "request_type", "response_type", "value", "processing_steps")
        private val HISTORY_COLUMNS = listOf("data_version", "column_names", "request_type", "response_type", "condition")
        private val EXPIRED_COLUMNS = listOf("commodity_type_name", "expired_time")
        private val NUMBER_COLUMNS = setOf("data_version", "serial_number", "expired_time")

        /**
         * Each expired_ table repeats the key columns of its local_ counterpart, with raw_value
         * (and serial_number for history) replaced by commodity_type_name and expired_time.
         */
        internal val TABLES: Map<String, List<String>> = mapOf(
            "local_all" to listOf("type_name", "data_version", "column_names", "processing_steps", "raw_value"),
            "local_target" to QUERY_COLUMNS + "raw_value",
            "local_multiple" to QUERY_COLUMNS + "raw_value",
            "local_other_query" to OTHER_QUERY_COLUMNS + "raw_value",
            "local_signal" to listOf("data_version", "channel", "raw_value"),
            "local_history" to HISTORY_COLUMNS + listOf("raw_value", "serial_number"),
            "expired_all" to listOf("type_name", "data_version", "column_names", "processing_steps") + EXPIRED_COLUMNS,
            "expired_target" to QUERY_COLUMNS + EXPIRED_COLUMNS,
            "expired_multiple" to QUERY_COLUMNS + EXPIRED_COLUMNS,
            "expired_other_query" to OTHER_QUERY_COLUMNS + EXPIRED_COLUMNS,
            "expired_signal" to listOf("data_version", "channel", "expired_time"),
            "expired_history" to HISTORY_COLUMNS + EXPIRED_COLUMNS
        )

        @Volatile
        private var instance: CacheDatabase? = null

        /**
         * The volatile read skips the lock once an instance exists, and the second check inside
         * synchronized stops two threads from each creating a helper; only the application context
         * is kept, so the singleton holds no Activity.
         */
        fun getInstance(context: Context): CacheDatabase = instance ?: synchronized(this) {
            instance ?: CacheDatabase(context.applicationContext, NAME).also { instance = it }
        }
    }
}

/**
 * Plain SQL over one table set: conditions are pairs of column and value (null matches NULL, a
 * list matches any of its values).
 */
internal open class CacheTables(private val helper: SQLiteOpenHelper) {
    protected val valueConverter = ValueConverter()
    protected val stepConverter = ProcessingStepConverter()

    /**
     * Example: [(data_version, 3), (channel, [a, b]), (value, null)] gives "`data_version` = ? AND
     * `channel` IN (?,?) AND `value` IS NULL" with args ["3", "a", "b"]. Null list elements are
     * dropped before binding. Every argument is bound as text, and SQLite applies an INTEGER
     * column's affinity to it, so "3" still matches 3.
     */
    private fun where(conditions: List<Pair<String, Any?>>): Pair<String, Array<String>> {
        val args = mutableListOf<String>()
        val clause = conditions.joinToString(" AND ") { (column, value) ->
            when (value) {
                null -> "`$column` IS NULL"
                is List<*> -> value.filterNotNull().also { list -> args += list.map { it.toString() } }
                    .joinToString(",", "`$column` IN (", ")") { "?" }
                else -> "`$column` = ?".also { args += value.toString() }
            }
        }
        // With no conditions the clause is 1, which matches every row, so a query or delete then
        // covers the whole table.
        return (clause.ifEmpty { "1" }) to args.toTypedArray()
    }

    /**
     * Rows are mapped in cursor order, and use closes the cursor even if map throws; suffix is
     * appended after the WHERE clause as given.
     */
    protected suspend fun <T> query(
        table: String,
        conditions: List<Pair<String, Any?>>,
        suffix: String = "",
        map: (Cursor) -> T
    ): List<T> = withContext(Dispatchers.IO) {
        val (clause, args) = where(conditions)
        helper.readableDatabase.rawQuery("SELECT * FROM `$table` WHERE $clause $suffix", args).use { cursor ->
            buildList { while (cursor.moveToNext()) add(map(cursor)) }
        }
    }

    protected suspend fun delete(table: String, conditions: List<Pair<String, Any?>>): Int =
        withContext(Dispatchers.IO) {
            val (clause, args) = where(conditions)
            helper.writableDatabase.delete("`$table`", clause, args)
        }

    protected suspend fun insert(table: String, rows: List<Map<String, Any?>>): List<Long> =
        withContext(Dispatchers.IO) {
            val db = helper.writableDatabase
            // All rows go in one transaction, so a throw before setTransactionSuccessful rolls
            // back every row of the batch.
            db.beginTransaction()
            try {
                rows.map { row ->
                    val values = ContentValues()
                    // Numbers are widened to Long, null becomes NULL, and anything else, including
                    // a list, is stored through toString.
                    row.forEach { (column, value) ->
                        when (value) {
                            null -> values.putNull(column)
                            is Number -> values.put(column, value.toLong())
                            else -> values.put(column, value.toString())
                        }
                    }
                    // Yields the new row id, or -1 when SQLite rejects the row, giving one entry
                    // per input row in order.
                    db.insert(table, null, values)
                }.also { db.setTransactionSuccessful() }
            } finally {
                db.endTransaction()
            }
        }

    /**
     * Each reader finds the column by name and throws IllegalArgumentException if the cursor lacks
     * it; stringOrNull is the reader for columns that can hold NULL.
     */
    protected fun Cursor.string(column: String): String = getString(getColumnIndexOrThrow(column))
    protected fun Cursor.stringOrNull(column: String): String? = getColumnIndexOrThrow(column).let { if (isNull(it)) null else getString(it) }
    protected fun Cursor.int(column: String): Int = getInt(getColumnIndexOrThrow(column))
    protected fun Cursor.long(column: String): Long = getLong(getColumnIndexOrThrow(column))
    protected fun Cursor.list(column: String): List<String> = valueConverter.parseToStringCollection(string(column))
    protected fun Cursor.steps(column: String) = stepConverter.parseToProcessingStepCollection(string(column))
}
