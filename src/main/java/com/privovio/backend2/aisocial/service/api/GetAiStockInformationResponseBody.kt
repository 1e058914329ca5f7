/*
 * Gson reads the reply's fileUrl into a String, null when absent.
 */
package com.privovio.backend2.aisocial.service.api

import com.google.gson.annotations.SerializedName

data class GetAiStockInformationResponseBody(
    @SerializedName("fileUrl")
    val fileUrl: String?
)
