/*
 * Gson request body sending the product key under the JSON name keyGenCode; it may be null.
 */
package com.privovio.backend2.authorization.service.api.activateproductkey

import com.google.gson.annotations.SerializedName

data class ActivateProductKeyRequest(
    /**
     * 金鑰
     */
    @SerializedName("keyGenCode")
    val keyGenCode: String?,
)
