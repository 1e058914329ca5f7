/*
 * Holds string key-value pairs plus an optional primary key naming the entry treated as the
 * primary value. Each constructor copies the given pairs into a private mutable map that the get
 * operator and getProperty read. Equality and hashing compare only the entries, so instances with
 * the same pairs but different primary keys are equal.
 */
package com.privovio.domain_additionalinformation.data

import kotlin.sequences.Sequence

public class AdditionalInformationValueMap : AdditionalInformation {
    private val valueMap: MutableMap<String, String> = mutableMapOf()
    private var _primaryKey: String? = null

    public constructor (primaryKey: String?) {
        _primaryKey = primaryKey
    }

    public constructor (primaryKey: String? = null, initial: Map<String, String>) {
        this._primaryKey = primaryKey
        valueMap.putAll(initial)
    }
    public constructor (primaryKey: String? = null, initial: Iterable<Pair<String, String>>) {
        this._primaryKey = primaryKey
        valueMap.putAll(initial)
    }
    public constructor (primaryKey: String? = null, initial: Array<out Pair<String, String>>) {
        this._primaryKey = primaryKey
        valueMap.putAll(initial)
    }
    public constructor (primaryKey: String? = null, initial: Sequence<Pair<String, String>>) {
        this._primaryKey = primaryKey
        valueMap.putAll(initial)
    }

    public fun getProperty(key: String): String? {
        return get(key)
    }

    public operator fun get(key: String): String? {
        return valueMap[key]
    }

    public fun setPrimaryKey(key: String?) {
        _primaryKey = key
    }

    /**
     * @param key The primaryKey for this data.
     * If set, [`setPrimaryKey`](setPrimaryKey) will be called with this key.
     * */
    public fun getPrimaryKeyValue(key: String? = null): String? = key?.let {
        // A non-null argument overwrites the stored key even when it has no entry: asking for "a"
        // on a map without "a" returns null and leaves "a" as the primary key.
        this._primaryKey = key
        this[key]
    } ?: _primaryKey?.run { this@AdditionalInformationValueMap[this] }

    public fun copy(
        primaryKey: String? = null,
        valueMap: Map<String, String> = mapOf()
    ): AdditionalInformationValueMap {
        // A null primaryKey keeps the current key, and an empty valueMap falls back to this
        // instance's entries.
        return AdditionalInformationValueMap(
            primaryKey = primaryKey ?: _primaryKey,
            initial = valueMap.ifEmpty { this.valueMap }
        )
    }

    override fun hashCode(): Int {
        return valueMap.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        return if (other is AdditionalInformationValueMap) {
            valueMap.entries == other.valueMap.entries
        } else {
            false
        }
    }
}
