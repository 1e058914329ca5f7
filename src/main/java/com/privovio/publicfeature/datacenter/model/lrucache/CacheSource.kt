/*
 * Declares a keyed cache contract in which every put and get also takes a reflection Type.
 */
package com.privovio.publicfeature.datacenter.model.lrucache

import java.lang.reflect.Type

interface CacheSource {

    fun <T> put(
        key: String,
        data: T,
        type: Type
    )

    fun <T> get(
        key: String,
        type: Type
    ): T?
}
