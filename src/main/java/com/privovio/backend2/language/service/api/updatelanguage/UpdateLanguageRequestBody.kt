package com.privovio.backend2.language.service.api.updatelanguage

import com.google.gson.annotations.SerializedName

/**
 * Update language request body
 *
 * @property language 語言別
 */
data class UpdateLanguageRequestBody(
    @SerializedName(value = "language")
    val language: String
)
