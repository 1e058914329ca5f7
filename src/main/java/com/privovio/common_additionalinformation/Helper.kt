package com.privovio.common_additionalinformation

import kotlin.reflect.KClass

/**幫手
 * @param informationClasses classes annotated with @Information.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.BINARY)
annotation class Helper(val informationClasses: Array<KClass<*>>)
