package com.privovio.backend2.brokerdatatransmission.service.api.encryptionkey

/**
 * The service's RSA public key (PEM) the credentials are encrypted with.
 */
data class GetEncryptionKeyResponse(
    val publicKeyCryptography: String?
)
