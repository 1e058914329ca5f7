/*
 * Creates PKCE verifiers from 32 random bytes, base64url-encoded without padding.
 */
package com.privovio.publicfeature.domain.model.redirect.pkce

import android.util.Base64
import java.security.SecureRandom

class CodeVerifierImpl(
    private val secureRandom: SecureRandom = SecureRandom(),
) : CodeVerifier {

    override fun create(): String {
        // 32 bytes encode to 43 characters, exactly CodeVerifier.MIN_LENGTH.
        val bytes = ByteArray(32)
        secureRandom.nextBytes(bytes)
        val encodedVerifier = Base64.encodeToString(
            bytes,
            Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP
        )
        return encodedVerifier
    }
}
