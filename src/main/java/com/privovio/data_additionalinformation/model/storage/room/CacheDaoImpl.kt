/*
 * Maps each cache operation to a table name plus column-to-value pairs, and hands them to the
 * query, delete and insert inherited from CacheTables. Small private helpers build the conditions
 * as lists of pairs, so every query and delete of a table keys on the same columns; inserts build
 * one map per row. List fields are written as strings through valueConverter, processing steps
 * through stepConverter, and cursor rows are read back into the entity classes. The local_* tables
 * store the raw row values, while the expired_* tables use the same key columns and store a
 * commodity type name and an expiry time instead.
 */
package com.privovio.data_additionalinformation.model.storage.room

import android.database.sqlite.SQLiteOpenHelper

/**
 * [LocalCacheDao] over the local_* tables of [CacheDatabase].
 */
internal class LocalCacheDaoImpl(helper: SQLiteOpenHelper) : CacheTables(helper), LocalCacheDao {

    /**
     * The six key columns of local_target and local_multiple, in one fixed order. value is Any? so
     * the single-value methods pass a string or null, while the plural methods pass the whole list
     * under the same column.
     */
    private fun query(typeName: String, version: Int, columnNames: String, keyNamePath: String, value: Any?, steps: String) =
        listOf("type_name" to typeName, "data_version" to version, "column_names" to columnNames,
            "key_name_path" to keyNamePath, "value" to value, "processing_steps" to steps)

    /**
     * Other-query rows have no type name; request and response type take its place in the key.
     */
    private fun otherQuery(version: Int, columnNames: String, requestType: String, responseType: String, value: String?, steps: String) =
        listOf("data_version" to version, "column_names" to columnNames, "request_type" to requestType,
            "response_type" to responseType, "value" to value, "processing_steps" to steps)

    /**
     * Reads value with string, whereas the multiple tables read it with stringOrNull.
     */
    private fun toTarget(c: android.database.Cursor) = LocalCacheTarget(c.string("type_name"), c.int("data_version"),
        c.list("column_names"), c.list("key_name_path"), c.string("value"), c.steps("processing_steps"), c.list("raw_value"))

    /**
     * The inner query is this class's condition builder, chosen by its argument types. The outer
     * one is the inherited table query, with toTarget mapping each cursor row.
     */
    override suspend fun queryTargets(typeName: String, version: Int, columnNamesString: String, keyNamePathString: String, values: List<String?>, processingStepsString: String) =
        query("local_target", query(typeName, version, columnNamesString, keyNamePathString, values, processingStepsString), map = ::toTarget)

    /**
     * Same as queryTargets, but with one value, possibly null, in the value column.
     */
    override suspend fun queryTarget(typeName: String, version: Int, columnNamesString: String, keyNamePathString: String, value: String?, processingStepsString: String) =
        query("local_target", query(typeName, version, columnNamesString, keyNamePathString, value, processingStepsString), map = ::toTarget)

    /**
     * Deletes with the same condition queryTargets reads with.
     */
    override suspend fun deleteTargets(typeName: String, version: Int, columnNamesString: String, keyNamePathString: String, values: List<String?>, processingStepsString: String) =
        delete("local_target", query(typeName, version, columnNamesString, keyNamePathString, values, processingStepsString))

    override suspend fun deleteTarget(typeName: String, version: Int, columnNamesString: String, keyNamePathString: String, value: String?, processingStepsString: String) =
        delete("local_target", query(typeName, version, columnNamesString, keyNamePathString, value, processingStepsString))

    /**
     * Wider delete: only type, version and columns are named, so key path, value and steps do not
     * narrow it.
     */
    override suspend fun deleteTarget(typeName: String, version: Int, columnNamesString: String) =
        delete("local_target", listOf("type_name" to typeName, "data_version" to version, "column_names" to columnNamesString))

