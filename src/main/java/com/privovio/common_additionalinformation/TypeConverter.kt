package com.privovio.common_additionalinformation

/**類型轉換器
 * Marks a type converter method.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.BINARY)
annotation class TypeConverter()
