/*
 * Reads and writes ULong for Gson as bare JSON numbers, including values above Long.MAX_VALUE.
 */
package com.privovio.backend2.base.model.typeadapter

import com.google.gson.JsonSyntaxException
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException

internal class ULongTypeAdapter : TypeAdapter<ULong?>() {
    override fun write(out: JsonWriter, value: ULong?) {
        if (value == null) {
            out.nullValue()
        } else {
            // jsonValue emits the digits unquoted, so 18446744073709551615 is written as a number,
            // not a string.
            out.jsonValue(value.toString())
        }
    }

    override fun read(`in`: JsonReader): ULong? {
        if (`in`.peek() == JsonToken.NULL) {
            `in`.nextNull()
            return null
        }
        try {
            val result = `in`.nextString()
            // nextString accepts a numeric or a quoted token; "-1" or an out-of-range value throws
            // NumberFormatException, which is rethrown as JsonSyntaxException.
            return result.toULong()
        } catch (e: IOException) {
            throw JsonSyntaxException(e)
        } catch (e: NumberFormatException) {
            throw JsonSyntaxException(e)
        }
    }
}
