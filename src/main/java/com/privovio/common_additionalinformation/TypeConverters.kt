/*
 * Vararg annotation listing converter classes for functions, types, type parameters or fields.
 * Binary retention hides it from runtime reflection.
 */
package com.privovio.common_additionalinformation

import kotlin.reflect.KClass

/**類型轉換器
 * Type converter classes to use.
 */
@Target(AnnotationTarget.FUNCTION,
    AnnotationTarget.TYPE_PARAMETER,
    AnnotationTarget.TYPE,
    AnnotationTarget.FIELD)
@Retention(AnnotationRetention.BINARY)
annotation class TypeConverters(vararg val value: KClass<*>)
