/*
 * Reads Group values from a Gson JsonObject, looking up the key again on every call rather than
 * caching. Each getter catches any failure, such as a missing key, a JSON null or a wrong type,
 * and returns a fixed default, so callers never see an exception.
 */
package com.privovio.forum.core.groups.entities

import com.google.gson.JsonObject

internal class JsonGroup(private val jsonObj: JsonObject) : Group {
    override fun id(): Long {
        return try {
            // A missing or non-numeric id gives -1.
            jsonObj["id"].asLong
        } catch (e: Exception) {
            -1
        }
    }

    override fun position(): GroupPosition {
        return try {
            // valueOf needs the exact constant name, which is how toJson writes it; any other text
            // maps to NOT_JOINED.
            GroupPosition.valueOf(jsonObj["position"].asString)
        } catch (e: Exception) {
            GroupPosition.NOT_JOINED
        }
    }

    override fun isPublic(): Boolean {
        return try {
            jsonObj["isPublic"].asBoolean
        } catch (e: Exception) {
            false
        }
    }

    override fun name(): String {
        return try {
            jsonObj["name"].asString
        } catch (e: Exception) {
            ""
        }
    }

    override fun imageUrl(): String {
        return try {
            jsonObj["imageUrl"].asString
        } catch (e: Exception) {
            ""
        }
    }

    override fun description(): String {
        return try {
            jsonObj["description"].asString
        } catch (e: Exception) {
            ""
        }
    }

    override fun memberCount(): Int {
        return try {
            // -1 marks an unreadable count, so it stays distinct from a real zero.
            jsonObj["memberCount"].asInt
        } catch (e: Exception) {
            -1
        }
    }
}
