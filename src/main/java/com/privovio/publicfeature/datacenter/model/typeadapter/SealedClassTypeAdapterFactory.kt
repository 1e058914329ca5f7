package com.privovio.publicfeature.datacenter.model.typeadapter

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import kotlin.reflect.KClass

/**
 * 讓 Kotlin 的 sealed class 以 [SealedClassTypeAdapter] 讀寫：物件包在以子類別名稱為鍵的一層裡
 */
class SealedClassTypeAdapterFactory : TypeAdapterFactory {

    override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        val rawType = type.rawType
        // Only Kotlin classes carry Metadata; Java and synthetic classes are left to Gson.
        if (!rawType.isAnnotationPresent(Metadata::class.java)) return null
        val kclass = runCatching { rawType.kotlin }.getOrNull() ?: return null
        if (runCatching { kclass.isSealed }.getOrDefault(false).not()) return null
        @Suppress("UNCHECKED_CAST")
        return SealedClassTypeAdapter<T>(kclass as KClass<Any>, gson).nullSafe()
    }
}
