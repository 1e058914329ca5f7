/*
 * Reflection and string-building helpers.
 */
package com.minevel.common

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import kotlin.jvm.javaPrimitiveType
import kotlin.jvm.kotlin

/**
 * Each element is added through its toString, or through callback when one is given. The callback
 * appends to stringBuilder itself and returns "", so joinTo adds only the separators, prefix and
 * postfix.
 */
inline fun <T> Iterable<T>.joinToStringBuilder(
    stringBuilder: StringBuilder,
    separator: CharSequence = ", ",
    prefix: CharSequence = "",
    postfix: CharSequence = "",
    limit: Int = -1,
    truncated: CharSequence = "...",
    noinline callback: ((T) -> Unit)? = null
): StringBuilder =
    joinTo(stringBuilder, separator, prefix, postfix, limit, truncated) { value ->
        if (callback == null) {
            value.toString()
        } else {
            callback(value)
            ""
        }
    }

/**
 * A ParameterizedType resolves to its raw class, so List<String> gives List. Any other Type kind
 * throws.
 */
fun Type.asJavaClass(): Class<Any> {
    return when(this) {
        is Class<*> -> this as Class<Any>
        is ParameterizedType -> (rawType as? Class<Any> ?: throw UnsupportedOperationException("Unknown type $this"))
        else -> throw UnsupportedOperationException("Unknown type $this")
    }
}

fun Type.isPrimitiveOrString(): Boolean {
    // Boxed wrappers such as Integer also pass, because their Kotlin class maps back to a
    // primitive type.
    if (this !is Class<*>) return false
    return this.kotlin.javaPrimitiveType != null || this == String::class.java
}
