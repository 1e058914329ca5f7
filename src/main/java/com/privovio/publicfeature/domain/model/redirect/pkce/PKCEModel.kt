package com.privovio.publicfeature.domain.model.redirect.pkce

import java.security.NoSuchAlgorithmException

/**
 * PKCE：以 [codeVerifier] 產生 code verifier，再以 [codeChallenge] 算出送給伺服器的 code challenge
 */
class PKCEModel(
    private val codeVerifier: CodeVerifier,
    private val codeChallenge: CodeChallenge
) {
    /**
     * 產生新的 code verifier 並回傳它的 SHA-256 code challenge
     */
    @Throws(NoSuchAlgorithmException::class)
    fun createCodeChallengeWithSha256(): String = codeChallenge.hash(codeVerifier.create())
}
