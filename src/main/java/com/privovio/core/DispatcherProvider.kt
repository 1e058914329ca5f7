package com.privovio.core

import kotlinx.coroutines.CoroutineDispatcher

/**
 * The coroutine dispatchers that use cases and repositories run their work on.
 */
interface DispatcherProvider {
    fun main(): CoroutineDispatcher
    fun compute(): CoroutineDispatcher
    fun io(): CoroutineDispatcher
}
