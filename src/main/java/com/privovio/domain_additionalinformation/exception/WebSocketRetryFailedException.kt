package com.privovio.domain_additionalinformation.exception

/**
 * The web socket could not reconnect; it keeps retrying, so subscribers need not close.
 */
class WebSocketRetryFailedException(cause: Throwable? = null) : Exception("Web socket retry failed", cause)
