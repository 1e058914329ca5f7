/*
 * Reified helpers pass T's erased class as the Type, so T's generic arguments are dropped.
 */
package com.privovio.publicfeature.datacenter.model.lrucache

inline fun <reified T : Any> CacheSource.get(key: String): T? = get(key, T::class.java)

inline fun <reified T : Any> CacheSource.put(key: String, data: T) = put(key, data, T::class.java)
