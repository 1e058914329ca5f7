/*
 * Contract for turning a PKCE code verifier string into its challenge string.
 */
package com.privovio.publicfeature.domain.model.redirect.pkce

import java.security.NoSuchAlgorithmException

/**
 * @hide
 */
interface CodeChallenge {
    @Throws(NoSuchAlgorithmException::class)
    fun hash(codeVerifier: String): String
}
