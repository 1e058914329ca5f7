package com.privovio.common_additionalinformation

/**目標參數
 * For identifying which property will have query column name by yourself.
 *
 * @param value query column name, empty by default.
 */
@Target(AnnotationTarget.CLASS,AnnotationTarget.FIELD)
@Retention(AnnotationRetention.BINARY)
annotation class TargetParam(val value:String = "")
