package com.privovio.forum.core

/**
 * A source whose value is read on each call.
 */
interface ConstSource<T> {
    fun value(): T
}
