package com.privovio.backend2.base.model.request

/**
 * A JWT as received ([originContent]) with its decoded claims ([payload]).
 */
abstract class JwtToken<T>(val originContent: String) {
    abstract val payload: T

    /**
     * True when the token carries no usable member.
     */
    abstract fun isEmpty(): Boolean

    fun isNotEmpty(): Boolean = !isEmpty()
}
