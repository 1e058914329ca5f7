/*
 * Room type converter that turns a List<DbInventoryStock> into JSON text and back. Reading is
 * lenient and never throws.
 */
package com.privovio.publicfeature.datacenter.db.typeconverter

import android.util.Log
import androidx.room.TypeConverter
import com.privovio.publicfeature.datacenter.db.inventory.data.DbInventoryStock
import com.google.gson.GsonBuilder
import com.google.gson.Strictness
import com.google.gson.reflect.TypeToken

/**
 * 紀錄 List<DbInventoryStock> 要轉換成資料庫型態，需要對應字串，使用LENIENT避免特殊Json導致解析失敗
 */
class InventoryTypeConverter {
    private companion object {
        private const val TAG = "InventoryTypeConverter"
    }
    /**
     * Each converter instance has its own Gson. LENIENT accepts nonstandard JSON, and special
     * float values such as NaN are written as-is.
     */
    private val gson = GsonBuilder()
        .setStrictness(Strictness.LENIENT)
        .serializeSpecialFloatingPointValues()
        .create()

    private val type = object : TypeToken<List<DbInventoryStock>>() {}.type

    @TypeConverter
    fun fromInventories(inventories: List<DbInventoryStock>): String {
        return gson.toJson(inventories)
    }

    @TypeConverter
    fun toInventories(value: String): List<DbInventoryStock> {
        // Any parse exception is logged and turned into an empty list. A null result also becomes
        // an empty list, for example when the column text is "null".
        return runCatching {
            gson.fromJson<List<DbInventoryStock>?>(value, type)
        }.onFailure {
            Log.w(TAG, "toInventories 反序列化失敗，降級為空清單", it)
        }.getOrNull() ?: emptyList()
    }
}
