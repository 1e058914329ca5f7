/*
 * Class annotation, kept in the binary, holding an array of class references.
 */
package com.privovio.common_additionalinformation

import kotlin.reflect.KClass

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.BINARY)
annotation class Source(val kClasses: Array<KClass<*>>)
