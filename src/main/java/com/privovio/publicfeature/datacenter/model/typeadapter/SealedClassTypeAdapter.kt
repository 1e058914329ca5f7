/*
 * Lets Gson write a sealed-class value as a one-key JSON object whose key is the runtime
 * subclass's simple name and whose value is that subclass's own Gson JSON. A value belonging to a
 * sealed subclass gets one more wrapper keyed by that subclass's name. Reading reverses this by
 * resolving the key among direct subclasses, then one level of nested sealed subclasses. Kotlin
 * object singletons replace the instance Gson builds.
 */
package com.privovio.publicfeature.datacenter.model.typeadapter

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import kotlin.reflect.KClass

/**
 * Sealed class 的 TypeAdapter
 */
class SealedClassTypeAdapter<T>(
    /**
     * 【sealed class】類別
     */
    val kclass: KClass<Any>,
    /**
     * gson 物件
     */
    val gson: Gson
) : TypeAdapter<T>() {
    /**
     * JSON null reads as null. Otherwise the reader must be at the wrapper object, and the first
     * key selects the subclass.
     */
    override fun read(jsonReader: JsonReader): T? {
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull()
            return null
        }
        var obj: Any?
        jsonReader.beginObject()
        val json = jsonReader.nextName()

        // The match is by simple name, and the first subclass with that name wins.
        val subclass = kclass.sealedSubclasses.firstOrNull { it.simpleName == json }
        if (subclass != null) {
            // It only descends when the match is sealed and an object follows. Given
            // {"Mid":{"Leaf":{"x":1}}}, this reads Leaf from {"x":1}.
            if (subclass.isSealed && jsonReader.peek() == JsonToken.BEGIN_OBJECT) {
                jsonReader.beginObject()
                val subSubclassName = jsonReader.nextName()
                val subSubclass = subclass.sealedSubclasses.firstOrNull { it.simpleName == subSubclassName }
                    ?: throw Exception("$subSubclassName is not found in ${subclass.qualifiedName}")
                obj = gson.fromJson(jsonReader, subSubclass.javaObjectType) as T
                jsonReader.endObject()
                // If the class is an object, its singleton is used in place of the instance Gson
                // built.
                subSubclass.objectInstance?.also {
                    obj = it
                }
            } else {
                obj = gson.fromJson(jsonReader, subclass.javaObjectType) as T
                subclass.objectInstance?.also { obj = it }
            }
        } else {
            // Attempt to find in nested subclasses
            val nestedSubclass = findInNestedSubclasses(json)
                ?: throw Exception("$json is not found to be a subclass of the sealed class ${kclass.qualifiedName}")
            obj = gson.fromJson(jsonReader, nestedSubclass.javaObjectType) as T
            nestedSubclass.objectInstance?.also { obj = it }
        }

        // This closes the outer wrapper. The inner wrapper was already closed in the nested
        // branch.
        jsonReader.endObject()
        return obj as T
    }

    override fun write(out: JsonWriter, value: T?) {
        if (value == null) {
            out.nullValue()
            return
        }
        val valueKClass = value::class
        // This finds the sealed direct subclass whose own subclasses include the value's class.
        // For Root > Mid > Leaf(x=1), the output is {"Mid":{"Leaf":{"x":1}}}.
        val subClass = kclass.sealedSubclasses.firstOrNull { kk ->
            kk.isSealed && valueKClass in kk.sealedSubclasses
        }
        out.beginObject()
        if (subClass != null) {
            // value 是 nested 的 sealed class
            val past = subClass.simpleName
            val json = valueKClass.simpleName
            val jsonObject = gson.toJson(value)
            out.name(past).beginObject().name(json).jsonValue(jsonObject).endObject()
        } else {
            // 一般的
            val json = value::class.simpleName
            val jsonObject = gson.toJson(value)
            // A direct data class Leaf(x=1) is written as {"Leaf":{"x":1}}.
            out.name(json).jsonValue(jsonObject)
        }
        out.endObject()
    }

    // Helper method to find a subclass in nested sealed subclasses
    private fun findInNestedSubclasses(name: String): KClass<*>? {
        // Only one nesting level is searched, and direct subclasses are checked in declaration
        // order.
        for (subclass in kclass.sealedSubclasses) {
            if (subclass.isSealed) {
                val found = subclass.sealedSubclasses.firstOrNull { it.simpleName == name }
                if (found != null) return found
            }
        }
        return null
    }
}
