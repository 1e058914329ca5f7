package com.privovio.forum.core

/**
 * A failed backend call: its HTTP code and the server's message.
 */
open class FailureException(val code: Int, override val message: String?) : Exception(message)
