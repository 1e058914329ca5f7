package com.privovio.backend2.base.model.exception

/**
 * An error the backend reported in its error body: the server's own error [code] and [message].
 */
data class ServerException(
    val code: Int,
    override val message: String
) : Exception(message)
