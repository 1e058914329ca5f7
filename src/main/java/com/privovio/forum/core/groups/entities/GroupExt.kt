/*
 * Serializes a Group into a flat JSON object string, writing the position as its enum constant
 * name.
 */
package com.privovio.forum.core.groups.entities

import com.google.gson.JsonObject

fun Group.toJson(): String {
    // Any exception while building the object yields "{}" instead of propagating.
    return try {
        val json = JsonObject()
        json.addProperty("id", id())
        json.addProperty("position", position().name)
        json.addProperty("isPublic", isPublic())
        json.addProperty("name", name())
        json.addProperty("imageUrl", imageUrl())
        json.addProperty("description", description())
        json.addProperty("memberCount", memberCount())
        json.toString()
    } catch (e: Exception) {
        "{}"
    }
}
