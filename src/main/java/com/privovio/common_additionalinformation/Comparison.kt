package com.privovio.common_additionalinformation

/**比較
 * Marks a field used for comparison.
 */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.BINARY)
annotation class Comparison
