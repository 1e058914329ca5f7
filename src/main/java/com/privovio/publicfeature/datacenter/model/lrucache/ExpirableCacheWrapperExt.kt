/*
 * Stores values in a CacheSource inside an ExpirableCacheWrapper that carries an absolute expiry
 * time in epoch milliseconds. Reads go back through the same wrapper type. The reified overloads
 * pass T::class.java, so they fit only non-generic T.
 */
package com.privovio.publicfeature.datacenter.model.lrucache

import java.lang.reflect.Type
import java.util.concurrent.TimeUnit

fun <T: Any> CacheSource.putExpirable(
        key: String,
        data: T,
        type: Type,
        lastPeriod: Long = 10,      // 保存時長
        timeUnit: TimeUnit = TimeUnit.MINUTES
) {
    val expirableCache = ExpirableCacheWrapper(
            _data = data,
            expireTime = System.currentTimeMillis() + timeUnit.toMillis(lastPeriod)
    )

    this.put(
            key = key,
            data = expirableCache,
            type = GenericOf(ExpirableCacheWrapper::class.java, type)
    )
}

inline fun <reified T: Any> CacheSource.putExpirable(
        key: String,
        data: T,
        lastPeriod: Long = 10,      // 保存時長
        timeUnit: TimeUnit = TimeUnit.MINUTES
) = putExpirable(
        key = key,
        data = data,
        type = T::class.java,
        lastPeriod = lastPeriod,
        timeUnit = timeUnit
)

fun <T: Any> CacheSource.getExpirable(key: String, type: Type): T? {
    val value = this.getExpirableWrapper<T>(key, type)
    // Expired entries stay stored, and null is returned both when the entry is absent and when it
    // has expired.
    return value?.getDataIfNotExpire()
}

inline fun <reified T: Any> CacheSource.getExpirable(key: String): T? {
    // T::class.java drops type arguments; for example, List<String> becomes plain List.
    return this.getExpirable<T>(key, T::class.java)
}

fun <T: Any> CacheSource.getExpirableWrapper(
        key: String,
        type: Type
): ExpirableCacheWrapper<T>? {
    return this.get<ExpirableCacheWrapper<T>>(key, GenericOf(ExpirableCacheWrapper::class.java, type))
}

inline fun <reified T: Any> CacheSource.getExpirableWrapper(key: String):
        ExpirableCacheWrapper<T>? {
    return this.getExpirableWrapper<T>(key, T::class.java)
}
