package com.privovio.common_additionalinformation

/**解析資訊
 * For identifying which property will have column name by yourself.
 *
 * @param columnName column name of the annotated field.
 */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.BINARY)
annotation class ParseInfo(val columnName: String)