    /**
     * One map per entity, all passed to one insert call. The list fields go through valueConverter
     * and the steps through stepConverter, filling the same columns the *String arguments of the
     * queries are paired with.
     */
    override suspend fun insertTarget(vararg cacheTarget: LocalCacheTarget) = insert("local_target", cacheTarget.map {
        mapOf("type_name" to it.typeName, "data_version" to it.dataVersion, "column_names" to valueConverter.parseToString(it.columnNames),
            "key_name_path" to valueConverter.parseToString(it.keyNamePath), "value" to it.value,
            "processing_steps" to stepConverter.parseToString(it.processingSteps), "raw_value" to valueConverter.parseToString(it.rawValue))
    })

    /**
     * local_all has no key path or value: a key's whole table is identified by type, version,
     * columns and steps alone.
     */
    override suspend fun queryAll(typeName: String, version: Int, columnNamesString: String, processingStepsString: String) =
        query("local_all", listOf("type_name" to typeName, "data_version" to version, "column_names" to columnNamesString, "processing_steps" to processingStepsString)) { c ->
            LocalCacheAll(c.string("type_name"), c.int("data_version"), c.list("column_names"), c.steps("processing_steps"), c.list("raw_value"))
        }

    override suspend fun deleteAll(typeName: String, version: Int, columnNamesString: String, processingStepsString: String) =
        delete("local_all", listOf("type_name" to typeName, "data_version" to version, "column_names" to columnNamesString, "processing_steps" to processingStepsString))

    /**
     * Leaves out processing_steps, so rows of every steps variant for the type, version and
     * columns are matched.
     */
    override suspend fun deleteAll(typeName: String, version: Int, columnNamesString: String) =
        delete("local_all", listOf("type_name" to typeName, "data_version" to version, "column_names" to columnNamesString))

    /**
     * Unlike insertTarget, writes no key path or value.
     */
    override suspend fun insertAll(vararg cacheNonFilter: LocalCacheAll) = insert("local_all", cacheNonFilter.map {
        mapOf("type_name" to it.typeName, "data_version" to it.dataVersion, "column_names" to valueConverter.parseToString(it.columnNames),
            "processing_steps" to stepConverter.parseToString(it.processingSteps), "raw_value" to valueConverter.parseToString(it.rawValue))
    })

    /**
     * Reads value through stringOrNull, since multiple rows may be keyed by a null value.
     */
    override suspend fun queryMultiple(typeName: String, version: Int, columnNamesString: String, keyNamePathString: String, value: String?, processingStepsString: String) =
        query("local_multiple", query(typeName, version, columnNamesString, keyNamePathString, value, processingStepsString)) { c ->
            LocalCacheMultiple(c.string("type_name"), c.int("data_version"), c.list("column_names"), c.list("key_name_path"),
                c.stringOrNull("value"), c.steps("processing_steps"), c.list("raw_value"))
        }

    /**
     * Deletes with the same six columns queryMultiple reads with.
     */
    override suspend fun deleteMultiple(typeName: String, version: Int, columnNamesString: String, keyNamePathString: String, value: String?, processingStepsString: String) =
        delete("local_multiple", query(typeName, version, columnNamesString, keyNamePathString, value, processingStepsString))

    /**
     * Same wider delete as the three-argument deleteTarget, for local_multiple.
     */
    override suspend fun deleteMultiple(typeName: String, version: Int, columnNamesString: String) =
        delete("local_multiple", listOf("type_name" to typeName, "data_version" to version, "column_names" to columnNamesString))

    override suspend fun insertMultiple(vararg cacheMultiple: LocalCacheMultiple) = insert("local_multiple", cacheMultiple.map {
        mapOf("type_name" to it.typeName, "data_version" to it.dataVersion, "column_names" to valueConverter.parseToString(it.columnNames),
            "key_name_path" to valueConverter.parseToString(it.keyNamePath), "value" to it.value,
            "processing_steps" to stepConverter.parseToString(it.processingSteps), "raw_value" to valueConverter.parseToString(it.rawValue))
    })

    /**
     * Matched on version, columns, request and response type, value and steps; no type name is
     * stored.
     */
    override suspend fun queryOtherQuery(version: Int, columnNamesString: String, requestType: String, responseType: String, value: String?, processingStepsString: String) =
        query("local_other_query", otherQuery(version, columnNamesString, requestType, responseType, value, processingStepsString)) { c ->
            LocalCacheOtherQuery(c.int("data_version"), c.list("column_names"), c.string("request_type"), c.string("response_type"),
                c.stringOrNull("value"), c.steps("processing_steps"), c.list("raw_value"))
        }

