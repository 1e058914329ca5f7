package com.privovio.common_additionalinformation

/**忽略
 * For identifying which property need to ignore or not.
 */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.BINARY)
annotation class Ignore
