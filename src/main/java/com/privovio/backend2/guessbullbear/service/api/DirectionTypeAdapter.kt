/*
 * Gson adapter that writes Direction as its integer value and reads it back by matching that value
 * against every entry.
 */
package com.privovio.backend2.guessbullbear.service.api

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * [Direction] as its number (1 bull, -1 bear); another number reads as null.
 */
internal class DirectionTypeAdapter : TypeAdapter<Direction?>() {
    override fun write(out: JsonWriter, value: Direction?) {
        if (value == null) out.nullValue() else out.value(value.value)
    }

    override fun read(reader: JsonReader): Direction? {
        // A JSON null must be consumed with nextNull, or the reader would stay on that token.
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return null
        }
        // A value that is not a number readable as an int makes nextInt throw.
        val value = reader.nextInt()
        // A number that no entry holds yields null rather than an exception.
        return Direction.entries.firstOrNull { it.value == value }
    }
}