    override suspend fun deleteOtherQuery(version: Int, columnNamesString: String, requestType: String, responseType: String, value: String?, processingStepsString: String) =
        delete("local_other_query", otherQuery(version, columnNamesString, requestType, responseType, value, processingStepsString))

    /**
     * Names only version and columns, so every request and response type of those columns is
     * matched.
     */
    override suspend fun deleteOtherQuery(version: Int, columnNamesString: String) =
        delete("local_other_query", listOf("data_version" to version, "column_names" to columnNamesString))

    /**
     * Rows carry request and response type in place of a type name and key path.
     */
    override suspend fun insertOtherQuery(vararg cacheOtherQuery: LocalCacheOtherQuery) = insert("local_other_query", cacheOtherQuery.map {
        mapOf("data_version" to it.dataVersion, "column_names" to valueConverter.parseToString(it.columnNames), "request_type" to it.requestType,
            "response_type" to it.responseType, "value" to it.value, "processing_steps" to stepConverter.parseToString(it.processingSteps),
            "raw_value" to valueConverter.parseToString(it.rawValue))
    })

    /**
     * Signals are keyed by version and channel only; the whole channel list goes in as the channel
     * condition.
     */
    override suspend fun querySignal(version: Int, channels: List<String?>) =
        query("local_signal", listOf("data_version" to version, "channel" to channels)) { c ->
            LocalCacheSignal(c.int("data_version"), c.string("channel"), c.list("raw_value"))
        }

    override suspend fun deleteSignal(version: Int, channels: List<String?>) =
        delete("local_signal", listOf("data_version" to version, "channel" to channels))

    /**
     * Only the version is named, so every channel of that version is matched.
     */
    override suspend fun deleteSignal(version: Int) = delete("local_signal", listOf("data_version" to version))

    /**
     * A row holds a single channel and its raw values.
     */
    override suspend fun insertSignal(vararg cacheSignal: LocalCacheSignal) = insert("local_signal", cacheSignal.map {
        mapOf("data_version" to it.dataVersion, "channel" to it.channel, "raw_value" to valueConverter.parseToString(it.rawValue))
    })

    /**
     * The [count] newest rows of [target] whose serial number is below [comparison].
     */
    override suspend fun queryHistory(version: Int, columnNamesString: String, requestType: String, responseType: String, comparison: Int, target: String, count: Int) =
        query("local_history", listOf("data_version" to version, "column_names" to columnNamesString, "request_type" to requestType,
            "response_type" to responseType, "condition" to target), "AND `serial_number` < $comparison ORDER BY `serial_number` DESC LIMIT $count") { c ->
            LocalCacheHistory(c.int("data_version"), c.list("column_names"), c.string("request_type"), c.string("response_type"),
                c.string("condition"), c.list("raw_value"), c.long("serial_number"))
        }

    /**
     * Matches every serial number of the target. queryHistory instead pages by serial: with
     * serials 1 to 60, comparison 50 and count 10, it returns 49 down to 40.
     */
    override suspend fun deleteHistory(version: Int, columnNamesString: String, requestType: String, responseType: String, target: String) {
        delete("local_history", listOf("data_version" to version, "column_names" to columnNamesString, "request_type" to requestType,
            "response_type" to responseType, "condition" to target))
    }

    /**
     * Every request type, response type and target of the version and columns.
     */
    override suspend fun deleteHistory(version: Int, columnNamesString: String) {
        delete("local_history", listOf("data_version" to version, "column_names" to columnNamesString))
    }

    /**
     * serial_number comes from the caller, and queryHistory orders and pages by it.
     */
    override suspend fun insertHistory(vararg cacheHistory: LocalCacheHistory) = insert("local_history", cacheHistory.map {
        mapOf("data_version" to it.dataVersion, "column_names" to valueConverter.parseToString(it.columnNames), "request_type" to it.requestType,
            "response_type" to it.responseType, "condition" to it.condition, "raw_value" to valueConverter.parseToString(it.rawValue),
            "serial_number" to it.serialNumber)
    })

