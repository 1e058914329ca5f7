/*
 * Returns the message or empty, with the code appended in parentheses for
 * PocketException.ServerException.
 */
package com.privovio.publicfeature.order.ext

import com.privovio.pocket_domain.common.model.exception.PocketException

val Throwable.pocketServerExceptionMessage: String
    get() {
        val baseMessage = message.orEmpty()
        val errorCode = (this as? PocketException.ServerException)?.code ?: return baseMessage
        return "$baseMessage($errorCode)"
    }
