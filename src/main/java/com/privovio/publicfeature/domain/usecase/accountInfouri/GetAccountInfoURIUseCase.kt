/*
 * Builds the authorize URL for the account management page, running on the IO dispatcher and
 * returning a Result instead of throwing. invoke draws a random UUID state and a random verifier,
 * hashes the verifier into a challenge, then reads the domain URL, client id and access token from
 * the backend manager and appends them as encoded query parameters. The verifier draws from a
 * character list built once in the companion object.
 */
package com.privovio.publicfeature.domain.usecase.accountInfouri

import android.net.Uri
import android.util.Base64
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import java.net.URI
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.UUID
import kotlin.random.asKotlinRandom
import kotlinx.coroutines.withContext

/**
 * Create the URL for account management page
 */
class GetAccountInfoURIUseCase(
    private val globalBackend2Manager: GlobalBackend2Manager,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    companion object {
        private const val QUERY_KEY_CLIENT_ID = "client_id"
        private const val QUERY_KEY_REDIRECT_URI = "redirect_uri"
        private const val QUERY_KEY_CODE_CHALLENGE = "code_challenge"
        private const val QUERY_KEY_STATE = "state"
        private const val QUERY_KEY_RESPONSE_TYPE = "response_type"
        private const val QUERY_VALUE_RESPONSE_TYPE = "code"
        private const val QUERY_KEY_ACCESS_TOKEN = "access_token"
        private const val MESSAGE_DIGEST_ALGORITHM_SHA_256 = "SHA-256"
        private const val CODE_VERIFIER_MIN_LENGTH = 43
        private const val CODE_VERIFIER_MAX_LENGTH = 128
        /**
         * Inclusive on both ends, so a verifier can be exactly 43 or exactly 128 characters long.
         */
        private val CODE_VERIFIER_LENGTH_RANGE = CODE_VERIFIER_MIN_LENGTH..CODE_VERIFIER_MAX_LENGTH
        /**
         * Filled once in init: 26 lower case, 26 upper case, 10 digits and 4 symbols, 66
         * characters in all.
         */
        private val ABLE_CHARS: List<Char>
        init {
            val charList = ArrayList<Char>().apply {
                for (ascii in 'a'.code..'z'.code) {
                    add(ascii.toChar())
                }
                for (ascii in 'A'.code..'Z'.code) {
                    add(ascii.toChar())
                }
                // These are the integers 0 to 9, not ASCII codes; toString().first() turns each
                // into its digit character '0' to '9'.
                for (ascii in 0..9) {
                    add(ascii.toString().first())
                }
            }
            // - . _ ~
            charList.add('-')
            charList.add('.')
            charList.add('_')
            charList.add('~')

            ABLE_CHARS = charList
        }
    }

    /**
     * The generate URL will look like "${globalDomainUrl}identity/authorize?client_id=${client_id}&redirect_uri=${redirect_uri}&code_challenge=${code_challenge}&state=${state}&response_type=${response_type}&access_token=${access_token}"
     *
     * additional description for query key
     * code_challenge : SHA-256 hash of a random code verifier
     * state : a random UUID
     * redirect_uri : Where should we redirect after finishing the complete on the page
     * response_type : always "code"
     * access_token : current access token are need to sign in the account management page.
     *
     * @return URI
     */
    suspend operator fun invoke(): Result<URI> = withContext(dispatcherProvider.io()) {
        // Any exception, such as a missing digest algorithm, a failing manager call or a malformed
        // URI, ends up as Result.failure.
        return@withContext runCatching {

            val state = UUID.randomUUID().toString()

            // create code_challenge
            val codeVerifier = provideCodeVerifier()
            // The challenge is derived from the verifier, so the verifier has to exist first.
            val codeChallenge = provideCodeChallenge(codeVerifier)

            // The path is appended directly to the domain URL, so that URL needs a trailing slash;
            // appendQueryParameter encodes each value, so "/identity/account/info" is sent as
            // "%2Fidentity%2Faccount%2Finfo".
            val urlBuilder = Uri
                .parse("${globalBackend2Manager.getGlobalDomainUrl()}identity/authorize")
                .buildUpon()
                .appendQueryParameter(
                    QUERY_KEY_CLIENT_ID,
                    globalBackend2Manager.getClientId()
                )
                .appendQueryParameter(
                    QUERY_KEY_REDIRECT_URI,
                    "/identity/account/info"
                )
                .appendQueryParameter(
                    QUERY_KEY_CODE_CHALLENGE,
                    codeChallenge
                )
                .appendQueryParameter(
                    QUERY_KEY_STATE,
                    state
                )
                .appendQueryParameter(
                    QUERY_KEY_RESPONSE_TYPE,
                    QUERY_VALUE_RESPONSE_TYPE
                )
                .appendQueryParameter(
                    QUERY_KEY_ACCESS_TOKEN,
                    globalBackend2Manager.getAccessToken().originContent
                )
                .build().toString()

            // URI.create throws IllegalArgumentException on bad syntax, which runCatching turns
            // into a failure.
            URI.create(urlBuilder)
        }
    }

    /**
     * Provide a cryptographically random string :
     * [43,128] in length
     * the character list is A-Z a-z 0-9 -._~
     *
     * @return String
     */
    private fun provideCodeVerifier(): String {
        // Wraps SecureRandom so that both the length and each character are drawn from the same
        // secure source.
        val random = SecureRandom().asKotlinRandom()
        val length = CODE_VERIFIER_LENGTH_RANGE.random(random)
        val stringBuilder = StringBuilder()
        (0 until length).forEach { _ ->
            val randomChar = ABLE_CHARS[random.nextInt(ABLE_CHARS.size)]
            stringBuilder.append(randomChar)
        }
        return stringBuilder.toString()
    }

    /**
     * Hash the ascii with SHA-256, then base64url encode it without padding.
     *
     * @param ascii Ascii
     * @return hash
     */
    private fun provideCodeChallenge(ascii: String): String {
        return MessageDigest.getInstance(MESSAGE_DIGEST_ALGORITHM_SHA_256).run {
            // Each verifier character is ASCII, so US_ASCII encodes one byte per character.
            update(ascii.toByteArray(Charsets.US_ASCII))
            // The 32-byte digest becomes a 43-character string, using '-' and '_' in place of '+'
            // and '/', with no '=' padding and no line break.
            Base64.encodeToString(digest(), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
        }
    }
}
