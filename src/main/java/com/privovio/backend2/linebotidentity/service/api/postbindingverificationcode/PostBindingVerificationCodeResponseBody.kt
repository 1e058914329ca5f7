/*
 * Holds the parsed JSON "nonce" field under the name verificationCode; it may be null.
 */
package com.privovio.backend2.linebotidentity.service.api.postbindingverificationcode

import com.google.gson.annotations.SerializedName

data class PostBindingVerificationCodeResponseBody(
    @SerializedName("nonce")
    val verificationCode: String?
)
