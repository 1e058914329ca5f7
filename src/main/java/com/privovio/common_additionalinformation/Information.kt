package com.privovio.common_additionalinformation

/**訊息
 * @param typeName type name of the annotated class.
 * @param version version of the annotated class.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.BINARY)
annotation class Information(val typeName: String, val version: Int)
