package com.privovio.publicfeature.datacenter.model.stockguru.history

import com.privovio.publicfeature.datacenter.model.stockguru.message.RepoStockGuruMessage
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser

class RepoStockGuruHistoryConversationJsonConverter(
    private val gson: Gson
) {
    companion object {
        private const val KEY_TYPE = "type"
        private const val KEY_MESSAGE = "message"
        private const val KEY_NEWS_LIST = "newsList"
        private const val KEY_PURE_TEXT_LIST = "pureTextList"
        private const val KEY_STOCK_SUMMARIES = "stockSummaries"
        private const val KEY_FOCAL_POINT = "focalPoint"
        private const val KEY_FOCAL_POINT_LIST = "focalPointList"
        private const val KEY_STOCK_EVENT_SIGNAL_SUMMARIES = "stockEventSignalSummaries"
        private const val KEY_LATEST_UPDATE_TIME = "latestUpdateTimeInMillis"
        private const val KEY_IMAGE_URL = "imageUrl"
        private const val KEY_RESPONSE_TEXT = "responseText"

        private const val TYPE_INVENTORY = "InventorySummary"
        private const val TYPE_TEXT_WITH_IMAGE = "TextWithImageMessage"
        private const val TYPE_NEWS = "News"
        private const val TYPE_CUSTOM_GROUP_SUMMARIES = "CustomGroupStockSummaries"
        private const val TYPE_IMAGE = "ImageConversation"
        private const val TYPE_PURE_TEXT = "PureText"
    }

    /**
     * 將 Conversation 轉成 Json string
     * 確保產出的 JSON 包含正確的 "type" 欄位
     */
    fun toJson(conversation: RepoStockGuruHistoryConversation<out RepoStockGuruMessage>): String {
        // Round-trips through Gson so the conversation's serialized fields can be copied into a
        // new object after "type".
        val jsonObject = JsonParser.parseString(gson.toJson(conversation)).asJsonObject

        // Exhaustive over the sealed class, so a new subtype will not compile until it gets a type
        // string here. Each string must equal the matching TYPE_ constant, or fromJson cannot
        // restore it.
        val typeValue = when (conversation) {
            is RepoStockGuruHistoryConversation.PureText -> "PureText"
            is RepoStockGuruHistoryConversation.ImageConversation -> "ImageConversation"
            is RepoStockGuruHistoryConversation.TextWithImageMessage -> "TextWithImageMessage"
            is RepoStockGuruHistoryConversation.News -> "News"
            is RepoStockGuruHistoryConversation.InventorySummary -> "InventorySummary"
            is RepoStockGuruHistoryConversation.CustomGroupStockSummaries -> "CustomGroupStockSummaries"
        }

        // "type" is added first so it leads the output. The conversation's own fields are copied
        // after it.
        val result = JsonObject()
        result.addProperty(KEY_TYPE, typeValue)
        jsonObject.entrySet().forEach { (key, value) ->
            result.add(key, value)
        }
        return gson.toJson(result)
    }

    /**
     * 將 Json 字串轉回 Conversation
     * 根據 type 欄位來偵測是哪種類型
     * @param json The JSON string to parse.
     * @return The parsed Conversation object, or null if parsing fails or the structure is invalid.
     */
    fun fromJson(json: String): RepoStockGuruHistoryConversation<RepoStockGuruMessage>? {
        // Safely parse the JSON string.
        try {
            // Throws if the text is not valid JSON or its root is not an object. The catch below
            // turns that into null.
            val jsonObj = JsonParser.parseString(json).asJsonObject
            val type = jsonObj.get(KEY_TYPE)?.asString ?: return null
            // A "message" that is present but not an object throws here rather than returning
            // null. The catch still yields null.
            val messageObj = jsonObj.getAsJsonObject(KEY_MESSAGE) ?: return null

            // Rejects input before Gson runs, so a record whose required message fields are
            // missing or mistyped gives null rather than a half-filled object.
            if (!isValidMessageStructure(messageObj, type)) {
                return null // Invalid structure for the given type
            }

            return when (type) {
                TYPE_INVENTORY -> gson.fromJson(jsonObj, RepoStockGuruHistoryConversation.InventorySummary::class.java)
                TYPE_TEXT_WITH_IMAGE -> gson.fromJson(jsonObj, RepoStockGuruHistoryConversation.TextWithImageMessage::class.java)
                TYPE_NEWS -> gson.fromJson(jsonObj, RepoStockGuruHistoryConversation.News::class.java)
                TYPE_CUSTOM_GROUP_SUMMARIES -> gson.fromJson(jsonObj, RepoStockGuruHistoryConversation.CustomGroupStockSummaries::class.java)
                TYPE_IMAGE -> gson.fromJson(jsonObj, RepoStockGuruHistoryConversation.ImageConversation::class.java)
                TYPE_PURE_TEXT -> gson.fromJson(jsonObj, RepoStockGuruHistoryConversation.PureText::class.java)
                else -> null
            }
        } catch (e: Exception) {
            // Any failure, including a malformed nested item, yields null rather than propagating.
            return null
        }
    }

    // --- Validation Logic ---

    /**
     * Validates if the 'message' object has the correct structure for the given type.
     * This single function centralizes all validation rules.
     * @param messageObj The JsonObject representing the "message" field from the parsed JSON.
     * @param type The conversation type string (e.g., "InventorySummary").
     * @return True if the structure is valid, false otherwise.
     */
    private fun isValidMessageStructure(messageObj: JsonObject, type: String): Boolean {
        // --- Helper functions for robust type checking with JsonObject ---

        /**
         * Checks if a JsonObject has a valid JsonArray at the given key.
         * @param obj The JsonObject to check.
         * @param key The field name to check.
         * @return True if the field exists and is a JsonArray, false otherwise.
         */
        fun hasArray(obj: JsonObject, key: String): Boolean {
            return obj.has(key) && obj[key].isJsonArray
        }

        /**
         * Checks if a JsonObject has a valid JsonObject at the given key.
         * @param obj The JsonObject to check.
         * @param key The field name to check.
         * @return True if the field exists and is a JsonObject, false otherwise.
         */
        fun hasObject(obj: JsonObject, key: String): Boolean {
            return obj.has(key) && obj[key].isJsonObject
        }

        /**
         * Checks if a JsonObject has a valid String field at the given key.
         * @param obj The JsonObject to check.
         * @param key The field name to check.
         * @return True if the field exists and is a String, false otherwise.
         */
        fun hasString(obj: JsonObject, key: String): Boolean {
            // An explicit JSON null is not a primitive, so it fails this check the same as a
            // missing key.
            return obj.has(key) && obj[key].isJsonPrimitive && obj[key].asJsonPrimitive.isString
        }

        /**
         * Checks if a JsonObject has a valid Long field at the given key.
         * @param obj The JsonObject to check.
         * @param key The field name to check.
         * @return True if the field exists and is a Long (parsed as number), false otherwise.
         */
        fun hasLongField(obj: JsonObject, key: String): Boolean {
            // Accepts any JSON number, including fractions. Only the JSON kind is checked, not
            // whether it fits in a Long.
            return obj.has(key) && obj[key].isJsonPrimitive && obj[key].asJsonPrimitive.isNumber
        }

        return when (type) {
            TYPE_INVENTORY -> {
                if (!hasArray(messageObj, KEY_STOCK_SUMMARIES)) return false
                if (!hasArray(messageObj, KEY_FOCAL_POINT_LIST)) return false

                // An empty list passes, because all() on no items is true.
                val focalPointListArray = messageObj.getAsJsonArray(KEY_FOCAL_POINT_LIST)
                // asJsonObject throws for a non-object item. fromJson catches it and returns null.
                focalPointListArray.all { item ->
                    val focalPointObj = item.asJsonObject
                    // Check that focalPointList item itself has the required fields.
                    if (!hasArray(focalPointObj, KEY_STOCK_EVENT_SIGNAL_SUMMARIES)) return@all false
                    if (!hasLongField(focalPointObj, KEY_LATEST_UPDATE_TIME)) return@all false
                    true
                }
            }
            // Only the listed fields are checked. Any other message fields are left to Gson.
            TYPE_TEXT_WITH_IMAGE -> hasString(messageObj, KEY_RESPONSE_TEXT) && hasString(messageObj, KEY_IMAGE_URL)
            TYPE_NEWS -> hasArray(messageObj, KEY_NEWS_LIST)
            TYPE_CUSTOM_GROUP_SUMMARIES -> {
                if (!hasArray(messageObj, KEY_STOCK_SUMMARIES)) return false
                if (!hasObject(messageObj, KEY_FOCAL_POINT)) return false

                val focalPointObj = messageObj.getAsJsonObject(KEY_FOCAL_POINT)
                // Check that focalPoint object itself has the required fields.
                if (!hasArray(focalPointObj, KEY_STOCK_EVENT_SIGNAL_SUMMARIES)) return false
                if (!hasLongField(focalPointObj, KEY_LATEST_UPDATE_TIME)) return false
                true
            }
            TYPE_IMAGE -> hasString(messageObj, KEY_IMAGE_URL)
            TYPE_PURE_TEXT -> hasArray(messageObj, KEY_PURE_TEXT_LIST)
            else -> false
        }
    }
}
