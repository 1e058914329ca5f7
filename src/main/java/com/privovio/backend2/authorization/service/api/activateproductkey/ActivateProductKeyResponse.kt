/*
 * Gson-mapped activation reply holding the key's product type and function id as integers; either
 * stays null when absent from the JSON.
 */
package com.privovio.backend2.authorization.service.api.activateproductkey

import com.google.gson.annotations.SerializedName

data class ActivateProductKeyResponse(
    /**
     * 金鑰功能類型
     */
    @SerializedName("productType")
    val productType: Int?,

    /**
     * 金鑰功能Id
     */
    @SerializedName("functionId")
    val functionId: Int?,
)