    /**
     * Each clear calls delete with an empty condition list, naming no column at all.
     */
    override suspend fun clearAll() = delete("local_all", emptyList())
    override suspend fun clearTarget() = delete("local_target", emptyList())
    override suspend fun clearMultiple() = delete("local_multiple", emptyList())
    override suspend fun clearOtherQuery() = delete("local_other_query", emptyList())
    override suspend fun clearSignal() = delete("local_signal", emptyList())
    override suspend fun clearHistory() = delete("local_history", emptyList())
}

/**
 * [CacheExpiredDao] over the expired_* tables of [CacheDatabase].
 */
internal class CacheExpiredDaoImpl(helper: SQLiteOpenHelper) : CacheTables(helper), CacheExpiredDao {

    /**
     * The same six key columns as the local helper, so a cache entry and its expiry record are
     * addressed with the same arguments.
     */
    private fun query(typeName: String, version: Int, columnNames: String, keyNamePath: String, value: Any?, steps: String) =
        listOf("type_name" to typeName, "data_version" to version, "column_names" to columnNames,
            "key_name_path" to keyNamePath, "value" to value, "processing_steps" to steps)

    private fun otherQuery(version: Int, columnNames: String, requestType: String, responseType: String, value: String?, steps: String) =
        listOf("data_version" to version, "column_names" to columnNames, "request_type" to requestType,
            "response_type" to responseType, "value" to value, "processing_steps" to steps)

    /**
     * History expiry is keyed by the target in the condition column, which may be null here, and
     * has no serial number.
     */
    private fun history(version: Int, columnNames: String, requestType: String, responseType: String, target: String?) =
        listOf("data_version" to version, "column_names" to columnNames, "request_type" to requestType,
            "response_type" to responseType, "condition" to target)

    /**
     * Expiry rows carry commodity_type_name, possibly null, and expired_time in place of raw
     * values.
     */
    private fun toTarget(c: android.database.Cursor) = CacheExpiredTarget(c.string("type_name"), c.int("data_version"),
        c.list("column_names"), c.list("key_name_path"), c.string("value"), c.steps("processing_steps"),
        c.stringOrNull("commodity_type_name"), c.long("expired_time"))

    /**
     * As toTarget, but value is read through stringOrNull.
     */
    private fun toMultiple(c: android.database.Cursor) = CacheExpiredMultiple(c.string("type_name"), c.int("data_version"),
        c.list("column_names"), c.list("key_name_path"), c.stringOrNull("value"), c.steps("processing_steps"),
        c.stringOrNull("commodity_type_name"), c.long("expired_time"))

    /**
     * values is a list of non-null strings here, whereas the local table's version accepts nulls.
     */
    override suspend fun queryTargets(typeName: String, version: Int, columnNamesString: String, keyNamePathString: String, values: List<String>, processingStepsString: String) =
        query("expired_target", query(typeName, version, columnNamesString, keyNamePathString, values, processingStepsString), map = ::toTarget)

    /**
     * Takes a non-null value, though deleteTarget below accepts null.
     */
    override suspend fun queryTarget(typeName: String, version: Int, columnNamesString: String, keyNamePathString: String, value: String, processingStepsString: String) =
        query("expired_target", query(typeName, version, columnNamesString, keyNamePathString, value, processingStepsString), map = ::toTarget)

    override suspend fun deleteTarget(typeName: String, version: Int, columnNamesString: String, keyNamePathString: String, value: String?, processingStepsString: String) =
        delete("expired_target", query(typeName, version, columnNamesString, keyNamePathString, value, processingStepsString))

    /**
     * Drops the expiry of every key path, value and steps variant of the type, version and
     * columns.
     */
    override suspend fun deleteTarget(typeName: String, version: Int, columnNamesString: String) =
        delete("expired_target", listOf("type_name" to typeName, "data_version" to version, "column_names" to columnNamesString))

