/*
 * Holds the revoke response as Gson reads it, mapping the JSON key "token_type" to tokenType, and
 * turns it into the plain RevokeResponseBody through toRealResponse.
 */
package com.privovio.backend2.identityprovider.service.api.revoke

import com.privovio.backend2.base.model.response.error.CMoneyError
import com.privovio.backend2.base.model.response.error.IWithError
import com.google.gson.annotations.SerializedName

data class RevokeResponseBodyWithError(
    @SerializedName("token_type")
    val tokenType: String?,
    @SerializedName("success")
    val success: Boolean?
) : CMoneyError(), IWithError<RevokeResponseBody> {
    /**
     * Only tokenType and success carry over, nulls included; nothing inherited from CMoneyError
     * reaches the result.
     */
    override fun toRealResponse(): RevokeResponseBody {
        return RevokeResponseBody(
            tokenType = tokenType,
            success = success
        )
    }
}
