/*
 * Holds the externalId Gson parses from an accepted upload; null if absent.
 */
package com.privovio.backend2.centralfile.service.api

import com.google.gson.annotations.SerializedName

data class UploadAcceptedResponseBody(
    @SerializedName(value = "externalId")
    val externalId: String?
)
