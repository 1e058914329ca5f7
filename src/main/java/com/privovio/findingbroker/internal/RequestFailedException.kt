package com.privovio.findingbroker.internal

/**
 * A request or lookup that did not give its result yet; callers retry on it.
 */
class RequestFailedException(message: String? = null) : Exception(message)
