/*
 * Contract for creating PKCE verifiers, with allowed length bounds in characters.
 */
package com.privovio.publicfeature.domain.model.redirect.pkce

/**
 * @hide
 */
interface CodeVerifier {
    companion object {
        const val MAX_LENGTH = 128
        const val MIN_LENGTH = 43
    }

    fun create(): String
}
