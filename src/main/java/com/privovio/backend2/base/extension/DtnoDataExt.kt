package com.privovio.backend2.base.extension

import com.privovio.backend2.base.model.response.dtno.DtnoData
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure

/**
 * Each column title mapped to its column index; a title that stands twice keeps its first index.
 */
fun DtnoData.getTitleIndexMapping(): Map<String, Int> {
    val mapping = mutableMapOf<String, Int>()
    title.orEmpty().forEachIndexed { index, name -> mapping.putIfAbsent(name, index) }
    return mapping
}

/**
 * See [getTitleIndexMapping].
 */
@get:JvmName("titleIndexMapping")
val DtnoData.titleIndexMapping: Map<String, Int>
    get() = getTitleIndexMapping()

/**
 * Each row as a [T], built through its primary constructor: every parameter reads the column named
 * by its backing field's @SerializedName (or the first alternate that is a title); a parameter
 * without such a column gets null. String parameters take the cell as it is, others are parsed by
 * [gson]. Null when the table has no data.
 */
inline fun <reified T : Any> DtnoData.toListOfType(gson: Gson): List<T>? {
    val titleIndexMapping = getTitleIndexMapping()
    val constructor = requireNotNull(T::class.primaryConstructor).apply { isAccessible = true }
    val propertiesByName = T::class.memberProperties.associateBy { it.name }
    val columns = constructor.parameters.map { parameter ->
        val field = propertiesByName[parameter.name]?.javaField
        val serializedName = field?.getAnnotation(SerializedName::class.java)
        val index = serializedName?.let {
            titleIndexMapping[it.value] ?: it.alternate.firstNotNullOfOrNull { name -> titleIndexMapping[name] }
        } ?: -1
        parameter.type.jvmErasure to index
    }
    return data?.map { row ->
        val arguments = columns.map { (columnClass, index) ->
            val value = row.getOrNull(index)
            if (columnClass == String::class) value else gson.fromJson(value, columnClass.java)
        }
        constructor.call(*arguments.toTypedArray())
    }
}
