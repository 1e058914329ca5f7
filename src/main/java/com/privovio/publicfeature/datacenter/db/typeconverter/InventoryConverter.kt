/*
 * Room type converter that stores a List<Inventory> as one JSON string and reads it back with the
 * same Gson setup.
 */
package com.privovio.publicfeature.datacenter.db.typeconverter

import androidx.room.TypeConverter
import com.privovio.publicfeature.datacenter.db.inventory.data.Inventory
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken

/**
 * 紀錄 List<Inventory> 要轉換成資料庫型態，需要對應字串
 */
@Deprecated(
    message = "此為舊有籌碼 K 使用的庫存轉換器，當前僅供資料庫 Migration 中使用，其餘請使用新的轉換器",
    ReplaceWith(
        expression = "InventoryTypeConverter",
        imports = ["com.privovio.publicfeature.datacenter.db.typeconverter.InventoryTypeConverter"]
    )
)
class InventoryConverter {
    companion object {
        /**
         * The companion object holds this Gson, so every converter instance shares it.
         * serializeSpecialFloatingPointValues lets NaN or Infinity fields be written rather than
         * making Gson throw.
         */
        private val gson = GsonBuilder()
            .serializeSpecialFloatingPointValues()
            .create()

        /**
         * The TypeToken keeps the generic List<Inventory> type, so Gson builds Inventory elements
         * instead of untyped maps.
         */
        private val type = object : TypeToken<List<Inventory>>() {}.type
    }

    @TypeConverter
    fun fromInventories(inventories: List<Inventory>): String {
        return gson.toJson(inventories)
    }

    @TypeConverter
    fun toInventories(value: String): List<Inventory> {
        return gson.fromJson(value, type)
    }
}
