/*
 * Derives a PKCE challenge by hashing the UTF-8 verifier with SHA-256 and base64url-encoding the
 * digest.
 */
package com.privovio.publicfeature.domain.model.redirect.pkce

import android.util.Base64
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

class CodeChallengeImpl : CodeChallenge {

    @Throws(NoSuchAlgorithmException::class)
    override fun hash(codeVerifier: String): String {
        val messageDigest: MessageDigest = MessageDigest.getInstance("SHA-256")
        val bytes: ByteArray = codeVerifier.toByteArray(Charsets.UTF_8)
        val digest = messageDigest.digest(bytes)

        // The 32-byte digest encodes to 43 URL-safe characters with no padding or line breaks.
        return Base64.encodeToString(
            digest,
            Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP
        )
    }

}
