/*
 * Gson-mapped encryption key response that carries the error fields of its base class and can turn
 * itself into the plain response type.
 */
package com.privovio.backend2.brokerdatatransmission.service.api.encryptionkey

import com.privovio.backend2.base.model.response.error.CMoneyError
import com.privovio.backend2.base.model.response.error.IWithError
import com.google.gson.annotations.SerializedName

class GetEncryptionKeyResponseWithError(
    @SerializedName("publicKeyCryptography")
    val publicKeyCryptography: String?
) : CMoneyError(), IWithError<GetEncryptionKeyResponse>{
    /**
     * Passes only publicKeyCryptography across, unchanged, so a null key stays null and the error
     * fields are left behind.
     */
    override fun toRealResponse(): GetEncryptionKeyResponse {
        return GetEncryptionKeyResponse(
            publicKeyCryptography = publicKeyCryptography
        )
    }
}
