package com.privovio.backend2.base.model.calladapter

/**
 * Marks a Retrofit method whose calls are recorded (kept on the method at run time, where the call
 * adapters and interceptors can read it from the request's Invocation tag).
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class RecordApi
