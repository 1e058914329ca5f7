/*
 * Carries a raw JSON error string and reads group details from it on demand. Each accessor reads
 * from one lazily parsed object and returns a default instead of throwing.
 */
package com.privovio.forum.core

import com.google.gson.JsonObject
import com.google.gson.JsonParser

/**
 * 沒有群組時
 */
class NoSpacePermissionException(
    private val errorString: String
) : Exception() {

    /**
     * Parsed once, on the first accessor call. Malformed or non-object text becomes an empty
     * object, so every accessor then returns its default.
     */
    private val jsonObject: JsonObject by lazy {
        try {
            JsonParser.parseString(errorString).asJsonObject
        } catch (exception: Exception) {
            JsonObject()
        }
    }

    /**
     * 群組ID
     */
    fun groupId(): Long {
        // A missing key or a non-numeric value falls to 0; for example, {"groupName":"a"} gives
        // groupId 0.
        return try {
            jsonObject.get("groupId").asLong
        } catch (exception: Exception) {
            0
        }
    }

    /**
     * 群組名稱
     */
    fun groupName(): String {
        return try {
            // An absent key or a value that cannot be read as a string gives an empty string.
            jsonObject.get("groupName").asString
        } catch (exception: Exception) {
            ""
        }
    }

    /**
     * 群組簡介
     */
    fun groupIntroduction(): String {
        return try {
            jsonObject.get("groupIntroduction").asString
        } catch (exception: Exception) {
            ""
        }
    }

    /**
     * 沒有權限訊息
     */
    fun errorMessage(): String {
        return try {
            jsonObject.get("errorMessage").asString
        } catch (exception: Exception) {
            ""
        }
    }

}
