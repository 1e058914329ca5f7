/*
 * Gson target for the token endpoint's JSON, mapping snake_case keys onto camelCase properties
 * while inheriting the error fields of CMoneyError. Through IWithError it converts itself into the
 * annotation-free GetTokenResponseBody, so one parsed object holds both the error state and the
 * token data.
 */
package com.privovio.backend2.identityprovider.service.api.gettoken

import com.privovio.backend2.base.model.response.error.CMoneyError
import com.privovio.backend2.base.model.response.error.IWithError
import com.google.gson.annotations.SerializedName

/**
 * [GetTokenResponseBody] with [CMoneyError].
 *
 * @see CMoneyError
 * @see IWithError
 * @see GetTokenResponseBody
 */
data class GetTokenResponseBodyWithError(
    @SerializedName("access_token")
    val accessToken: String?,

    @SerializedName("expires_in")
    val expiresIn: Int?,

    @SerializedName("id_token")
    val idToken: String?,

    @SerializedName("refresh_token")
    val refreshToken: String?,

    @SerializedName("token_type")
    val tokenType: String?
) : CMoneyError(), IWithError<GetTokenResponseBody> {

    /**
     * Convert data to real response.
     * @return [GetTokenResponseBody] object.
     */
    override fun toRealResponse(): GetTokenResponseBody {
        // Copies the five token fields one to one; the error fields from CMoneyError are not
        // carried into the result.
        return GetTokenResponseBody(
            accessToken = accessToken,
            expiresIn = expiresIn,
            idToken = idToken,
            refreshToken = refreshToken,
            tokenType = tokenType
        )
    }
}