    /**
     * Takes an Array rather than varargs; each element becomes one row map.
     */
    override suspend fun insertTarget(expiredTarget: Array<CacheExpiredTarget>) = insert("expired_target", expiredTarget.map {
        mapOf("type_name" to it.typeName, "data_version" to it.dataVersion, "column_names" to valueConverter.parseToString(it.columnNames),
            "key_name_path" to valueConverter.parseToString(it.keyNamePath), "value" to it.value,
            "processing_steps" to stepConverter.parseToString(it.processingSteps),
            "commodity_type_name" to it.commodityTypeName, "expired_time" to it.expiredTime)
    })

    /**
     * Matched on the same four columns as local_all.
     */
    override suspend fun queryAll(typeName: String, version: Int, columnNamesString: String, processingStepsString: String) =
        query("expired_all", listOf("type_name" to typeName, "data_version" to version, "column_names" to columnNamesString, "processing_steps" to processingStepsString)) { c ->
            CacheExpiredAll(c.string("type_name"), c.int("data_version"), c.list("column_names"), c.steps("processing_steps"),
                c.stringOrNull("commodity_type_name"), c.long("expired_time"))
        }

    override suspend fun deleteAll(typeName: String, version: Int, columnNamesString: String, processingStepsString: String) =
        delete("expired_all", listOf("type_name" to typeName, "data_version" to version, "column_names" to columnNamesString, "processing_steps" to processingStepsString))

    /**
     * Leaves out the steps, like the local three-argument deleteAll.
     */
    override suspend fun deleteAll(typeName: String, version: Int, columnNamesString: String) =
        delete("expired_all", listOf("type_name" to typeName, "data_version" to version, "column_names" to columnNamesString))

    /**
     * No key path or value columns, matching local_all.
     */
    override suspend fun insertAll(expiredAll: Array<CacheExpiredAll>) = insert("expired_all", expiredAll.map {
        mapOf("type_name" to it.typeName, "data_version" to it.dataVersion, "column_names" to valueConverter.parseToString(it.columnNames),
            "processing_steps" to stepConverter.parseToString(it.processingSteps),
            "commodity_type_name" to it.commodityTypeName, "expired_time" to it.expiredTime)
    })

    /**
     * Rows are mapped by toMultiple, which allows a null value.
     */
    override suspend fun queryMultiple(typeName: String, version: Int, columnNamesString: String, keyNamePathString: String, value: String?, processingStepsString: String) =
        query("expired_multiple", query(typeName, version, columnNamesString, keyNamePathString, value, processingStepsString), map = ::toMultiple)

    override suspend fun deleteMultiple(typeName: String, version: Int, columnNamesString: String, keyNamePathString: String, value: String?, processingStepsString: String) =
        delete("expired_multiple", query(typeName, version, columnNamesString, keyNamePathString, value, processingStepsString))

    /**
     * Type, version and columns only.
     */
    override suspend fun deleteMultiple(typeName: String, version: Int, columnNamesString: String) =
        delete("expired_multiple", listOf("type_name" to typeName, "data_version" to version, "column_names" to columnNamesString))

    /**
     * Same columns as insertTarget, for expired_multiple.
     */
    override suspend fun insertMultiple(expiredMultiple: Array<CacheExpiredMultiple>) = insert("expired_multiple", expiredMultiple.map {
        mapOf("type_name" to it.typeName, "data_version" to it.dataVersion, "column_names" to valueConverter.parseToString(it.columnNames),
            "key_name_path" to valueConverter.parseToString(it.keyNamePath), "value" to it.value,
            "processing_steps" to stepConverter.parseToString(it.processingSteps),
            "commodity_type_name" to it.commodityTypeName, "expired_time" to it.expiredTime)
    })

    /**
     * Keyed as in local_other_query; value and commodity type name are read as nullable.
     */
    override suspend fun queryOtherQuery(version: Int, columnNamesString: String, requestType: String, responseType: String, value: String?, processingStepsString: String) =
        query("expired_other_query", otherQuery(version, columnNamesString, requestType, responseType, value, processingStepsString)) { c ->
            CacheExpiredOtherQuery(c.int("data_version"), c.list("column_names"), c.string("request_type"), c.string("response_type"),
                c.stringOrNull("value"), c.steps("processing_steps"), c.stringOrNull("commodity_type_name"), c.long("expired_time"))
        }

