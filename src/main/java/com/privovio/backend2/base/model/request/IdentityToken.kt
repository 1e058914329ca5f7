/*
 * Parses the claims segment of a dot-separated JWT identity token into a typed Payload, then
 * exposes each claim as a read-only property. The constructor string is split on dots, and its
 * second segment is decoded as URL-safe Base64 and read as JSON. Claims are pulled with lenient
 * getters, so absent keys become empty strings, zero or false. Any decoding or parsing exception
 * yields an all-empty Payload instead of propagating. The login method claim is mapped
 * case-insensitively onto a sealed set of objects, with Unknown keeping any unrecognised raw text.
 */
package com.privovio.backend2.base.model.request

import android.util.Base64
import org.json.JSONObject

/**
 * JWT IdentityToken wrapper, which includes the information we need.
 */
class IdentityToken(
    originContent: String = "{}"
) : JwtToken<IdentityToken.Payload>(originContent) {

    /**
     * Payload section of IdentityToken
     */
    data class Payload(
        /**
         * The unique member id
         */
        val memberId: String,

        /**
         * The unique member guid
         */
        val memberGuid: String,

        /**
         * [nickname] in JWT authorization token
         */
        val memberNickname: String,

        /**
         * [nbf] in JWT authorization token
         */
        val issuedTime: Long,

        /**
         * [exp] in JWT authorization token
         */
        val expiredTime: Long,

        /**
         * [login_method] in JWT authorization token
         */
        val loginMethod: LoginMethod,

        /**
         * [iss] in JWT authorization token
         */
        val issuer: String,

        /**
         * [aud] in JWT authorization token
         */
        val clientId: String,

        /**
         * [is_new_user] in JWT authorization token
         */
        val isNewUser: Boolean
    )

    /**
     * Computed once at construction, so every delegating getter below reads the same parsed
     * snapshot and no later parse can fail.
     */
    override val payload: Payload = try {
        /**
         * For "header.claims.signature" only "claims" is decoded. With the default "{}" there is
         * no second segment, so an empty string is decoded, JSONObject rejects the empty text, and
         * the catch branch supplies the empty payload.
         */
        val jsonObject = JSONObject(
            String(
                Base64.decode(
                    originContent.split(".").getOrNull(1).orEmpty(),
                    Base64.URL_SAFE
                )
            )
        )
        /**
         * The standard subject claim becomes memberId. optString gives an empty string when the
         * key is absent, which isEmpty later treats as a missing member.
         */
        val memberId = jsonObject.optString("sub")
        val memberGuid = jsonObject.optString("user_guid")
        val memberNickname = jsonObject.optString("nickname")
        /**
         * optLong yields 0 for a missing or non-numeric claim, so a zero issued or expiry time
         * means the claim was not usable.
         */
        val issuedTime = jsonObject.optLong("nbf")
        val expiredTime = jsonObject.optLong("exp")
        val loginMethodString = jsonObject.optString("login_method")
        /**
         * An absent claim reaches fromString as an empty string and becomes Unknown("") rather
         * than failing.
         */
        val loginMethod = LoginMethod.fromString(loginMethodString)
        val issuer = jsonObject.optString("iss")
        val clientId = jsonObject.optString("aud")
        /**
         * Defaults to false explicitly, so tokens without the claim read as existing users.
         */
        val isNewUser = jsonObject.optBoolean("is_new_user", false)
        Payload(
            memberId,
            memberGuid,
            memberNickname,
            issuedTime,
            expiredTime,
            loginMethod,
            issuer,
            clientId,
            isNewUser
        )
    } catch (ex: Exception) {
        // Same shape as a parsed payload but with empty strings and zeros, so isEmpty reports true
        // and callers never see an exception from a malformed token.
        Payload("", "", "", 0, 0, LoginMethod.Unknown(""), "", "", false)
    }

    /**
     * True when either identifier is blank. For example, a token carrying "sub" but no "user_guid"
     * is still empty, as is every fallback payload.
     */
    override fun isEmpty(): Boolean {
        return memberId.isEmpty() || memberGuid.isEmpty()
    }

    /**
     * The unique member id
     */
    val memberId: String
        get() = payload.memberId

    /**
     * The unique member guid
     */
    val memberGuid: String
        get() = payload.memberGuid

    /**
     * [nickname] in JWT authorization token
     */
    val memberNickname: String
        get() = payload.memberNickname

    /**
     * [nbf] in JWT authorization token
     */
    val issuedTime: Long
        get() = payload.issuedTime

    /**
     * [exp] in JWT authorization token
     */
    val expiredTime: Long
        get() = payload.expiredTime

    /**
     * [iss] in JWT authorization token
     */
    val issuer: String
        get() = payload.issuer

    /**
     * [aud] in JWT authorization token
     */
    val clientId: String
        get() = payload.clientId

    /**
     * [is_new_user] in JWT authorization token
     */
    @get:JvmName("getIsNewUser")
    val isNewUser: Boolean
        get() = payload.isNewUser

    /**
     * [LoginMethod] in JWT authorization token
     */
    val loginMethod: LoginMethod
        get() = payload.loginMethod

    /**
     * LoginMethod from JWT authorization token
     */
    sealed interface LoginMethod {

        /**
         * unknown login method
         * @param value The raw value
         */
        data class Unknown(val value: String) : LoginMethod

        /**
         * Login with Email
         */
        data object Email : LoginMethod {
            /**
             * Each fixed toString returns the object's name. That name is not always the text
             * fromString accepts, so printed values do not reliably round-trip.
             */
            override fun toString(): String {
                return "Email"
            }
        }

        /**
         * Login with cellphone
         */
        data object CellPhone : LoginMethod {
            override fun toString(): String {
                return "CellPhone"
            }
        }

        /**
         * Anonymous login
         */
        data object Guest : LoginMethod {
            override fun toString(): String {
                return "Guest"
            }
        }

        /**
         * Login with Google
         */
        data object Google : LoginMethod {
            override fun toString(): String {
                return "Google"
            }
        }

        /**
         * Login with Google one tap feature
         */
        data object GoogleOneTap : LoginMethod {
            override fun toString(): String {
                return "GoogleOneTap"
            }
        }

        /**
         * Login with Facebook
         */
        data object Facebook : LoginMethod {
            override fun toString(): String {
                return "Facebook"
            }
        }

        /**
         * Login with Apple(Sign in with Apple)
         */
        data object Apple : LoginMethod {
            override fun toString(): String {
                return "Apple"
            }
        }

        /**
         * Login with Firebase anonymous
         */
        data object FirebaseAnonymous : LoginMethod {
            /**
             * Prints "FirebaseAnonymous", but fromString maps this case only from "firebase".
             */
            override fun toString(): String {
                return "FirebaseAnonymous"
            }
        }

        /**
         * Login with refresh token
         */
        data object RefreshToken : LoginMethod {
            override fun toString(): String {
                return "RefreshToken"
            }
        }

        /**
         * Login via third party
         */
        data object CMoneyThirdParty : LoginMethod {
            override fun toString(): String {
                return "CMoneyThirdParty"
            }
        }

        /**
         * Login via AuthorizeCode
         */
        data object AuthorizeCode : LoginMethod {
            /**
             * Prints "AuthorizeCode", while fromString expects the underscored form
             * "authorize_code".
             */
            override fun toString(): String {
                return "AuthorizeCode"
            }
        }

        companion object {
            /**
             * Matching ignores case: "GoogleOneTap" and "GOOGLEONETAP" both lowercase to
             * "googleonetap" and resolve to GoogleOneTap. Unmatched text such as "Line" is wrapped
             * as Unknown("Line") with its original casing kept.
             */
            fun fromString(value: String): LoginMethod {
                return when (value.lowercase()) {
                    "email" -> Email
                    "cellphone" -> CellPhone
                    "guest" -> Guest
                    "google" -> Google
                    "googleonetap" -> GoogleOneTap
                    "facebook" -> Facebook
                    "apple" -> Apple
                    "firebase" -> FirebaseAnonymous
                    "refreshtoken" -> RefreshToken
                    "cmoneythirdparty" -> CMoneyThirdParty
                    "authorize_code" -> AuthorizeCode
                    else -> Unknown(value)
                }
            }
        }
    }
}
