package com.privovio.common_additionalinformation

/**
 * Commodity name of the annotated class.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.BINARY)
annotation class Commodity(val value: String)