    override suspend fun deleteOtherQuery(version: Int, columnNamesString: String, requestType: String, responseType: String, value: String?, processingStepsString: String) =
        delete("expired_other_query", otherQuery(version, columnNamesString, requestType, responseType, value, processingStepsString))

    /**
     * Version and columns only, matching every request and response type.
     */
    override suspend fun deleteOtherQuery(version: Int, columnNamesString: String) =
        delete("expired_other_query", listOf("data_version" to version, "column_names" to columnNamesString))

    /**
     * Request and response type replace the type name and key path, as in the local table.
     */
    override suspend fun insertOtherQuery(expiredOtherQuery: Array<CacheExpiredOtherQuery>) = insert("expired_other_query", expiredOtherQuery.map {
        mapOf("data_version" to it.dataVersion, "column_names" to valueConverter.parseToString(it.columnNames), "request_type" to it.requestType,
            "response_type" to it.responseType, "value" to it.value, "processing_steps" to stepConverter.parseToString(it.processingSteps),
            "commodity_type_name" to it.commodityTypeName, "expired_time" to it.expiredTime)
    })

    /**
     * Each row read gives a channel's version, name and expired_time.
     */
    override suspend fun querySignal(version: Int, channels: List<String>) =
        query("expired_signal", listOf("data_version" to version, "channel" to channels)) { c ->
            CacheExpiredSignal(c.int("data_version"), c.string("channel"), c.long("expired_time"))
        }

    override suspend fun deleteSignal(version: Int, channels: List<String>) =
        delete("expired_signal", listOf("data_version" to version, "channel" to channels))

    /**
     * Every channel of the version.
     */
    override suspend fun deleteSignal(version: Int) = delete("expired_signal", listOf("data_version" to version))

    /**
     * Signal expiry stores no commodity type name, unlike the other expired tables.
     */
    override suspend fun insertSignal(expiredSignal: Array<CacheExpiredSignal>) = insert("expired_signal", expiredSignal.map {
        mapOf("data_version" to it.dataVersion, "channel" to it.channel, "expired_time" to it.expiredTime)
    })

    /**
     * Built with the history helper; a null target goes into the condition column as null.
     */
    override suspend fun queryHistory(version: Int, columnNamesString: String, requestType: String, responseType: String, target: String?) =
        query("expired_history", history(version, columnNamesString, requestType, responseType, target)) { c ->
            CacheExpiredHistory(c.int("data_version"), c.list("column_names"), c.string("request_type"), c.string("response_type"),
                c.stringOrNull("condition"), c.stringOrNull("commodity_type_name"), c.long("expired_time"))
        }

    override suspend fun deleteHistory(version: Int, columnNamesString: String, requestType: String, responseType: String, target: String?) =
        delete("expired_history", history(version, columnNamesString, requestType, responseType, target))

    /**
     * Version and columns only.
     */
    override suspend fun deleteHistory(version: Int, columnNamesString: String) =
        delete("expired_history", listOf("data_version" to version, "column_names" to columnNamesString))

    /**
     * No raw values and no serial number: only the key columns, commodity type name and expiry
     * time.
     */
    override suspend fun insertHistory(expiredHistory: Array<CacheExpiredHistory>) = insert("expired_history", expiredHistory.map {
        mapOf("data_version" to it.dataVersion, "column_names" to valueConverter.parseToString(it.columnNames), "request_type" to it.requestType,
            "response_type" to it.responseType, "condition" to it.condition,
            "commodity_type_name" to it.commodityTypeName, "expired_time" to it.expiredTime)
    })

    /**
     * As in the local DAO, each clear passes no condition to delete.
     */
    override suspend fun clearAll() = delete("expired_all", emptyList())
    override suspend fun clearTarget() = delete("expired_target", emptyList())
    override suspend fun clearMultiple() = delete("expired_multiple", emptyList())
    override suspend fun clearOtherQuery() = delete("expired_other_query", emptyList())
    override suspend fun clearSignal() = delete("expired_signal", emptyList())
    override suspend fun clearHistory() = delete("expired_history", emptyList())
}
